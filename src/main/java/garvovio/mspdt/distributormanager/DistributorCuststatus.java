/*
 * Holds five String values (code, docdate, treasurer_code, status and type), fixed once by the
 * constructor and returned by getters. Nothing is validated, so a null passes through unchanged,
 * and unlike the order view this class is not Parcelable.
 */
package garvovio.mspdt.distributormanager;

public class DistributorCuststatus {
    private final String code;
    private final String docdate;
    private final String treasurer_code;
    private final String status;
    private final String type;

    public DistributorCuststatus(String code, String docdate, String treasurer_code, String status, String type) {
        this.code = code;
        this.docdate = docdate;
        this.treasurer_code = treasurer_code;
        this.status = status;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getDocdate() {
        return docdate;
    }

    public String getTreasurer_code() {
        return treasurer_code;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

}

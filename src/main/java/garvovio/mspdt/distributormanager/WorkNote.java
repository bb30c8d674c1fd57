package garvovio.mspdt.distributormanager;

/**
 * Holds one work note as fourteen string values that are set only through the constructor and read
 * through getters. With no setters and private fields, each assigned value stays fixed for the
 * life of the object. WorkNoteAdapter reads the customer name for filtering, the date-time and
 * comment for display, and isShow for row highlighting.
 */
public class WorkNote {

    // All variables
    private String name;
    private String id;
    private String docnum;
    private String docdate;
    private String customer_code;
    private String custname;
    private String cust_comment;
    private String stype;
    private String send_lat;
    private String send_lan;
    private String treasurer_code;
    private String docdatetime;
    private String is_gps;
    private String is_card;
    private String isShow;

    /**
     * Arguments are positional and all strings, so callers must pass them in exactly this order.
     * Flags such as isShow are stored as text rather than booleans.
     */
    public WorkNote(String id, String docnum, String docdate, String customer_code, String custname, String cust_comment, String stype, String send_lat, String send_lan, String treasurer_code, String docdatetime, String is_gps, String is_card, String isShow) {
        this.id = id;
        this.docnum = docnum;
        this.docdate = docdate;
        this.customer_code = customer_code;
        this.custname = custname;
        this.cust_comment = cust_comment;
        this.stype = stype;
        this.send_lat = send_lat;
        this.send_lan = send_lan;
        this.treasurer_code = treasurer_code;
        this.docdatetime = docdatetime;
        this.is_gps = is_gps;
        this.is_card = is_card;
        this.isShow = isShow;
    }

    public String getCust_comment() {
        return cust_comment;
    }

    public String getCustname() {
        return custname;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public String getDocdate() {
        return docdate;
    }

    public String getDocdatetime() {
        return docdatetime;
    }

    public String getDocnum() {
        return docnum;
    }

    public String getId() {
        return id;
    }

    /**
     * WorkNoteAdapter compares this value with "1" without a null check, so it must not be null
     * for rows that get displayed.
     */
    public String getIsShow() {
        return isShow;
    }

    public String getIs_card() {
        return is_card;
    }

    public String getIs_gps() {
        return is_gps;
    }

    public String getSend_lan() {
        return send_lan;
    }

    public String getSend_lat() {
        return send_lat;
    }

    public String getStype() {
        return stype;
    }

    public String getTreasurer_code() {
        return treasurer_code;
    }
}

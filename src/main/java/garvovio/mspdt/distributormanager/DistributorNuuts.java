/*
 * Holds per-product values as strings. Six values (product code, display name, document date, all
 * quantity, type and visit-day flag) are fixed at construction. The other nine (qnty, avrg,
 * otherqnty, sanalallqnty and their old counterparts) each have a setter and can be changed after
 * creation. Nothing is parsed or checked, so numeric text stays exactly as passed.
 */
package garvovio.mspdt.distributormanager;

public class DistributorNuuts {
    private final String product_code,display_product,docdate,allqnty,type,isvisitday;
    /**
     * These nine fields are the only mutable state. allqnty is final, but its old counterpart
     * oldallqnty has a setter.
     */
    private String qnty,avrg,otherqnty,sanalallqnty,oldallqnty,oldavrg,oldotherqnty,oldsanalallqnty,oldqnty;

    public String getAllqnty() {
        return allqnty;
    }

    public String getAvrg() {
        return avrg;
    }

    public String getDisplay_product() {
        return display_product;
    }

    public String getDocdate() {
        return docdate;
    }

    public String getIsvisitday() {
        return isvisitday;
    }

    public String getOldallqnty() {
        return oldallqnty;
    }

    public String getOldavrg() {
        return oldavrg;
    }

    public String getOldotherqnty() {
        return oldotherqnty;
    }

    public String getOldqnty() {
        return oldqnty;
    }

    public String getOldsanalallqnty() {
        return oldsanalallqnty;
    }

    public String getOtherqnty() {
        return otherqnty;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getQnty() {
        return qnty;
    }

    public String getSanalallqnty() {
        return sanalallqnty;
    }

    public String getType() {
        return type;
    }

    public void setAvrg(String avrg) {
        this.avrg = avrg;
    }

    public void setOldallqnty(String oldallqnty) {
        this.oldallqnty = oldallqnty;
    }

    public void setOldavrg(String oldavrg) {
        this.oldavrg = oldavrg;
    }

    public void setOldotherqnty(String oldotherqnty) {
        this.oldotherqnty = oldotherqnty;
    }

    public void setOldqnty(String oldqnty) {
        this.oldqnty = oldqnty;
    }

    public void setOldsanalallqnty(String oldsanalallqnty) {
        this.oldsanalallqnty = oldsanalallqnty;
    }

    public void setOtherqnty(String otherqnty) {
        this.otherqnty = otherqnty;
    }

    public void setQnty(String qnty) {
        this.qnty = qnty;
    }

    public void setSanalallqnty(String sanalallqnty) {
        this.sanalallqnty = sanalallqnty;
    }

    /**
     * The parameter order differs from the field declaration order: qnty comes third, and the old
     * values follow as oldavrg, oldqnty, oldotherqnty, oldsanalallqnty, oldallqnty. All are
     * Strings, so the compiler cannot catch a swapped argument.
     */
    public DistributorNuuts(String product_code, String display_product, String qnty, String docdate, String avrg, String sanalallqnty, String allqnty, String type, String isvisitday, String otherqnty, String oldavrg, String oldqnty, String oldotherqnty, String oldsanalallqnty, String oldallqnty) {
        this.product_code = product_code;
        this.display_product = display_product;
        this.qnty = qnty;
        this.docdate = docdate;
        this.avrg = avrg;
        this.sanalallqnty = sanalallqnty;
        this.allqnty = allqnty;
        this.type = type;
        this.isvisitday = isvisitday;
        this.otherqnty=otherqnty;
        this.oldavrg=oldavrg;
        this.oldqnty=oldqnty;
        this.oldotherqnty=oldotherqnty;
        this.oldsanalallqnty=oldsanalallqnty;
        this.oldallqnty=oldallqnty;

    }
}

/*
 * Holds one hand-in record as eleven strings, set once through the constructor and read through
 * getters, with no parsing or checks. DistributorTransSalesmanHandInListViewAdapter filters on the
 * document date, shows Kre_cust, Descr, Amount and payment type, marks rows by isShow and passes
 * Doc_num to printing.
 */
package garvovio.mspdt.distributormanager;

public class DistributorTransSalesmanHandIn {
    private final String Doc_num;
    private final String Doc_date;
    private final String Descr;
    private final String Kre_cust;
    private final String Amount;
    private final String send_lat;
    private final String send_lan;
    private final String isShow;
    private final String payment_type;
    private final String docdatetime;
    private final String billnumber;

    /**
     * Arguments map to fields in declaration order; paramSlat goes to send_lat and paramSLan to
     * send_lan, and since both are plain strings a swapped pair at a call site compiles unnoticed.
     */
    public DistributorTransSalesmanHandIn(String paramDocNum, String paramDocdate, String paramDescr,
                                 String paramKredcust, String paramAmaunt, String paramSlat,
                                          String paramSLan,String paramisShow,String paramPaymentType,String paramDocDateTime,
                                          String paramBillNumber
    ) {

        this.Doc_num = paramDocNum;
        this.Doc_date = paramDocdate;
        this.Descr = paramDescr;
        this.Kre_cust = paramKredcust;
        this.Amount = paramAmaunt;
        this.send_lat = paramSlat;
        this.send_lan= paramSLan;
        this.isShow= paramisShow;
        this.payment_type= paramPaymentType;
        this.docdatetime = paramDocDateTime;
        this.billnumber = paramBillNumber;
    }

    public String getAmount() {
        return Amount;
    }

    public String getBillnumber() {
        return billnumber;
    }

    public String getDescr() {
        return Descr;
    }

    public String getDoc_date() {
        return Doc_date;
    }

    public String getDoc_num() {
        return Doc_num;
    }

    public String getDocdatetime() {
        return docdatetime;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getKre_cust() {
        return Kre_cust;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getSend_lan() {
        return send_lan;
    }

    public String getSend_lat() {
        return send_lat;
    }
}

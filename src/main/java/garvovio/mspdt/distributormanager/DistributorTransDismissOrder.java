/*
 * Immutable record of one document line with twenty string fields set once by the constructor and
 * read through getters. Number fields such as quantity, price and amount are kept as strings, and
 * nothing here converts or checks them. amount is stored as passed, not worked out from qnty and
 * price, so the three can disagree if the caller supplies values that do. Both coordinate fields
 * and all flags are also plain strings.
 */
package garvovio.mspdt.distributormanager;

/**
 * Every field is final and has no setter, so an instance cannot change after construction.
 */
public class DistributorTransDismissOrder {

	private final String docnum;
	private final String docdate;
	private final String display_customer;
	private final String payment_type;
	private final String product_code;
	/**
	 * Kept as text; callers parse it when they need a number.
	 */
	private final String qnty;
	private final String price;
	private final String amount;
	private final String unit_code;
	private final String descr;
	/**
	 * Coordinate strings, stored without parsing or range checks.
	 */
	private final String  send_lat;
    private final String send_lan;
    private final String isShow;
    private final String display_product;
    private final String docdatetime;
    private final String billnumber;
    private final String custnum;
    private final String comment;
    private final String to_stoksname;
    private final String order_docnum;

    /**
     * Parameters are positional and all Strings, so their order must match the fields exactly; the
     * second line starts at docdatetime.
     */
    public DistributorTransDismissOrder(String docnum, String docdate, String display_customer, String payment_type, String product_code, String qnty, String price, String amount, String unit_code, String descr, String send_lat, String send_lan,String isShow,String display_product,
                                        String docdatetime,String billnumber, String custnum, String comment, String to_stoksname, String order_docnum) {
        this.docnum = docnum;
        this.docdate = docdate;
        this.display_customer = display_customer;
        this.payment_type = payment_type;
        this.product_code = product_code;
        this.qnty = qnty;
        this.price = price;
        this.amount = amount;
        this.unit_code = unit_code;
        this.descr = descr;
        this.send_lat = send_lat;
        this.send_lan = send_lan;
        this.isShow = isShow;
        this.display_product = display_product;
        this.docdatetime = docdatetime;
        this.billnumber = billnumber;
        this.custnum = custnum;
        this.comment = comment;
        this.to_stoksname = to_stoksname;
        this.order_docnum = order_docnum;
    }

    /**
     * The getters are in alphabetical order, not in constructor order.
     */
    public String getAmount() {
        return amount;
    }

    public String getBillnumber() {
        return billnumber;
    }

    public String getComment() {
        return comment;
    }

    public String getCustnum() {
        return custnum;
    }

    public String getDescr() {
        return descr;
    }

    public String getDisplay_customer() {
        return display_customer;
    }

    public String getDisplay_product() {
        return display_product;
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

    public String getIsShow() {
        return isShow;
    }

    public String getOrder_docnum() {
        return order_docnum;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getQnty() {
        return qnty;
    }

    public String getSend_lan() {
        return send_lan;
    }

    public String getSend_lat() {
        return send_lat;
    }

    public String getTo_stoksname() {
        return to_stoksname;
    }

    public String getUnit_code() {
        return unit_code;
    }
}

/*
 * Holds one line of a salesman's order document as it was read from a local database row, keeping
 * every value, including quantities, prices, amounts and coordinates, as raw text. The activity
 * below creates one instance per cursor row in setData, adds it to a list and gives that list to
 * the list adapter. Every field is set once in the constructor and read back through a matching
 * getter. The only exception is order_docnum, which the setter can replace later. Nothing is
 * parsed or checked here, so null or non-numeric text passes through unchanged.
 */
package garvovio.mspdt.distributormanager;

/**
 * An instance exists only after all 33 constructor arguments are supplied, and no default value is
 * assumed for any of them.
 */
public class DistributorTransSalesmanMoveOrder {

    private final String docnum;
    private final String docdate;
    private final String descr;
    private final String product_code;
    private final String display_product;
    private final String unit_code;
    /**
     * Numeric values are kept as text; any parsing needed for totals is done by the caller on the
     * cursor columns, not on these fields.
     */
    private final String qnty;
    private final String price;
    private final String amount;
    private final String customer_code;
    private final String send_lat;
    private final String send_lan;
    private final String isShow;
    private final String display_customer;
    private final String sales;
    private final String payment_type;
    private final String docdatetime;
    private final String billnumber;
    private final String delivery_code;
    private final String gift_qnty;
    private final String gift_amount;
    private final String cargo_weight;
    private final String display_unit;
    private final String delivery_unit;
    private final String delivery_qnty;
    private final String delivery_price;
    private final String delivery_amount;
    private final String display_delivery_unit;
    private final String delivery_send_time;
    /**
     * This is the only non-final field, so it is the only value that can differ from what the
     * constructor received.
     */
    private String order_docnum;
    private final String group_code;
    private final String group_date;
    private final String loandate;

    /**
     * Arguments are assigned by position, so a caller must pass them in exactly this order. The
     * activity does not read cursor columns in order. For example, display_customer comes from
     * column 14, sales from column 12, billnumber from column 1 and display_unit from column 7.
     * Changing the SELECT column order therefore means updating that call as well.
     */
    public DistributorTransSalesmanMoveOrder(String docnum, String docdate, String descr, String product_code, String display_product, String unit_code, String qnty, String price, String amount, String customer_code, String send_lat, String send_lan, String isShow, String display_customer, String sales, String payment_type, String docdatetime, String billnumber, String delivery_code, String gift_qnty, String gift_amount, String cargo_weight, String display_unit, String delivery_unit, String delivery_qnty, String delivery_price, String delivery_amount, String display_delivery_unit, String delivery_send_time, String order_docnum, String group_code, String group_date, String loandate) {
        this.docnum = docnum;
        this.docdate = docdate;
        this.descr = descr;
        this.product_code = product_code;
        this.display_product = display_product;
        this.unit_code = unit_code;
        this.qnty = qnty;
        this.price = price;
        this.amount = amount;
        this.customer_code = customer_code;
        this.send_lat = send_lat;
        this.send_lan = send_lan;
        this.isShow = isShow;
        this.display_customer = display_customer;
        this.sales = sales;
        this.payment_type = payment_type;
        this.docdatetime = docdatetime;
        this.billnumber = billnumber;
        this.delivery_code = delivery_code;
        this.gift_qnty = gift_qnty;
        this.gift_amount = gift_amount;
        this.cargo_weight = cargo_weight;
        this.display_unit = display_unit;
        this.delivery_unit = delivery_unit;
        this.delivery_qnty = delivery_qnty;
        this.delivery_price = delivery_price;
        this.delivery_amount = delivery_amount;
        this.display_delivery_unit = display_delivery_unit;
        this.delivery_send_time = delivery_send_time;
        this.order_docnum = order_docnum;
        this.group_code = group_code;
        this.group_date = group_date;
        this.loandate = loandate;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillnumber() {
        return billnumber;
    }

    public String getCargo_weight() {
        return cargo_weight;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public String getDelivery_amount() {
        return delivery_amount;
    }

    public String getDelivery_code() {
        return delivery_code;
    }

    public String getDelivery_price() {
        return delivery_price;
    }

    public String getDelivery_qnty() {
        return delivery_qnty;
    }

    public String getDelivery_send_time() {
        return delivery_send_time;
    }

    public String getDelivery_unit() {
        return delivery_unit;
    }

    public String getDescr() {
        return descr;
    }

    public String getDisplay_customer() {
        return display_customer;
    }

    public String getDisplay_delivery_unit() {
        return display_delivery_unit;
    }

    public String getDisplay_product() {
        return display_product;
    }

    public String getDisplay_unit() {
        return display_unit;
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

    public String getGift_amount() {
        return gift_amount;
    }

    public String getGift_qnty() {
        return gift_qnty;
    }

    public String getGroup_code() {
        return group_code;
    }

    public String getGroup_date() {
        return group_date;
    }

    /**
     * Returns the raw string. It is not converted to a boolean, so callers compare the text
     * themselves.
     */
    public String getIsShow() {
        return isShow;
    }

    public String getLoandate() {
        return loandate;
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

    /**
     * The quantity is returned exactly as stored, so callers that need a number must parse it and
     * handle null or blank text.
     */
    public String getQnty() {
        return qnty;
    }

    public String getSales() {
        return sales;
    }

    public String getSend_lan() {
        return send_lan;
    }

    public String getSend_lat() {
        return send_lat;
    }

    public String getUnit_code() {
        return unit_code;
    }

    /**
     * Replaces the order number after construction without checking it, so null or an empty string
     * is stored as given.
     */
    public void setOrder_docnum(String order_docnum) {
        this.order_docnum = order_docnum;
    }
}

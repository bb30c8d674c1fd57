/*
 * Holds one delivery document line as the history class keeps it, plus the customer's tax number,
 * which is the only state this subclass adds on top of the inherited fields.
 */
package garvovio.mspdt.distributormanager;

/**
 * One line of a distribution (delivery) document: the pre-order line as downloaded, what was
 * delivered (d* fields) and its sync state, as a history line holds them, plus the customer's tax
 * number. The constructor takes the first 73 parameters of DistributorTransSalesmanDistributionHistory,
 * followed by the customer's TIN; the history's delivery and display fields stay empty.
 */
public class DistributorTransSalesmanDistribution extends DistributorTransSalesmanDistributionHistory
{
    /**
     * Set once by the constructor and only read through getCustomerTin; being final, it never
     * changes after construction.
     */
    private final String customerTin;

    /**
     * Arguments pass straight through in declared order, so each value must sit in the position
     * the history constructor expects; swapping two String arguments still compiles but stores the
     * values in the wrong fields.
     */
    public DistributorTransSalesmanDistribution(int id, String docnum, String billnumber, String docdate, String descr, String product_code, String display_product, String unit_code, String qnty, String price, String amount, String customer_code, String display_customer, String send_lat, String send_lan, String treasurer_code, String treasurer_name, String payment_type, String sales, String docdatetime, String isShow, String dqnty, String dunit_code, String dprice, String damount, String ddocdate, String isnewsale, String tcode, String confirmed, String confirmedtime, String downloadtime, String order_docnum, String horgodol, String horgodol_value, String send_time, String group_date, String group_code, String rownum, String gift_qnty, String gift_amount, String billid, String qrData, String lottery, String billtype, String is_gps, String is_card, double discount_payment, double discount_payment_amount, double discount_order, double discount_order_amount, String loandate, String equivalent_qnty, String package_qnty, String to_treasurer_code, String send_docnum, String display_delivery, String product_rownum, String costprice, String costamount, String display_unit, String display_delivery_unit, String gift_price, String stock_name, String customer_ttd, String payable_amount, String package_gift_qnty, String cargo_weight, String cargo_weight_amount, String discount_percent, String discount_amount, String product_expiry_date, String display_phone, String display_accountnumber, String customerTin)
    {
        // The 73 passed values are followed by 14 empty strings that fill the history
        // constructor's remaining parameters, so those fields read as empty text rather than null.
        super(id, docnum, billnumber, docdate, descr, product_code, display_product, unit_code, qnty, price, amount, customer_code, display_customer, send_lat, send_lan, treasurer_code, treasurer_name, payment_type, sales, docdatetime, isShow, dqnty, dunit_code, dprice, damount, ddocdate, isnewsale, tcode, confirmed, confirmedtime, downloadtime, order_docnum, horgodol, horgodol_value, send_time, group_date, group_code, rownum, gift_qnty, gift_amount, billid, qrData, lottery, billtype, is_gps, is_card, discount_payment, discount_payment_amount, discount_order, discount_order_amount, loandate, equivalent_qnty, package_qnty, to_treasurer_code, send_docnum, display_delivery, product_rownum, costprice, costamount, display_unit, display_delivery_unit, gift_price, stock_name, customer_ttd, payable_amount, package_gift_qnty, cargo_weight, cargo_weight_amount, discount_percent, discount_amount, product_expiry_date, display_phone, display_accountnumber, "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        this.customerTin = customerTin;
    }

    /**
     * Returns the tax number exactly as the constructor received it, which may be null or empty
     * since nothing here checks it.
     */
    public String getCustomerTin()
    {
        return customerTin;
    }
}

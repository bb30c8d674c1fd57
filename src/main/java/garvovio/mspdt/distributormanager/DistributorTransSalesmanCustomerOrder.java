/*
 * Holds one read-only row of a salesman's customer order. It keeps document and bill identifiers,
 * dates, customer and product labels, quantities, prices and amounts as strings, plus four
 * discount values as doubles. Every field is final and set only by the constructor, and there are
 * only getters, so an instance never changes after creation. Values are kept exactly as passed,
 * with no parsing, defaults or checks. An absent value stays null, and any numeric text is left
 * for callers to convert.
 */
package garvovio.mspdt.distributormanager;

public class DistributorTransSalesmanCustomerOrder {

	private final String docnum;
	private final String docdate;
	private final String display_customer;
	private final String payment_type;
	private final String product_code;
	private final String qnty;
	private final String price;
	private final String amount;
	private final String unit_code;
	private final String descr;
	private final String send_lat;
	private final String send_lan;
	private final String isShow;
	private final String display_product;
	private final String sales;
	private final String docdatetime;
	private final String custname;
	private final String billnumber;
	private final String horgodol;
	private final String gift_qnty;
	private final String gift_amount;
	private final String custnum;
	private final String billid;
	private final String billtype;
	/**
	 * The four discount fields are the only primitives, so they cannot be null. A missing discount
	 * must be passed as a number such as 0.
	 */
	private final double discount_payment;
	private final double discount_payment_amount;
	private final double discount_order;
	private final double discount_order_amount;
	private final String loandate;
	private final String order_docnum;

	/**
	 * Twenty-six of the thirty positional arguments are Strings, so swapping two neighbours still
	 * compiles. The four doubles come just before loandate and order_docnum.
	 */
	public DistributorTransSalesmanCustomerOrder(String docnum,
												 String docdate, String display_customer, String payment_type,
												 String product_code, String qnty, String price, String amount, String unit_code,
												 String descr, String send_lat, String send_lan, String isShow,
												 String display_product, String sales, String docdatetime, String custname,
												 String billnumber, String horgodol, String gift_qnty,
												 String gift_amount, String custnum, String billid, String billtype, double discount_payment, double discount_payment_amount,
												 double discount_order, double discount_order_amount, String loandate, String order_docnum) {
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
		this.sales = sales;
		this.docdatetime = docdatetime;
		this.custname = custname;
		this.billnumber = billnumber;
		this.horgodol = horgodol;
		this.gift_qnty = gift_qnty;
		this.gift_amount = gift_amount;
		this.custnum=custnum;
		this.billid=billid;
		this.billtype=billtype;
		this.discount_payment=discount_payment;
		this.discount_payment_amount=discount_payment_amount;
		this.discount_order=discount_order;
		this.discount_order_amount=discount_order_amount;
		this.loandate=loandate;
		this.order_docnum=order_docnum;
	}

	public String getDocnum() {
		return docnum;
	}

	public String getDocdate() {
		return docdate;
	}

	public String getDisplay_customer() {
		return display_customer;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public String getProduct_code() {
		return product_code;
	}

	public String getQnty() {
		return qnty;
	}

	public String getPrice() {
		return price;
	}

	public String getAmount() {
		return amount;
	}

	public String getUnit_code() {
		return unit_code;
	}

	public String getDescr() {
		return descr;
	}

	/**
	 * Returned as the raw string it was given; no coordinate parsing happens here.
	 */
	public String getSend_lat() {
		return send_lat;
	}

	public String getSend_lan() {
		return send_lan;
	}

	public String getIsShow() {
		return isShow;
	}

	public String getDisplay_product() {
		return display_product;
	}

	public String getSales() {
		return sales;
	}

	/**
	 * docdate and docdatetime are separate inputs; neither is derived from or checked against the
	 * other.
	 */
	public String getDocdatetime() {
		return docdatetime;
	}

	public String getCustname() {
		return custname;
	}

	public String getBillnumber() {
		return billnumber;
	}

	public String getHorgodol() {
		return horgodol;
	}

	public String getGift_qnty() {
		return gift_qnty;
	}

	public String getGift_amount() {
		return gift_amount;
	}

	public String getCustnum() {
		return custnum;
	}

	public String getBillid() {
		return billid;
	}

	public String getBilltype() {
		return billtype;
	}

	public double getDiscount_payment(){
		return discount_payment;
	}

	public double getDiscount_payment_amount(){
		return discount_payment_amount;
	}

	public double getDiscount_order(){
		return discount_order;
	}

	public double getDiscount_order_amount(){
		return discount_order_amount;
	}

	public String getLoandate() {
		return loandate;
	}

	/**
	 * order_docnum is held apart from docnum, and nothing here links or compares the two.
	 */
	public String getOrder_docnum() {
		return order_docnum;
	}
}

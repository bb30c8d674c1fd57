/*
 * Holds one read-only row pairing an order line with a serial number. It keeps document, customer,
 * product, quantity, unit, location, bill and row values, all as Strings fixed at construction and
 * exposed only through getters.
 */
package garvovio.mspdt.distributormanager;

public class DistributorTransSalesmanCustomerOrderSerial {

	private final String docnum;
	private final String docdate;
	private final String customer_code;
	private final String product_code;
	private final String qnty;
	private final String unit_code;
	private final String descr;
	private final String send_lat;
	private final String send_lan;
	private final String treasurer_code;
	private final String isShow;
	private final String docdatetime;
	private final String custname;
	private final String rownum;
	private final String billnumber;
	private final String serial_number;

	/**
	 * The argument order differs from the field order: billnumber comes before rownum here, while
	 * the fields declare rownum first. Callers must follow this list, and because every argument
	 * is a String, a swap compiles and is stored unchanged.
	 */
	public DistributorTransSalesmanCustomerOrderSerial(String docnum,
													   String docdate, String customer_code, String product_code, String qnty,
													   String unit_code, String descr, String send_lat,
													   String send_lan, String treasurer_code, String isShow,
													   String docdatetime, String custname, String billnumber, String rownum,
													   String serial_number) {
		this.docnum = docnum;
		this.docdate = docdate;
		this.customer_code = customer_code;
		this.product_code = product_code;
		this.qnty = qnty;
		this.unit_code = unit_code;
		this.descr = descr;
		this.send_lat = send_lat;
		this.send_lan = send_lan;
		this.treasurer_code = treasurer_code;
		this.isShow = isShow;
		this.docdatetime = docdatetime;
		this.custname = custname;
		this.rownum = rownum;
		this.billnumber = billnumber;
		this.serial_number = serial_number;
	}

	public String getDocnum() {
		return docnum;
	}

	public String getDocdate() {
		return docdate;
	}

	public String getCustomer_code() {
		return customer_code;
	}

	public String getProduct_code() {
		return product_code;
	}

	public String getQnty() {
		return qnty;
	}

	public String getUnit_code() {
		return unit_code;
	}

	public String getDescr() {
		return descr;
	}

	public String getSend_lat() {
		return send_lat;
	}

	public String getSend_lan() {
		return send_lan;
	}

	public String getTreasurer_code() {
		return treasurer_code;
	}

	public String getIsShow() {
		return isShow;
	}

	public String getDocdatetime() {
		return docdatetime;
	}

	public String getCustname() {
		return custname;
	}

	public String getRownum() {
		return rownum;
	}

	public String getBillnumber() {
		return billnumber;
	}

	/**
	 * serial_number is the last argument and is stored exactly as given.
	 */
	public String getSerial_number() {
		return serial_number;
	}
}

/*
 * Holds one merchant order record for the dismiss-order screens, mostly as strings, with an int
 * row number and a boolean selection flag. The adapter in this package reads it to fill rows,
 * filters on docdate and turns an isShow value of "1" into a highlight. Only count, price, amount,
 * descr, docdatetime, lastdate, isShow and selected can change after construction; every other
 * field is fixed by the constructor.
 */
package garvovio.mspdt.distributormanager;

public class DistributorTransMerchantDismissOrder {

	private String id;
	private String docnum;
	private String custcode;
	private String custname;
	private String treasurer_code;
	private String docdate;
	private String product_code;
	private String product_name;
	private String count;
	private String price;
	private String amount;
	private String lastdate;
	private String docdatetime;
	private String descr;
	private String companycode;
	private String send_lat;
	private String send_lan;
	private String is_gps;
	private String is_card;
	private String isShow;
	/**
	 * In-memory flag only; nothing in this class stores or sends it.
	 */
	private boolean selected;
	private int rownum;
	private String status;
	/**
	 * The parameter order differs from the field order: rownum, status, isShow and selected come
	 * last, so callers must pass the arguments in this order and not in the order the fields are
	 * declared.
	 */
	public DistributorTransMerchantDismissOrder(String id, String docnum, String custcode, String custname, String treasurer_code, String docdate,
												String product_code, String product_name,String count, String price, String amount,String lastdate,
												String docdatetime,String descr,String companycode,String send_lat,String send_lan,String is_gps,
												String is_card, int rownum,String status, String isShow, boolean selected) {
		this.id = id;
		this.docnum = docnum;
		this.custcode = custcode;
		this.custname = custname;
		this.treasurer_code = treasurer_code;
		this.docdate = docdate;
		this.product_code = product_code;
		this.product_name = product_name;
		this.count = count;
		this.price = price;
		this.amount = amount;
		this.lastdate = lastdate;
		this.docdatetime = docdatetime;
		this.descr = descr;
		this.companycode = companycode;
		this.send_lat = send_lat;
		this.send_lan = send_lan;
		this.is_gps = is_gps;
		this.is_card = is_card;
		this.isShow = isShow;
		this.selected = selected;
		this.rownum = rownum;
		this.status = status;
	}
	public String getId() {
		return id;
	}
	public String getDocnum() {
		return docnum;
	}
	public String getCustcode() {
		return custcode;
	}
	public String getCustname() {
		return custname;
	}
	public String getTreasurer_code() {
		return treasurer_code;
	}
	/**
	 * The adapter's filter lower-cases this value, so it must not be null once filtering is used.
	 */
	public String getDocdate() {
		return docdate;
	}
	public String getProduct_code() {
		return product_code;
	}
	public String getProduct_name() {
		return product_name;
	}
	public String getCount() {
		return count;
	}
	public String getPrice() {
		return price;
	}
	public String getAmount() {
		return amount;
	}
	public String getLastdate() {
		return lastdate;
	}
	public String getDocdatetime() {
		return docdatetime;
	}
	public String getDescr() {
		return descr;
	}
	public String getCompanycode() {
		return companycode;
	}
	public String getSend_lat() {
		return send_lat;
	}
	public String getSend_lan() {
		return send_lan;
	}

	public String getIs_gps() {
		return is_gps;
	}
	public String getIs_card() {
		return is_card;
	}
	/**
	 * The adapter compares this value with "1" to paint the row cyan, so it must be non-null for
	 * every shown row.
	 */
	public String getIsShow() {
		return isShow;
	}

	public boolean getSelected() {
		return selected;
	}
	public int getRownum() {
		return rownum;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * Changing count, price or amount does not recompute the others; each value is stored as
	 * given.
	 */
	public void setCount(String count) {
		this.count = count;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setDocdatetime(String docdatetime) {
		this.docdatetime = docdatetime;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	public void setLastdate(String lastdate) {
		this.lastdate = lastdate;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}

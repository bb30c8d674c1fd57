/*
 * Holds one feedback record as twenty strings, all set by the constructor; only the customer
 * comment, the merchant comment and the description can be changed afterwards. The list adapter
 * filters on the customer name, shows several of these fields in a row, and highlights the row by
 * comparing isShow with fixed strings.
 */
package garvovio.mspdt.distributormanager;

public class CustFeedback {

	private String id;
	private String docnum;
	private String docdate;
	private String customer_code;
	private String custname;

	private String name;
	private String utas;
	private String cust_comment;
	private String merchant_comment;
	private String descr;
	private String albant;
	private String stype;
	private String docdatetime;
	/**
	 * Coordinates are kept as text; nothing here parses or checks them.
	 */
	private String send_lat;
	private String send_lan;
	private String treasurer_code;
	private String merchant_category;
	private String is_gps;
	private String is_card;
	/**
	 * The adapter reads this as a flag: the value "1" paints the row cyan.
	 */
	private String isShow;

	public String getDocdatetime() {
		return docdatetime;
	}

	public String getId() {
		return id;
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

	public String getCustname() {
		return custname;
	}

	public String getName() {
		return name;
	}

	public String getUtas() {
		return utas;
	}

	/**
	 * This is one of only three setters; every other field is fixed once constructed.
	 */
	public void setCust_comment(String cust_comment) {
		this.cust_comment = cust_comment;
	}

	public String getCust_comment() {
		return cust_comment;
	}

	public void setMerchant_comment(String merchant_comment) {
		this.merchant_comment = merchant_comment;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getMerchant_comment() {
		return merchant_comment;
	}

	public String getDescr() {
		return descr;
	}

	public String getAlbant() {
		return albant;
	}

	public String getStype() {
		return stype;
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

	public String getMerchant_category() {
		return merchant_category;
	}

	public String getIs_gps() {
		return is_gps;
	}

	public String getIs_card() {
		return is_card;
	}

	public String getIsShow() {
		return isShow;
	}

	/**
	 * All arguments are strings and are matched by position, so order matters. docdatetime is the
	 * seventeenth argument, after merchant category and before the GPS and card flags, not next to
	 * docdate as the fields are declared. A swapped argument still compiles but stores a value in
	 * the wrong field.
	 */
	public CustFeedback(String prmId, String prmDocnum, String prmDocdate,
			String prmCustomer_code, String prmCustname, String prmName,
			String prmUtas, String prm_Cust_comment,
			String prm_Merchant_comment, String prmDescr, String prmAlbant,
			String prmStype, String prmSend_lat, String prmSend_lan,
			String prmTreasurer_code, String prmMerchant_category,
			String prmDocdatetime, String prmIs_gps, String prmIs_card,
			String prmIsShow) {

		id = prmId;
		docnum = prmDocnum;
		docdate = prmDocdate;
		customer_code = prmCustomer_code;
		custname = prmCustname;

		name = prmName;
		utas = prmUtas;

		cust_comment = prm_Cust_comment;
		merchant_comment = prm_Merchant_comment;
		descr = prmDescr;
		albant = prmAlbant;
		stype = prmStype;
		send_lat = prmSend_lat;
		send_lan = prmSend_lan;
		treasurer_code = prmTreasurer_code;
		merchant_category = prmMerchant_category;
		docdatetime = prmDocdatetime;
		is_gps = prmIs_gps;
		is_card = prmIs_card;
		isShow = prmIsShow;

	}

}

/*
 * Holds one product-image record as strings, built from a database row or list data and read by
 * the send adapter. Most values are fixed at construction. Only descr, descrnext and isShow can
 * change later, through setters or, for the two descriptions, by direct package access.
 */
package garvovio.mspdt.distributormanager;

public class TakeProductImgSend {
	/**
	 * Every value is kept as a String, numeric ones such as count, size and the coordinates
	 * included, so callers parse them when they need numbers.
	 */
	private final String  id, custcode, custname, treasurer_code, docdate, docdatetime, docnum, 
	imgname, imgnamenext, docdatetimenext, companycode, count, size, send_lan, send_lat,
	is_gps, is_card, imgs, imgtype, imgveri, imgverinext;
	 /**
	  * These fields are package-private and mutable, so same-package code can change the
	  * descriptions without going through the setters.
	  */
	 String  descr, descrnext;
	private String isShow; 
	/**
	 * Arguments are positional and their order differs from the field declarations. isShow is
	 * 15th, count and size are 16th and 17th, and send_lat comes before send_lan as 18th and 19th.
	 * A swapped pair still compiles but stores the wrong value.
	 */
	public TakeProductImgSend (String id, String custcode, String custname, String imgs,
			 String treasurer_code, String docdate, String imgtype, String docdatetime,  
			 String imgname, String descr, String companycode, String imgnamenext,
			 String descrnext, String docdatetimenext, String isShow, String count,
			 String size, String send_lat, String send_lan, String is_gps, String is_card,
			 String imgveri, String imgverinext,
			 String docnum){
		this.id=id;
		this.custcode=custcode;
		this.custname=custname;
		this.imgs=imgs;
		this.treasurer_code=treasurer_code;
		this.docdate=docdate;
		this.imgtype=imgtype;
		this.docdatetime=docdatetime;
		this.imgname=imgname; 
		this.descr=descr;
		this.companycode=companycode;
		this.imgnamenext=imgnamenext;
		this.descrnext=descrnext;
		this.docdatetimenext=docdatetimenext;
		this.isShow=isShow; 
		this.count=count;
		this.size=size;
		this.send_lan=send_lan;
		this.send_lat=send_lat;
		this.is_gps=is_gps;
		this.is_card=is_card;
		this.imgveri=imgveri;
		this.imgverinext=imgverinext;
		this.docnum=docnum;
	}
	
	
	public String getCompanycode() {
		return companycode;
	}
	public String getCount() {
		return count;
	}
	public String getCustcode() {
		return custcode;
	}
	public String getCustname() {
		return custname;
	}
	public String getDescr() {
		return descr;
	}
	public String getDescrnext() {
		return descrnext;
	}
	public String getDocdate() {
		return docdate;
	}
	public String getDocdatetime() {
		return docdatetime;
	}
	public String getDocdatetimenext() {
		return docdatetimenext;
	}
	public String getDocnum() {
		return docnum;
	}
	public String getId() {
		return id;
	}
	public String getImgname() {
		return imgname;
	}
	public String getImgnamenext() {
		return imgnamenext;
	}
	public String getImgs() {
		return imgs;
	}
	public String getImgtype() {
		return imgtype;
	}
	public String getImgveri() {
		return imgveri;
	}
	public String getImgverinext() {
		return imgverinext;
	}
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
	public String getSize() {
		return size;
	}
	public String getTreasurer_code() {
		return treasurer_code;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public void setDescrnext(String descrnext) {
		this.descrnext = descrnext;
	}
	/**
	 * isShow is a string, and the adapter's delete query keeps only rows where it equals 1.
	 */
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	
}

/*
 * Holds one product row of a stock or basket list and carries it between Android components as a
 * Parcelable. The 33-argument constructor fills the parcelled fields. writeToParcel and the Parcel
 * constructor write and read exactly those fields in one fixed order, and CREATOR lets the
 * platform rebuild single rows and arrays. The no-argument constructor delegates to the full one
 * with defaults. The fields declared further down are set only through their setters and are not
 * parcelled.
 */
package garvovio.mspdt.distributormanager;

import android.os.Parcel;
import android.os.Parcelable;

public class DistributorTransProductStock implements Parcelable {
	
	/**
	 * Final fields, and the private ones with no setter, cannot be changed once the object is
	 * built; code, name and barcode have setters for the rows that IDTaskUpSagsQntyNew builds.
	 */
	private String code;
	private String name;
	private String unit_code;
	private String qnty;
	private String price;
	private String amount;
	private final String costprice;
	private String newprice;
	private String last_qnty;
	private String barcode;
	private String newunit_code;
	private final String productimg;
	private String base_purchase_price;
	private final String selectedp;
	//gift 
	private String giftqnty;
	private String giftamount;
	/**
	 * selectGift and selected are package-private, so classes in this package can change them
	 * without the setters.
	 */
	boolean selectGift=false;
	boolean selected=false;

	private final String catery_code;
	private final String cargo_weight;
	private String serial;
	private String brand_code;
	private String main_unit_code;
	/**
	 * Unlike the string-valued quantities and prices above, these three are doubles and are
	 * parcelled with writeDouble.
	 */
	private double main_price;
	private double maxsetqnty;
	private double maxgiftsetqnty;
	
	private String isvat;
	private String iscitytax;
	private String stock_location;
	private String dismiss_category;
	private String cargo_space;
	private final String barcodenoat;
	private final String classificationCode;
	
	  /**
	   * Parcel order follows this parameter order, not the field declaration order: selected comes
	   * right after costprice, and select_gift right after selectedp.
	   */
	  public DistributorTransProductStock(String code, String name, String unit_code, String qnty, String price, String amount, String costprice,boolean selected, String newprice, String last_qnty, String barcode, String newunit_code, String productimg,  String base_purchase_price, String selectedp, boolean select_gift, String giftqnty, String giftamount, String catery_code, String cargo_weight, String serial, String brand_code, String main_unit_code, double main_price, double maxsetqnty, double maxgiftsetqnty, String isvat, String iscitytax, String stock_location, String dismiss_category, String cargo_space,String barcodenoat, String classificationCode) {
			    super();
			    this.code = code;
			    this.name = name;
			    this.unit_code = unit_code;
			    this.qnty = qnty;
			    this.price = price;
			    this.amount = amount;
			    this.costprice = costprice;
			    this.newprice = newprice;
			    this.last_qnty = last_qnty;
			    this.selected = selected;
			    this.barcode = barcode;
			    this.newunit_code = newunit_code;
			    this.productimg = productimg;
			    
			    this.base_purchase_price = base_purchase_price;
			    this.selectedp = selectedp;
			    this.selectGift = select_gift;
			    this.giftqnty = giftqnty;
			    this.giftamount = giftamount;
			    this.catery_code = catery_code;
			    this.cargo_weight = cargo_weight;
			    this.serial = serial;
			    this.brand_code=brand_code;
			    this.main_unit_code=main_unit_code;
			    this.main_price=main_price;
			    this.maxsetqnty=maxsetqnty;
			    this.maxgiftsetqnty=maxgiftsetqnty;
			    this.isvat=isvat;
			    this.iscitytax=iscitytax;
			    this.stock_location=stock_location;
			    this.dismiss_category=dismiss_category;
			    this.cargo_space=cargo_space;
			   this.barcodenoat=barcodenoat;
			   this.classificationCode = classificationCode;
			     }
	

	public String getAmount() {
		return amount;
	}

	/**
	 * @return the productimg
	 */
	public String getProductimg() {
		return productimg;
	}

	public String getBarcode() {
		return barcode;
	}

	
	/**
	 * @return the barcodenoat
	 */
	public String getBarcodenoat() {
		return barcodenoat;
	}


	public String getBase_purchase_price() {
		return base_purchase_price;
	}
	
	public String getBrand_code() {
		return brand_code;
	}

	public String getCargo_space() {
		return cargo_space;
	}
	
	public String getCargo_weight() {
		return cargo_weight;
	}

	public String getCatery_code() {
		return catery_code;
	}

	public String getClassificationCode() {
		return classificationCode;
	}	
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}


	/**
	 * @return the costprice
	 */
	public String getCostprice() {
		return costprice;
	}

	public String getDismiss_category() {
		return dismiss_category;
	}

	public String getGiftamount() {
		return giftamount;
	}

	public String getGiftqnty() {
		return giftqnty;
	}


	public String getIscitytax() {
		return iscitytax;
	}

	public String getIsvat() {
		return isvat;
	}

	public String getLast_qnty() {
		return last_qnty;
	}

     public double getMain_price() {
		return main_price;
	}

	public String getMain_unit_code() {
		return main_unit_code;
	}


	public double getMaxgiftsetqnty() {
		return maxgiftsetqnty;
	}

	public double getMaxsetqnty() {
		return maxsetqnty;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the newprice
	 */
	public String getNewprice() {
		return newprice;
	}

	public String getNewunit_code() {
		return newunit_code;
	}
	
	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}
	
	/**
	 * @return the qnty
	 */
	public String getQnty() {
		return qnty;
	}
 
	public boolean getSelect_gift() {
		return selectGift;
	}

	public boolean getSelected() {
		return selected;
	}

	public String getSelectedp() {
		return selectedp;
	}
	
	public String getSerial() {
		return serial;
	}

	public String getStock_location() {
		return stock_location;
	}
	
	/**
	 * @return the unit_code
	 */
	public String getUnit_code() {
		return unit_code;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBase_purchase_price(String base_purchase_price) {
		this.base_purchase_price = base_purchase_price;
	}

	public void setGiftamount(String giftamount) {
		this.giftamount = giftamount;
	}

	public void setGiftqnty(String giftqnty) {
		this.giftqnty = giftqnty;
	}

	public void setLast_qnty(String last_qnty) {
		this.last_qnty = last_qnty;
	}

	/**
	 * main_price is not final, so it can be changed after construction, unlike costprice.
	 */
	public void setMain_price(double main_price) {
		this.main_price = main_price;
	}

	public void setMain_unit_code(String main_unit_code) {
		this.main_unit_code = main_unit_code;
	}

	public void setMaxsetqnty(double maxsetqnty) {
		this.maxsetqnty = maxsetqnty;
	}

	/**
	 * @param newprice the newprice to set
	 */
	public void setNewprice(String newprice) {
		this.newprice = newprice;
	}

	public void setNewunit_code(String newunit_code) {
		this.newunit_code = newunit_code;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @param qnty the qnty to set
	 */
	public void setQnty(String qnty) {
		this.qnty = qnty;
	}

	public void setSelect_gift(boolean select_gift) {
		this.selectGift = select_gift;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}
    
	/**
	 * @param unit_code the unit_code to set
	 */
	public void setUnit_code(String unit_code) {
		this.unit_code = unit_code;
	}

	
	@Override
	public void writeToParcel(Parcel streamOut, int flags) {
		// The Parcel constructor must read in exactly this order, because a Parcel has no field
		// names. Adding or moving one write without the matching read shifts every later value.
		streamOut.writeString(code);
		streamOut.writeString(name);
		streamOut.writeString(unit_code);
		streamOut.writeString(qnty);
		streamOut.writeString(price);
		streamOut.writeString(amount);
		streamOut.writeString(costprice);
		// Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
		// nonzero byte as true.
		streamOut.writeByte((byte) (selected ? 0x01 : 0x00));
		streamOut.writeString(newprice);
		streamOut.writeString(last_qnty);
		streamOut.writeString(barcode);	
		streamOut.writeString(newunit_code);
		streamOut.writeString(productimg);
		
		streamOut.writeString(base_purchase_price);
		streamOut.writeString(selectedp);
		streamOut.writeByte((byte) (selectGift ? 0x01 : 0x00));
		streamOut.writeString(giftqnty);
		streamOut.writeString(giftamount);
		
		streamOut.writeString(catery_code);
		streamOut.writeString(cargo_weight);
		streamOut.writeString(serial);
		streamOut.writeString(brand_code);
		streamOut.writeString(main_unit_code);
		// These three doubles must also be read with readDouble at the same position, or the
		// strings that follow are misread.
		streamOut.writeDouble(main_price);
		streamOut.writeDouble(maxsetqnty);
		streamOut.writeDouble(maxgiftsetqnty);
		streamOut.writeString(isvat);
		streamOut.writeString(iscitytax);
		streamOut.writeString(stock_location);
		streamOut.writeString(dismiss_category);
		streamOut.writeString(cargo_space);
		streamOut.writeString(barcodenoat);
		// Nothing declared after classificationCode is written, so visiblity, lush, qtyid and the
		// other later fields do not survive a parcel round trip.
		streamOut.writeString(classificationCode);
	
	}
	
	/**
	 * Parcelable classes must expose this public static CREATOR field; the platform calls
	 * createFromParcel for each item and newArray to allocate arrays of this type.
	 */
	public static final Parcelable.Creator<DistributorTransProductStock> CREATOR = new Parcelable.Creator<DistributorTransProductStock>() {
		@Override
		public DistributorTransProductStock createFromParcel(Parcel in) {
			return new DistributorTransProductStock(in);
		}

		@Override
		public DistributorTransProductStock[] newArray(int size) {
			return new DistributorTransProductStock[size];
		}
	};
	
	/**
	 * Field initializers still run in this constructor. After a round trip qtyid is 1 and the five
	 * strings declared with it are empty, while the other unparcelled fields are null, 0 or false.
	 */
	public DistributorTransProductStock(Parcel in) {
		// These defaults are overwritten by the byte reads below.
		selectGift = false;
		selected = false;
		code = in.readString();
		name = in.readString();
		unit_code = in.readString();
		qnty = in.readString();
		price = in.readString();
		amount = in.readString();
		// Each final field is assigned exactly once in this constructor, as Java requires for a
		// constructor that does not delegate.
		costprice = in.readString();
		selected = in.readByte() != 0x00;
		newprice = in.readString();
		last_qnty = in.readString();
		barcode = in.readString();
		newunit_code = in.readString();
		productimg = in.readString();
		
		base_purchase_price = in.readString();
		selectedp = in.readString();
		selectGift = in.readByte() != 0x00;
		giftqnty = in.readString();
		giftamount = in.readString();
		catery_code = in.readString();
		cargo_weight = in.readString();
		serial = in.readString();
		brand_code = in.readString();
		main_unit_code = in.readString();
		main_price = in.readDouble();
		maxsetqnty = in.readDouble();
		maxgiftsetqnty = in.readDouble();
		isvat = in.readString();
		iscitytax = in.readString();
		stock_location = in.readString();
		dismiss_category = in.readString();
		cargo_space = in.readString();
		barcodenoat = in.readString();
		classificationCode = in.readString();
	}
	
	@Override
	public int describeContents() {
		// 0 declares that the parcel carries no file descriptors.
		return 0;
	}

	/**
	 * Values of a basket row read from the server by IDTaskUpSagsQntyNew, which builds the row
	 * with the no-argument constructor and these setters. They are not parcelled.
	 */
	private int visiblity;
	private boolean enableControl;
	private String lush;
	private String measure;
	private double cqnty;
	private String status;
	private String treemetric;
	private String remain;
	private String cat;
	private String cat_name;
	private String packRegistry;
	private String vat;
	private String fullpack;
	private String vatPercent;
	private String discount;
	private String stockQnty;
	private String maxqnty;
	private String assortcode;
	private String statusGift;
	private String productid;

	/**
	 * Quantity, price, amount, cost, new price, last quantity, base purchase price, gift and cargo
	 * weight strings start as "0". Codes, names and the other texts start empty, both flags start
	 * false and the three doubles start at 0.
	 */
	public DistributorTransProductStock() {
		this("", "", "", "0", "0", "0", "0", false, "0", "0", "", "", "", "0", "", false, "0", "0", "", "0", "", "", "", 0, 0, 0, "", "", "", "", "", "", "");
	}

	public void setVisiblity(int visiblity) {
		this.visiblity = visiblity;
	}

	public void setEnableControl(boolean enableControl) {
		this.enableControl = enableControl;
	}

	public void setLush(String lush) {
		this.lush = lush;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public void setCqnty(double cqnty) {
		this.cqnty = cqnty;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTreemetric(String treemetric) {
		this.treemetric = treemetric;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}

	public void setPackRegistry(String packRegistry) {
		this.packRegistry = packRegistry;
	}

	public void setVat(String vat) {
		this.vat = vat;
	}

	public void setFullpack(String fullpack) {
		this.fullpack = fullpack;
	}

	public void setVatPercent(String vatPercent) {
		this.vatPercent = vatPercent;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setStockQnty(String stockQnty) {
		this.stockQnty = stockQnty;
	}

	public void setMaxqnty(String maxqnty) {
		this.maxqnty = maxqnty;
	}

	public void setAssortcode(String assortcode) {
		this.assortcode = assortcode;
	}

	public void setStatusGift(String statusGift) {
		this.statusGift = statusGift;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

 

	// Unit rate, pre-change amount and price, and gift link that ProductDialogClickListener keeps on the row.
	private String oldpriceperunit = "", oldamt = "", totalamount = "", productcode = "", gifttype = "";
	/**
	 * qtyid starts at 1, not 0, under every constructor, including after unparcelling, because it
	 * is a field initializer.
	 */
	private double qtyid = 1;

	public void setOldpriceperunit(String oldpriceperunit) {
		this.oldpriceperunit = oldpriceperunit;
	}

	/**
	 * Returns "" until setOldamt is called.
	 */
	public String getOldamt() {
		return oldamt;
	}

	public void setOldamt(String oldamt) {
		this.oldamt = oldamt;
	}

	public void setTotalamount(String totalamount) {
		this.totalamount = totalamount;
	}

	public void setQtyid(double qtyid) {
		this.qtyid = qtyid;
	}

	public String getProductcode() {
		return productcode;
	}

	public String getGifttype() {
		return gifttype;
	}

 }

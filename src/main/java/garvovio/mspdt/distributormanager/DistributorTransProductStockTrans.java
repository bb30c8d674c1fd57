/*
 * Carries one product line of a stock transaction so a screen can edit it and hand it to another
 * component. Identity and catalog values are fixed at construction, while quantities, prices,
 * units, serial, gift values and two selection flags stay editable. Most numeric values are held
 * as strings, and only main price and the two max set quantities are doubles. writeToParcel emits
 * every field in one fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Any change to the field list must be made the same way in both places.
 */
package garvovio.mspdt.distributormanager;

import android.os.Parcel;
import android.os.Parcelable;

public class DistributorTransProductStockTrans implements Parcelable {

	private final String code;
	private final String name;
	private String unit_code;
	private String qnty;
	private String price;
	private String amount;
	private final String costprice;
	/**
	 * Package-private, so code in this package can read or set it directly as well as through the
	 * accessors. The constructor always overwrites the false default.
	 */
	boolean selected=false;
	private String newprice;
	private String last_qnty;
	private final String barcode;
	private String newunit_code;
	private final String productimg;
	private final String base_purchase_price;
	private final String selectedp;
	/**
	 * Follows the same rule as selected, but its accessors are getSelect_gift and setSelect_gift
	 * rather than being named after the field.
	 */
	boolean selectGift=false;
	private String giftqnty;
	private String giftamount;
	private final String catery_code;
	private final String cargo_weight;
	private String serial;
	private String brand_code;
	private String main_unit_code;
	/**
	 * These three are the only double fields, so unlike the String fields they cannot be null.
	 * They travel through writeDouble and readDouble.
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
	 * The parameters come in exactly the sequence the parcel uses, which makes the three lists
	 * easy to check against each other. Since most are Strings, swapping two neighbours still
	 * compiles. Values are stored as given, with no parsing or null checks.
	 */
	public DistributorTransProductStockTrans(String code, String name, String unit_code, String qnty, String price,
											 String amount, String costprice, boolean selected, String newprice, String last_qnty, String barcode,
											 String newunit_code, String productimg, String base_purchase_price, String selectedp, boolean select_gift,
											 String giftqnty, String giftamount, String catery_code, String cargo_weight, String serial, String brand_code,
											 String main_unit_code, double main_price, double maxsetqnty, double maxgiftsetqnty, String isvat, String iscitytax,
											 String stock_location, String dismiss_category, String cargo_space,
											 String barcodenoat, String classificationCode) {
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
		this.base_purchase_price=base_purchase_price;
		this.selectedp=selectedp;
		this.selectGift=select_gift;
		this.giftqnty=giftqnty;
		this.giftamount=giftamount;
		this.catery_code=catery_code;
		this.cargo_weight=cargo_weight;
		this.serial=serial;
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
		this.classificationCode=classificationCode;
	}

	public String getCode() {
		return code;
	}
	
	public String getClassificationCode() {
		return classificationCode;
	}

	public String getName() {
		return name;
	}
	
	public String getSerial() {
		return serial;
	}
	
	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getUnit_code() {
		return unit_code;
	}

	public void setUnit_code(String unit_code) {
		this.unit_code = unit_code;
	}

	public String getQnty() {
		return qnty;
	}

	public void setQnty(String qnty) {
		this.qnty = qnty;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCostprice() {
		return costprice;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getNewprice() {
		return newprice;
	}

	public void setNewprice(String newprice) {
		this.newprice = newprice;
	}

	public String getLast_qnty() {
		return last_qnty;
	}

	public void setLast_qnty(String last_qnty) {
		this.last_qnty = last_qnty;
	}

	public String getBarcode() {
		return barcode;
	}

	public String getNewunit_code() {
		return newunit_code;
	}

	public void setNewunit_code(String newunit_code) {
		this.newunit_code = newunit_code;
	}

	public String getProductimg() {
		return productimg;
	}

	public String getBase_purchase_price() {
		return base_purchase_price;
	}
	
	public String getSelectedp() {
		return selectedp;
	}
	
	public boolean getSelect_gift() {
		return selectGift;
	}
	
	public void setSelect_gift(boolean selectg) {
		this.selectGift = selectg;
	}
	
	public String getGiftqnty() {
		return giftqnty;
	}
	
	public void setGiftqnty(String gqnty) {
		this.giftqnty = gqnty;
	}
	
	public String getGiftamount() {
		return giftamount;
	}
	
	public void setGiftamount(String gamount) {
		this.giftamount = gamount;
	}
	
	public String getCatery_code() {
		return catery_code;
	}
	
	public String getCargo_weight() {
		return cargo_weight;
	}
	
	public String getBrand_code() {
		return brand_code;
	}
	
	public String getMain_unit_code() {
		return main_unit_code;
	}
	
	public double getMain_price() {
		return main_price;
	}
	
	public double getMaxsetqnty() {
		return maxsetqnty;
	}
	
	public double getMaxgiftsetqnty() {
		return maxgiftsetqnty;
	}
	
	public String getIsvat() {
		return isvat;
	}
	
	public String getIscitytax() {
		return iscitytax;
	}
	
	public String getStock_location() {
		return stock_location;
	}
	
	public String getDismiss_category() {
		return dismiss_category;
	}

	public String getCargo_space() {
		return cargo_space;
	}

	public String getBarcodenoat() {
		return barcodenoat;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor, and that is the only case the flag
		// marks.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the parcel format. writeString accepts null and readString gives null
		// back, so an absent String field survives the round trip.
		dest.writeString(code);
		dest.writeString(name);
		dest.writeString(unit_code);
		dest.writeString(qnty);
		dest.writeString(price);
		dest.writeString(amount);
		dest.writeString(costprice);
		dest.writeByte((byte) (selected ? 1 : 0));     //if myBoolean == true, byte == 1
		dest.writeString(newprice);
		dest.writeString(last_qnty);
		dest.writeString(barcode);
		dest.writeString(newunit_code);
		dest.writeString(productimg);
		dest.writeString(base_purchase_price);
		dest.writeString(selectedp);
		// Uses the same one-byte encoding as selected, so any non-zero byte reads back as true.
		dest.writeByte((byte) (selectGift ? 1 : 0));
		dest.writeString(giftqnty);
		dest.writeString(giftamount);
		dest.writeString(catery_code);
		dest.writeString(cargo_weight);
		dest.writeString(serial);
		dest.writeString(brand_code);
		dest.writeString(main_unit_code);
		// The doubles sit between main_unit_code and isvat. If the reader reads them anywhere
		// else, every later string lands in the wrong field.
		dest.writeDouble(main_price);
		dest.writeDouble(maxsetqnty);
		dest.writeDouble(maxgiftsetqnty);
		dest.writeString(isvat);
		dest.writeString(iscitytax);
		dest.writeString(stock_location);
		dest.writeString(dismiss_category);
		dest.writeString(cargo_space);
		dest.writeString(barcodenoat);
		dest.writeString(classificationCode);
	}

	/**
	 * The framework finds this field by its exact name to rebuild instances, so it must stay
	 * public static final CREATOR. newArray returns an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<DistributorTransProductStockTrans> CREATOR
			= new Parcelable.Creator<DistributorTransProductStockTrans>() {
		public DistributorTransProductStockTrans createFromParcel(Parcel in) {
			return new DistributorTransProductStockTrans(in);
		}

		public DistributorTransProductStockTrans[] newArray(int size) {
			return new DistributorTransProductStockTrans[size];
		}
	};

	/**
	 * Must read in exactly the order writeToParcel wrote. A mismatch does not fail loudly; it
	 * silently fills the wrong fields. The final fields receive their only assignment here.
	 */
	public DistributorTransProductStockTrans(Parcel in) {
		code = in.readString();
		name = in.readString();
		unit_code = in.readString();
		qnty = in.readString();
		price = in.readString();
		amount = in.readString();
		costprice = in.readString();
		selected = in.readByte() != 0;     //myBoolean == true if byte != 0
		newprice = in.readString();
		last_qnty = in.readString();
		barcode = in.readString();
		newunit_code = in.readString();
		productimg = in.readString();
		base_purchase_price = in.readString();
		selectedp = in.readString();
		selectGift = in.readByte() != 0;     //myBoolean == true if byte != 0
		giftqnty = in.readString();
		giftamount = in.readString();
		catery_code = in.readString();
		cargo_weight = in.readString();
		serial = in.readString();
		brand_code = in.readString();
		main_unit_code = in.readString();
		// Read at the same point in the sequence where they were written.
		main_price = in.readDouble();
		maxsetqnty = in.readDouble();
		maxgiftsetqnty = in.readDouble();
		isvat = in.readString();
		iscitytax = in.readString();
		stock_location = in.readString();
		dismiss_category = in.readString();
		cargo_space = in.readString();
		barcodenoat = in.readString();
		// Written last, so it is read last.
		classificationCode = in.readString();
	}
}

/*
 * Holds one row of a distributor customer order as a flat set of strings, doubles and two flags,
 * and moves it between Android components through a Parcel. Values come in through the long
 * positional constructor, or through the Parcel constructor, which CREATOR calls when the platform
 * rebuilds an object. writeToParcel and the Parcel constructor share one fixed field order, so a
 * field added, removed or moved in one must be mirrored at the same position in the other. Every
 * field is final except qnty and selected, which the two setters change after construction; their
 * values at write time are what the rebuilt copy receives.
 */
package garvovio.mspdt.distributormanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable so the platform can flatten an instance into a Parcel and rebuild it
 * through CREATOR. There is no equals or hashCode override, so two instances holding identical
 * values still compare unequal.
 */
public class DistributorCustomerOrderView implements Parcelable {

    private final String docnum;
    private final String billnumber;
    private final String docdate;
    private final String customer_code;
    private final String display_customer;
    private final String payment_type;
    private final String product_code;
    private final String display_product;
    private final String barcode;
    private final String serial_number;
    /**
     * Not final, unlike its neighbours, so setQnty can replace the quantity after construction;
     * amount and payable_amount are final and keep their constructed values when it changes.
     */
    private double qnty;
    private final double price;
    private final double amount;
    private final String unit_code;
    private final String display_unit;
    private final String descr;
    private final String send_lat;
    private final String send_lan;
    private final String treasurer_code;
    private final double sales;
    private final double horgodol;
    private final double horgodol_value;
    private final String docdatetime;
    private final double gift_qnty;
    private final double gift_amount;
    private final String gift_unit_code;
    private final String gift_display_unit;
    private final String billid;
    private final String qrData;
    private final String lottery;
    private final String billtype;
    private final String is_gps;
    private final String loandate;
    private final String productisvat;
    private final double discount_payment;
    private final double discount_payment_amount;
    private final double discount_order;
    private final double discount_order_amount;
    private final String order_docnum;
    private final double discount_percent;
    private final double discount_amount;
    private final double payable_amount;
    private final String send_docnum;
    private final String send_time;
    private final String brand_code;
    private final String display_brand;
    private final String category_code;
    private final String display_category;
    private final double base_qnty;
    private final String rownum;
    private final String tax;
    private final double vatamount;
    private final double cityamount;
    private final double vatniitamount;
    private final String isShow;
    private final double maxsetqnty;
    /**
     * Fixed at construction and carried through the Parcel, but it has no setter, unlike selected
     * on the next line.
     */
    private final boolean selectedp;
    /**
     * Mutable selection flag changed through setSelected; whatever it holds when writeToParcel
     * runs is what the rebuilt copy sees.
     */
    private boolean selected;
    private final String main_unit_code;
    /**
     * Kept as a String while price is a double, so any numeric use of it requires parsing; a null
     * here survives the Parcel round trip as null.
     */
    private final String main_price;
    private final String productimg;
    private final String barcodenoat;
    private final String classificationCode;

    /**
     * Takes 63 values positionally, in the same order as the field declarations and the Parcel
     * format. Many neighbouring parameters share a type, such as runs of Strings and doubles and
     * the two booleans selectedp then selected. Passing two of them in swapped order therefore
     * compiles and silently stores the wrong values. No argument is checked, and nulls are stored
     * as given.
     */
    public DistributorCustomerOrderView(String docnum, String billnumber, String docdate, String customer_code, String display_customer, String payment_type, String product_code, String display_product, String barcode, String serial_number, double qnty, double price, double amount, String unit_code, String display_unit, String descr, String send_lat, String send_lan, String treasurer_code, double sales, double horgodol, double horgodol_value, String docdatetime, double gift_qnty, double gift_amount, String gift_unit_code, String gift_display_unit, String billid, String qrData, String lottery, String billtype, String is_gps, String loandate, String productisvat, double discount_payment, double discount_payment_amount, double discount_order, double discount_order_amount, String order_docnum, double discount_percent, double discount_amount, double payable_amount, String send_docnum, String send_time, String brand_code, String display_brand, String category_code, String display_category, double base_qnty, String rownum, String tax, double vatamount, double cityamount, double vatniitamount, String isShow, double maxsetqnty, boolean selectedp, boolean selected, String main_unit_code, String main_price, String productimg, String barcodenoat, String classificationCode) {
        this.docnum = docnum;
        this.billnumber = billnumber;
        this.docdate = docdate;
        this.customer_code = customer_code;
        this.display_customer = display_customer;
        this.payment_type = payment_type;
        this.product_code = product_code;
        this.display_product = display_product;
        this.barcode = barcode;
        this.serial_number = serial_number;
        // Only the starting quantity; setQnty may overwrite it later, while every other numeric
        // value set here stays fixed.
        this.qnty = qnty;
        this.price = price;
        this.amount = amount;
        this.unit_code = unit_code;
        this.display_unit = display_unit;
        this.descr = descr;
        this.send_lat = send_lat;
        this.send_lan = send_lan;
        this.treasurer_code = treasurer_code;
        this.sales = sales;
        this.horgodol = horgodol;
        this.horgodol_value = horgodol_value;
        this.docdatetime = docdatetime;
        this.gift_qnty = gift_qnty;
        this.gift_amount = gift_amount;
        this.gift_unit_code = gift_unit_code;
        this.gift_display_unit = gift_display_unit;
        this.billid = billid;
        this.qrData = qrData;
        this.lottery = lottery;
        this.billtype = billtype;
        this.is_gps = is_gps;
        this.loandate = loandate;
        this.productisvat = productisvat;
        this.discount_payment = discount_payment;
        this.discount_payment_amount = discount_payment_amount;
        this.discount_order = discount_order;
        this.discount_order_amount = discount_order_amount;
        this.order_docnum = order_docnum;
        this.discount_percent = discount_percent;
        this.discount_amount = discount_amount;
        this.payable_amount = payable_amount;
        this.send_docnum = send_docnum;
        this.send_time = send_time;
        this.brand_code = brand_code;
        this.display_brand = display_brand;
        this.category_code = category_code;
        this.display_category = display_category;
        this.base_qnty = base_qnty;
        this.rownum = rownum;
        this.tax = tax;
        this.vatamount = vatamount;
        this.cityamount = cityamount;
        this.vatniitamount = vatniitamount;
        this.isShow = isShow;
        this.maxsetqnty = maxsetqnty;
        this.selectedp = selectedp;
        this.selected = selected;
        this.main_unit_code = main_unit_code;
        this.main_price = main_price;
        this.productimg = productimg;
        this.barcodenoat = barcodenoat;
        this.classificationCode = classificationCode;
    }

    public String getDocnum() {
        return docnum;
    }

    public String getBillnumber() {
        return billnumber;
    }

    public String getDocdate() {
        return docdate;
    }

    public String getCustomer_code() {
        return customer_code;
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

    public String getDisplay_product() {
        return display_product;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getSerial_number() {
        return serial_number;
    }

    /**
     * Returns the current quantity, which reflects the latest setQnty call rather than the
     * constructor or Parcel value once a setter has run.
     */
    public double getQnty() {
        return qnty;
    }

    public double getPrice() {
        return price;
    }

    public double getAmount() {
        return amount;
    }

    public String getUnit_code() {
        return unit_code;
    }

    public String getDisplay_unit() {
        return display_unit;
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

    public double getSales() {
        return sales;
    }

    public double getHorgodol() {
        return horgodol;
    }

    public double getHorgodol_value() {
        return horgodol_value;
    }

    public String getDocdatetime() {
        return docdatetime;
    }

    public double getGift_qnty() {
        return gift_qnty;
    }

    public double getGift_amount() {
        return gift_amount;
    }

    public String getGift_unit_code() {
        return gift_unit_code;
    }

    public String getGift_display_unit() {
        return gift_display_unit;
    }

    public String getBillid() {
        return billid;
    }

    public String getQrData() {
        return qrData;
    }

    public String getLottery() {
        return lottery;
    }

    public String getBilltype() {
        return billtype;
    }

    public String getIs_gps() {
        return is_gps;
    }

    public String getLoandate() {
        return loandate;
    }

    public String getProductisvat() {
        return productisvat;
    }

    public double getDiscount_payment() {
        return discount_payment;
    }

    public double getDiscount_payment_amount() {
        return discount_payment_amount;
    }

    public double getDiscount_order() {
        return discount_order;
    }

    public double getDiscount_order_amount() {
        return discount_order_amount;
    }

    public String getOrder_docnum() {
        return order_docnum;
    }

    public double getDiscount_percent() {
        return discount_percent;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    public double getPayable_amount() {
        return payable_amount;
    }

    public String getSend_docnum() {
        return send_docnum;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getBrand_code() {
        return brand_code;
    }

    public String getDisplay_brand() {
        return display_brand;
    }

    public String getCategory_code() {
        return category_code;
    }

    public String getDisplay_category() {
        return display_category;
    }

    public double getBase_qnty() {
        return base_qnty;
    }

    public String getRownum() {
        return rownum;
    }

    public String getTax() {
        return tax;
    }

    public double getVatamount() {
        return vatamount;
    }

    public double getCityamount() {
        return cityamount;
    }

    public double getVatniitamount() {
        return vatniitamount;
    }

    public String getIsShow() {
        return isShow;
    }

    public double getMaxsetqnty() {
        return maxsetqnty;
    }

    /**
     * Reports the fixed selectedp flag. getSelected reports the mutable one, so the two can differ
     * after setSelected, for example constructed as true and true, then setSelected(false) gives
     * true here and false there.
     */
    public boolean getSelectedp() {
        return selectedp;
    }

    /**
     * Reflects the last setSelected call, or the constructor or Parcel value if none was made.
     */
    public boolean getSelected() { return selected; }

    public String getMain_unit_code() {
        return main_unit_code;
    }

    public String getMain_price() {
        return main_price;
    }

    public String getProductimg() {
        return productimg;
    }

    public String getBarcodenoat() {
        return barcodenoat;
    }

    public String getClassificationCode() {
        return classificationCode;
    }

    /**
     * Overwrites qnty alone; no other field is updated, so amount, payable_amount and base_qnty
     * keep their constructed values.
     */
    public void setQnty(double qnty) {
        this.qnty = qnty;
    }

    /**
     * Changes only selected; selectedp is left as constructed.
     */
    public void setSelected(boolean selected) { this.selected = selected; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in declaration order. The Parcel carries no field names or tags, so the
        // reader recovers each value purely by its position. The flags argument is not consulted,
        // so the output is the same for any flags passed.
        dest.writeString(this.docnum);
        dest.writeString(this.billnumber);
        dest.writeString(this.docdate);
        dest.writeString(this.customer_code);
        dest.writeString(this.display_customer);
        dest.writeString(this.payment_type);
        dest.writeString(this.product_code);
        dest.writeString(this.display_product);
        dest.writeString(this.barcode);
        dest.writeString(this.serial_number);
        // Doubles are written as fixed-width values between strings; reading this slot as a string
        // instead would misalign every later field.
        dest.writeDouble(this.qnty);
        dest.writeDouble(this.price);
        dest.writeDouble(this.amount);
        dest.writeString(this.unit_code);
        dest.writeString(this.display_unit);
        dest.writeString(this.descr);
        dest.writeString(this.send_lat);
        dest.writeString(this.send_lan);
        dest.writeString(this.treasurer_code);
        dest.writeDouble(this.sales);
        dest.writeDouble(this.horgodol);
        dest.writeDouble(this.horgodol_value);
        dest.writeString(this.docdatetime);
        dest.writeDouble(this.gift_qnty);
        dest.writeDouble(this.gift_amount);
        dest.writeString(this.gift_unit_code);
        dest.writeString(this.gift_display_unit);
        dest.writeString(this.billid);
        dest.writeString(this.qrData);
        dest.writeString(this.lottery);
        dest.writeString(this.billtype);
        dest.writeString(this.is_gps);
        dest.writeString(this.loandate);
        dest.writeString(this.productisvat);
        dest.writeDouble(this.discount_payment);
        dest.writeDouble(this.discount_payment_amount);
        dest.writeDouble(this.discount_order);
        dest.writeDouble(this.discount_order_amount);
        dest.writeString(this.order_docnum);
        dest.writeDouble(this.discount_percent);
        dest.writeDouble(this.discount_amount);
        dest.writeDouble(this.payable_amount);
        dest.writeString(this.send_docnum);
        dest.writeString(this.send_time);
        dest.writeString(this.brand_code);
        dest.writeString(this.display_brand);
        dest.writeString(this.category_code);
        dest.writeString(this.display_category);
        dest.writeDouble(this.base_qnty);
        dest.writeString(this.rownum);
        dest.writeString(this.tax);
        dest.writeDouble(this.vatamount);
        dest.writeDouble(this.cityamount);
        dest.writeDouble(this.vatniitamount);
        dest.writeString(this.isShow);
        dest.writeDouble(this.maxsetqnty);
        // Each flag is encoded as one byte, 1 for true and 0 for false. selectedp is written
        // before selected, and the reader takes them in that same order.
        dest.writeByte(this.selectedp ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.main_unit_code);
        dest.writeString(this.main_price);
        dest.writeString(this.productimg);
        dest.writeString(this.barcodenoat);
        // classificationCode is the last value in the format; any value appended after it must
        // also be read last in the Parcel constructor.
        dest.writeString(this.classificationCode);
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Reads
     * are positional, so one missing, extra or reordered read shifts every later field. For
     * example, reading qnty before serial_number would interpret a string slot as a double and
     * misplace everything after it.
     */
    public DistributorCustomerOrderView(Parcel in) {
        this.docnum = in.readString();
        this.billnumber = in.readString();
        this.docdate = in.readString();
        this.customer_code = in.readString();
        this.display_customer = in.readString();
        this.payment_type = in.readString();
        this.product_code = in.readString();
        this.display_product = in.readString();
        this.barcode = in.readString();
        this.serial_number = in.readString();
        // Restores qnty as it was at write time, including any setQnty change made before writing.
        this.qnty = in.readDouble();
        this.price = in.readDouble();
        this.amount = in.readDouble();
        this.unit_code = in.readString();
        this.display_unit = in.readString();
        this.descr = in.readString();
        this.send_lat = in.readString();
        this.send_lan = in.readString();
        this.treasurer_code = in.readString();
        this.sales = in.readDouble();
        this.horgodol = in.readDouble();
        this.horgodol_value = in.readDouble();
        this.docdatetime = in.readString();
        this.gift_qnty = in.readDouble();
        this.gift_amount = in.readDouble();
        this.gift_unit_code = in.readString();
        this.gift_display_unit = in.readString();
        this.billid = in.readString();
        this.qrData = in.readString();
        this.lottery = in.readString();
        this.billtype = in.readString();
        this.is_gps = in.readString();
        this.loandate = in.readString();
        this.productisvat = in.readString();
        this.discount_payment = in.readDouble();
        this.discount_payment_amount = in.readDouble();
        this.discount_order = in.readDouble();
        this.discount_order_amount = in.readDouble();
        this.order_docnum = in.readString();
        this.discount_percent = in.readDouble();
        this.discount_amount = in.readDouble();
        this.payable_amount = in.readDouble();
        this.send_docnum = in.readString();
        this.send_time = in.readString();
        this.brand_code = in.readString();
        this.display_brand = in.readString();
        this.category_code = in.readString();
        this.display_category = in.readString();
        this.base_qnty = in.readDouble();
        this.rownum = in.readString();
        this.tax = in.readString();
        this.vatamount = in.readDouble();
        this.cityamount = in.readDouble();
        this.vatniitamount = in.readDouble();
        this.isShow = in.readString();
        this.maxsetqnty = in.readDouble();
        // Any non-zero byte counts as true. With the writer emitting only 1 or 0, true goes out as
        // 1 and comes back true, and false goes out as 0 and comes back false.
        this.selectedp = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.main_unit_code = in.readString();
        this.main_price = in.readString();
        this.productimg = in.readString();
        this.barcodenoat = in.readString();
        this.classificationCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only special content
        // this bitmask can report.
        return 0;
    }

    /**
     * The platform looks up this field by the exact name CREATOR when unparcelling, so it must
     * stay public, static and final under that name, or instances can no longer be read back from
     * a Parcel.
     */
    public static final Parcelable.Creator<DistributorCustomerOrderView> CREATOR = new Parcelable.Creator<DistributorCustomerOrderView>() {
        @Override
        public DistributorCustomerOrderView createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes values starting at the Parcel's
            // current read position.
            return new DistributorCustomerOrderView(source);
        }

        @Override
        public DistributorCustomerOrderView[] newArray(int size) {
            // Creates an array of the requested size with every slot null, for callers that need a
            // typed array of this class.
            return new DistributorCustomerOrderView[size];
        }
    };
}

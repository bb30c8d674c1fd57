/*
 * Row model for one product: 33 string fields filled in order by the constructor, each with a
 * getter. Only selected can change after construction. ProductsListViewAdapter switches it between
 * the text_txt1 and text_txt0 resource strings when a row is checked, and compares it with
 * text_txt1 to draw the checkbox.
 */
package garvovio.mspdt.distributormanager;

public class Products {
    private final String code;
    private final String name;
    private final String descr;
    private final String category_code;
    private final String unit_code;
    private final String brand_code;
    /**
     * Prices and quantities are stored as text; the list adapter converts them with
     * CommonUtilities.ConvertStringToDouble before formatting or comparing them.
     */
    private final String base_sale_price;
    private final String base_purchase_price;
    /**
     * May be null. The list filter skips a null barcode, and the row hides the barcode when it is
     * null, empty or equal to the text_txt_null string.
     */
    private final String barcode;
    private final String Textfield;
    private final String last_qnty;
    private final String created_date;
    private final String last_update;
    private final String price;
    /**
     * Comma-separated image file names inside the "p" picture folder. The list shows the first one
     * as a thumbnail and passes the whole string to the image pager; an empty string hides the
     * thumbnail.
     */
    private final String img;
    private final String rownum;
    /**
     * Not final because row taps, checkbox taps and the long-press select-all rewrite it; getView
     * calls equals on it, so it must not be null.
     */
    private String selected;
    private final String cargo_weight;
    private final String merchant_category;
    private final String isvat;
    private final String iscitytax;
    private final String stock_location;
    private final String dismiss_category;
    private final String cargo_space;
    private final String image;
    private final String barcodenoat;
    private final String classificationCode;
    private final String is_special;
    private final String isactive;
    private final String factoryline;
    private final String productgroup_code;
    private final String group_code;
    private final String cityPayer;

    /**
     * Every parameter is a String, so two swapped arguments still compile; the order has to match
     * the field list exactly. The list adapter uses name, code, selected and img without null
     * checks, so callers must pass non-null values for them.
     */
    public Products(String code, String name, String descr, String category_code, String unit_code, String brand_code, String base_sale_price, String base_purchase_price, String barcode, String textfield, String last_qnty, String created_date, String last_update, String price, String img, String rownum, String selected, String cargo_weight, String merchant_category, String isvat, String iscitytax, String stock_location, String dismiss_category, String cargo_space, String image, String barcodenoat, String classificationCode, String is_special, String isactive, String factoryline, String productgroup_code, String group_code, String cityPayer) {
        this.code = code;
        this.name = name;
        this.descr = descr;
        this.category_code = category_code;
        this.unit_code = unit_code;
        this.brand_code = brand_code;
        this.base_sale_price = base_sale_price;
        this.base_purchase_price = base_purchase_price;
        this.barcode = barcode;
        // Assigned without this because the parameter is spelled textfield, which differs from the
        // field only in case.
        Textfield = textfield;
        this.last_qnty = last_qnty;
        this.created_date = created_date;
        this.last_update = last_update;
        this.price = price;
        this.img = img;
        this.rownum = rownum;
        this.selected = selected;
        this.cargo_weight = cargo_weight;
        this.merchant_category = merchant_category;
        this.isvat = isvat;
        this.iscitytax = iscitytax;
        this.stock_location = stock_location;
        this.dismiss_category = dismiss_category;
        this.cargo_space = cargo_space;
        this.image = image;
        this.barcodenoat = barcodenoat;
        this.classificationCode = classificationCode;
        this.is_special = is_special;
        this.isactive = isactive;
        this.factoryline = factoryline;
        this.productgroup_code = productgroup_code;
        this.group_code = group_code;
        this.cityPayer = cityPayer;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBarcodenoat() {
        return barcodenoat;
    }

    public String getBase_purchase_price() {
        return base_purchase_price;
    }

    public String getBase_sale_price() {
        return base_sale_price;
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

    public String getCategory_code() {
        return category_code;
    }

    public String getCityPayer() {
        return cityPayer;
    }

    public String getClassificationCode() {
        return classificationCode;
    }

    public String getCode() {
        return code;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getDescr() {
        return descr;
    }

    public String getDismiss_category() {
        return dismiss_category;
    }

    public String getFactoryline() {
        return factoryline;
    }

    public String getGroup_code() {
        return group_code;
    }

    public String getImage() {
        return image;
    }

    public String getImg() {
        return img;
    }

    public String getIs_special() {
        return is_special;
    }

    public String getIsactive() {
        return isactive;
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

    public String getLast_update() {
        return last_update;
    }

    public String getMerchant_category() {
        return merchant_category;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getProductgroup_code() {
        return productgroup_code;
    }

    public String getRownum() {
        return rownum;
    }

    public String getSelected() {
        return selected;
    }

    public String getStock_location() {
        return stock_location;
    }

    public String getTextfield() {
        return Textfield;
    }

    public String getUnit_code() {
        return unit_code;
    }

    /**
     * The only mutator. Every list holding this object shares the value, so a selection made in a
     * filtered view is kept after the filter changes.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }
}

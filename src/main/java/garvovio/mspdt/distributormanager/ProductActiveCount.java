/*
 * Mutable holder for one record: 21 string fields and an int row number set once by the
 * constructor, plus a boolean selection flag. After construction, only count, price, amount,
 * descr, lastdate, docdatetime, isShow and the selection flag can change; the rest are read-only
 * through getters. Count, price and amount are kept as strings, so callers parse them themselves,
 * and nothing here ties amount to count and price.
 */
package garvovio.mspdt.distributormanager;

public class ProductActiveCount {
    private String id, docnum,custcode,custname,treasurer_code,docdate,product_code,product_name
            ,count,price,amount,lastdate,docdatetime,descr,companycode,send_lat,send_lan,is_gps,
            is_card,isShow,barcode;
    private int rownum;

    private boolean selected;

    //Constructor
    public ProductActiveCount(String id,String docnum,String custcode,String custname,String treasurer_code,String docdate,String product_code,String product_name
            ,String count,String price,String amount,String lastdate,String docdatetime,String descr,String companycode,String send_lat,String send_lan,
                              String is_gps,String is_card,int rownum,String isShow,boolean selected,String barcode) {

        // The parameter order differs from the field declarations: rownum comes between is_card
        // and isShow, and selected comes before barcode. Since most arguments are positional
        // strings, swapped arguments still compile. No value is checked, so null or empty strings
        // are stored as given.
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
        this.barcode = barcode;
    }

    public String getAmount() {
        return amount;
    }

    public String getBarcode() {
        return barcode;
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

    public String getDocdate() {
        return docdate;
    }

    public String getDocdatetime() {
        return docdatetime;
    }

    public String getDocnum() {
        return docnum;
    }

    public String getId() {
        return id;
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

    public String getLastdate() {
        return lastdate;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getRownum() {
        return rownum;
    }

    public boolean getSelected() {
        return selected;
    }

    public String getSend_lan() {
        return send_lan;
    }

    public String getSend_lat() {
        return send_lat;
    }

    public String getTreasurer_code() {
        return treasurer_code;
    }

    /**
     * Setters exist only for values that can change after creation; identifying values such as id,
     * docnum, custcode and product_code have none.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDescr(String descr) {
        this.descr = descr;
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

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

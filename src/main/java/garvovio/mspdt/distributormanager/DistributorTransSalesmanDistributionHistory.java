/*
 * Holds one row of a salesman's distribution history as a flat value object. The constructor
 * copies every argument into a field of the same name, and each field is read back through its own
 * getter with no conversion or checking. Almost all values, including quantities, prices and
 * amounts, are kept as String, so any parsing or arithmetic happens in the calling code. Only id
 * is an int, and the four order and payment discount figures are double. The fields confirmed,
 * confirmedtime and order_docnum can still be changed through setters after construction, while
 * every other field is fixed once the constructor returns.
 */
package garvovio.mspdt.distributormanager;

/**
 * Instances are built in one step from the full argument list. There is no no-argument
 * constructor, so code that creates a row must supply every value, passing null or an empty string
 * where a value is absent.
 */
public class DistributorTransSalesmanDistributionHistory
{

    /**
     * Amount, price and quantity fields are Strings, so a value such as "12.50" comes back exactly
     * as it was passed in. Compared as text, "100" sorts before "20", so callers must parse these
     * values before sorting or summing them.
     */
    private final String amount;
    private final String billid;
    private final String billnumber;
    private final String billtype;
    private final String cargo_weight;
    private final String cargo_weight_amount;
    private final String category_code;
    /**
     * Unlike the fields around it, confirmed is not final, because setConfirmed can replace it
     * after construction. The same holds for confirmedtime and order_docnum.
     */
    private String confirmed;
    private String confirmedtime;
    private final String costamount;
    private final String costprice;
    private final String customer_code;
    private final String customer_ttd;
    private final String damount;
    private final String ddocdate;
    private final String delivery_amount;
    private final String delivery_code;
    private final String delivery_price;
    private final String delivery_qnty;
    private final String delivery_send_time;
    private final String delivery_unit;
    private final String descr;
    private final String direction_code;
    private final String discount_amount;
    /**
     * The four discount_order and discount_payment fields are primitive double, so they can never
     * be null. A caller with no discount must pass 0.0, and the getters then cannot tell an absent
     * discount from a zero one.
     */
    private final double discount_order;
    private final double discount_order_amount;
    private final double discount_payment;
    private final double discount_payment_amount;
    private final String discount_percent;
    private final String display_accountnumber;
    private final String display_category;
    private final String display_customer;
    private final String display_delivery;
    private final String display_delivery_unit;
    private final String display_direction;
    private final String display_phone;
    private final String display_product;
    private final String display_product_brand;
    private final String display_product_category;
    private final String display_product_group;
    private final String display_to_treasurer;
    private final String display_unit;
    private final String docdate;
    private final String docdatetime;
    private final String docnum;
    private final String downloadtime;
    private final String dprice;
    private final String dqnty;
    private final String dunit_code;
    private final String equivalent_qnty;
    private final String gift_amount;
    private final String gift_price;
    private final String gift_qnty;
    private final String group_code;
    private final String group_date;
    private final String horgodol;
    private final String horgodol_value;
    /**
     * id is the only int field. The class does not check it for uniqueness, so two rows may carry
     * the same id and neither is merged nor rejected here.
     */
    private final int id;
    private final String isShow;
    private final String is_card;
    private final String is_gps;
    private final String isnewsale;
    private final String loandate;
    private final String lottery;
    /**
     * order_docnum can be replaced through setOrder_docnum, so the value passed to the constructor
     * may later be overwritten. Readers always see whichever value was set last.
     */
    private String order_docnum;
    private final String package_gift_qnty;
    private final String package_qnty;
    private final String payable_amount;
    private final String payment_type;
    private final String price;
    private final String product_code;
    private final String product_expiry_date;
    private final String product_rownum;
    private final String qnty;
    private final String qrData;
    private final String rownum;
    private final String sales;
    private final String send_docnum;
    private final String send_lan;
    private final String send_lat;
    private final String send_time;
    private final String stock_name;
    private final String tcode;
    private final String to_treasurer_code;
    private final String treasurer_code;

    private final String treasurer_name;
    private final String unit_code;

    /**
     * The parameters are positional and nearly all share the type String. Passing two values in
     * swapped order therefore compiles without error and silently stores each in the other's
     * field. Callers must follow this exact parameter order, which differs from the order in which
     * the fields are declared. For example, billnumber is the third parameter, yet it is declared
     * after billid and assigned well after docdate. The four double discount arguments sit between
     * is_card and loandate. No argument is validated, trimmed or copied: null and empty strings
     * are stored as given.
     */
    public DistributorTransSalesmanDistributionHistory(int id, String docnum, String billnumber, String docdate, String descr, String product_code, String display_product, String unit_code, String qnty, String price, String amount, String customer_code, String display_customer, String send_lat, String send_lan, String treasurer_code, String treasurer_name, String payment_type, String sales, String docdatetime, String isShow, String dqnty, String dunit_code, String dprice, String damount, String ddocdate, String isnewsale, String tcode, String confirmed, String confirmedtime, String downloadtime, String order_docnum, String horgodol, String horgodol_value, String send_time, String group_date, String group_code, String rownum, String gift_qnty, String gift_amount, String billid, String qrData, String lottery, String billtype, String is_gps, String is_card, double discount_payment, double discount_payment_amount, double discount_order, double discount_order_amount, String loandate, String equivalent_qnty, String package_qnty, String to_treasurer_code, String send_docnum, String display_delivery, String product_rownum, String costprice, String costamount, String display_unit, String display_delivery_unit, String gift_price, String stock_name, String customer_ttd, String payable_amount, String package_gift_qnty, String cargo_weight, String cargo_weight_amount, String discount_percent, String discount_amount, String product_expiry_date, String display_phone, String display_accountnumber, String delivery_code, String display_to_treasurer, String delivery_unit, String delivery_qnty, String delivery_price, String delivery_amount, String delivery_send_time, String category_code, String direction_code, String display_direction, String display_category, String display_product_brand, String display_product_category, String display_product_group)
    {
        // Each assignment copies one parameter into the field of the same name. The order of these
        // statements has no effect because none of them reads another field. Adding a new field
        // means adding its parameter, its assignment here and its getter.
        this.id                        = id;
        this.docnum                    = docnum;
        this.docdate                   = docdate;
        this.descr                     = descr;
        this.product_code              = product_code;
        this.display_product           = display_product;
        this.unit_code                 = unit_code;
        this.qnty                      = qnty;
        this.price                     = price;
        this.amount                    = amount;
        this.customer_code             = customer_code;
        this.display_customer          = display_customer;
        this.send_lat                  = send_lat;
        this.send_lan                  = send_lan;
        this.treasurer_code            = treasurer_code;
        this.treasurer_name            = treasurer_name;
        this.payment_type              = payment_type;
        this.docdatetime               = docdatetime;
        this.isShow                    = isShow;
        this.dqnty                     = dqnty;
        this.dunit_code                = dunit_code;
        this.dprice                    = dprice;
        this.damount                   = damount;
        this.ddocdate                  = ddocdate;
        this.isnewsale                 = isnewsale;
        this.tcode                     = tcode;
        // confirmed and confirmedtime get their starting values here but may later be overwritten
        // through their setters. The values passed in are therefore not guaranteed to be the ones
        // read back.
        this.confirmed                 = confirmed;
        this.confirmedtime             = confirmedtime;
        this.downloadtime              = downloadtime;
        this.order_docnum              = order_docnum;
        this.horgodol                  = horgodol;
        this.horgodol_value            = horgodol_value;
        this.billnumber                = billnumber;
        this.sales                     = sales;
        this.send_time                 = send_time;
        this.group_date                = group_date;
        this.group_code                = group_code;
        this.rownum                    = rownum;
        this.gift_qnty                 = gift_qnty;
        this.gift_amount               = gift_amount;
        this.billid                    = billid;
        this.billtype                  = billtype;
        this.qrData                    = qrData;
        this.lottery                   = lottery;
        this.is_gps                    = is_gps;
        this.is_card                   = is_card;
        // The discount values arrive as primitive doubles, so no unboxing takes place and a null
        // can never reach these fields.
        this.discount_payment          = discount_payment;
        this.discount_payment_amount   = discount_payment_amount;
        this.discount_order            = discount_order;
        this.discount_order_amount     = discount_order_amount;
        this.loandate                  = loandate;
        this.equivalent_qnty           = equivalent_qnty;
        this.package_qnty              = package_qnty;
        this.to_treasurer_code         = to_treasurer_code;
        this.send_docnum               = send_docnum;
        this.display_delivery          = display_delivery;
        this.product_rownum            = product_rownum;
        this.costprice                 = costprice;
        this.costamount                = costamount;
        this.display_unit              = display_unit;
        this.display_delivery_unit     = display_delivery_unit;
        this.gift_price                = gift_price;
        this.stock_name                = stock_name;
        this.customer_ttd              = customer_ttd;
        this.payable_amount            = payable_amount;
        this.package_gift_qnty         = package_gift_qnty;
        this.cargo_weight              = cargo_weight;
        this.cargo_weight_amount       = cargo_weight_amount;
        this.discount_percent          = discount_percent;
        this.discount_amount           = discount_amount;
        this.product_expiry_date       = product_expiry_date;
        this.display_phone             = display_phone;
        this.display_accountnumber     = display_accountnumber;
        this.delivery_code             = delivery_code;
        this.display_to_treasurer      = display_to_treasurer;
        this.delivery_unit             = delivery_unit;
        this.delivery_qnty             = delivery_qnty;
        this.delivery_price            = delivery_price;
        this.delivery_amount           = delivery_amount;
        this.delivery_send_time        = delivery_send_time;
        this.category_code             = category_code;
        this.direction_code            = direction_code;
        this.display_direction         = display_direction;
        this.display_category          = display_category;
        this.display_product_brand     = display_product_brand;
        this.display_product_category  = display_product_category;
        this.display_product_group     = display_product_group;
    }

    /**
     * Each getter returns the stored reference unchanged, so a null given to the constructor comes
     * back as null. Callers that parse a value must handle null and empty text themselves:
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on "".
     */
    public String getAmount()
    {
        return amount;
    }

    public String getBillid()
    {
        return billid;
    }

    public String getBillnumber()
    {
        return billnumber;
    }

    public String getBilltype()
    {
        return billtype;
    }

    public String getCargo_weight()
    {
        return cargo_weight;
    }

    public String getCargo_weight_amount()
    {
        return cargo_weight_amount;
    }

    public String getCategory_code()
    {
        return category_code;
    }

    /**
     * Returns the latest value set by the constructor or by setConfirmed. The class gives its
     * content no meaning, so what counts as confirmed is decided entirely by callers.
     */
    public String getConfirmed()
    {
        return confirmed;
    }

    public String getConfirmedtime()
    {
        return confirmedtime;
    }

    /**
     * The getter is spelled getCostamounte yet returns the costamount field. Callers, and any
     * JavaBeans-style property lookup, must use this spelling, which exposes a property named
     * costamounte rather than costamount.
     */
    public String getCostamounte()
    {
        return costamount;
    }

    public String getCostprice()
    {
        return costprice;
    }

    public String getCustomer_code()
    {
        return customer_code;
    }

    public String getCustomer_ttd()
    {
        return customer_ttd;
    }

    public String getDamount()
    {
        return damount;
    }

    public String getDdocdate()
    {
        return ddocdate;
    }

    public String getDelivery_amount()
    {
        return delivery_amount;
    }

    public String getDelivery_code()
    {
        return delivery_code;
    }

    public String getDelivery_price()
    {
        return delivery_price;
    }

    public String getDelivery_qnty()
    {
        return delivery_qnty;
    }

    public String getDelivery_send_time()
    {
        return delivery_send_time;
    }

    public String getDelivery_unit()
    {
        return delivery_unit;
    }

    public String getDescr()
    {
        return descr;
    }

    public String getDirection_code()
    {
        return direction_code;
    }

    public String getDiscount_amount()
    {
        return discount_amount;
    }

    public double getDiscount_order()
    {
        return discount_order;
    }

    public double getDiscount_order_amount()
    {
        return discount_order_amount;
    }

    public double getDiscount_payment()
    {
        return discount_payment;
    }

    public double getDiscount_payment_amount()
    {
        return discount_payment_amount;
    }

    /**
     * discount_percent and discount_amount are Strings, while the four other discount values are
     * doubles. Code that combines them must parse these two first, handling null and empty text.
     */
    public String getDiscount_percent()
    {
        return discount_percent;
    }

    public String getDisplay_accountnumber()
    {
        return display_accountnumber;
    }

    public String getDisplay_category()
    {
        return display_category;
    }

    public String getDisplay_customer()
    {
        return display_customer;
    }

    public String getDisplay_delivery()
    {
        return display_delivery;
    }

    public String getDisplay_delivery_unit()
    {
        return display_delivery_unit;
    }

    public String getDisplay_direction()
    {
        return display_direction;
    }

    public String getDisplay_phone()
    {
        return display_phone;
    }

    public String getDisplay_product()
    {
        return display_product;
    }

    public String getDisplay_product_brand()
    {
        return display_product_brand;
    }

    public String getDisplay_product_category()
    {
        return display_product_category;
    }

    public String getDisplay_product_group()
    {
        return display_product_group;
    }

    public String getDisplay_to_treasurer()
    {
        return display_to_treasurer;
    }

    public String getDisplay_unit()
    {
        return display_unit;
    }

    public String getDocdate()
    {
        return docdate;
    }

    public String getDocdatetime()
    {
        return docdatetime;
    }

    public String getDocnum()
    {
        return docnum;
    }

    public String getDownloadtime()
    {
        return downloadtime;
    }

    public String getDprice()
    {
        return dprice;
    }

    public String getDqnty()
    {
        return dqnty;
    }

    public String getDunit_code()
    {
        return dunit_code;
    }

    public String getEquivalent_qnty()
    {
        return equivalent_qnty;
    }

    public String getGift_amount()
    {
        return gift_amount;
    }

    public String getGift_price()
    {
        return gift_price;
    }

    public String getGift_qnty()
    {
        return gift_qnty;
    }

    public String getGroup_code()
    {
        return group_code;
    }

    public String getGroup_date()
    {
        return group_date;
    }

    public String getHorgodol()
    {
        return horgodol;
    }

    public String getHorgodol_value()
    {
        return horgodol_value;
    }

    /**
     * id is returned as a primitive int, so it is never null, unlike every String getter in the
     * class.
     */
    public int getId()
    {
        return id;
    }

    /**
     * isShow, is_card, is_gps and isnewsale are returned as Strings rather than booleans. Their
     * flag values are whatever text the caller stored, so they must be compared as text.
     */
    public String getIsShow()
    {
        return isShow;
    }

    public String getIs_card()
    {
        return is_card;
    }

    public String getIs_gps()
    {
        return is_gps;
    }

    public String getIsnewsale()
    {
        return isnewsale;
    }

    public String getLoandate()
    {
        return loandate;
    }

    public String getLottery()
    {
        return lottery;
    }

    public String getOrder_docnum()
    {
        return order_docnum;
    }

    public String getPackage_gift_qnty()
    {
        return package_gift_qnty;
    }

    public String getPackage_qnty()
    {
        return package_qnty;
    }

    public String getPayable_amount()
    {
        return payable_amount;
    }

    public String getPayment_type()
    {
        return payment_type;
    }

    public String getPrice()
    {
        return price;
    }

    public String getProduct_code()
    {
        return product_code;
    }

    public String getProduct_expiry_date()
    {
        return product_expiry_date;
    }

    public String getProduct_rownum()
    {
        return product_rownum;
    }

    /**
     * qnty, dqnty, equivalent_qnty, package_qnty and the gift and delivery quantities are all
     * text, and this class enforces no relation between them. A row may carry any combination of
     * these values, including ones that disagree.
     */
    public String getQnty()
    {
        return qnty;
    }

    public String getQrData()
    {
        return qrData;
    }

    public String getRownum()
    {
        return rownum;
    }

    public String getSales()
    {
        return sales;
    }

    public String getSend_docnum()
    {
        return send_docnum;
    }

    public String getSend_lan()
    {
        return send_lan;
    }

    /**
     * send_lat and send_lan are stored and returned as separate Strings, and nothing keeps them
     * paired. A caller that reads one should also check the other for null or empty text before
     * using them together.
     */
    public String getSend_lat()
    {
        return send_lat;
    }

    public String getSend_time()
    {
        return send_time;
    }

    public String getStock_name()
    {
        return stock_name;
    }

    public String getTcode()
    {
        return tcode;
    }

    public String getTo_treasurer_code()
    {
        return to_treasurer_code;
    }

    /**
     * treasurer_code, treasurer_name, to_treasurer_code and display_to_treasurer are stored
     * independently. No check here ensures that a code and its display text describe the same
     * entry.
     */
    public String getTreasurer_code()
    {
        return treasurer_code;
    }

    public String getTreasurer_name()
    {
        return treasurer_name;
    }

    public String getUnit_code()
    {
        return unit_code;
    }

    /**
     * setConfirmed replaces only confirmed and leaves confirmedtime untouched, so code that
     * records a confirmation must call both setters to keep the pair consistent. The setters are
     * not synchronized, so a row that is changed while shared between threads needs outside
     * locking for other threads to see the new values reliably.
     */
    public void setConfirmed(String confirmed)
    {
        this.confirmed = confirmed;
    }

    /**
     * Accepts any String, including null. It does not check that the text is a valid time or that
     * confirmed was also set.
     */
    public void setConfirmedtime(String confirmedtime)
    {
        this.confirmedtime = confirmedtime;
    }

    /**
     * Replacing order_docnum leaves docnum, send_docnum and every other field unchanged. A caller
     * that compared getOrder_docnum against the earlier value will get a different result after
     * this call.
     */
    public void setOrder_docnum(String order_docnum)
    {
        this.order_docnum = order_docnum;
    }
}

package garvovio.mspdt.distributormanager;

/**
 * One line of a distribution (delivery) document: the pre-order line as downloaded, what was
 * delivered (d* fields), its sync state and the customer's tax number. Every value is kept as the
 * constructor receives it. The constructor is positional, in the order of the first 73 parameters
 * of DistributorTransSalesmanDistributionHistory, followed by the customer's TIN. Only confirmed,
 * confirmedtime and order_docnum change after construction.
 */
public class DistributorTransSalesmanDistribution
{

    private final int id;
    private final String docnum;
    private final String billnumber;
    private final String docdate;
    private final String descr;
    private final String product_code;
    private final String display_product;
    private final String unit_code;
    private final String qnty;
    private final String price;
    private final String amount;
    private final String customer_code;
    private final String display_customer;
    private final String send_lat;
    private final String send_lan;
    private final String treasurer_code;
    private final String treasurer_name;
    private final String payment_type;
    private final String sales;
    private final String docdatetime;
    private final String isShow;
    private final String dqnty;
    private final String dunit_code;
    private final String dprice;
    private final String damount;
    private final String ddocdate;
    private final String isnewsale;
    private final String tcode;
    private String confirmed;
    private String confirmedtime;
    private final String downloadtime;
    private String order_docnum;
    private final String horgodol;
    private final String horgodol_value;
    private final String send_time;
    private final String group_date;
    private final String group_code;
    private final String rownum;
    private final String gift_qnty;
    private final String gift_amount;
    private final String billid;
    private final String qrData;
    private final String lottery;
    private final String billtype;
    private final String is_gps;
    private final String is_card;
    private final double discount_payment;
    private final double discount_payment_amount;
    private final double discount_order;
    private final double discount_order_amount;
    private final String loandate;
    private final String equivalent_qnty;
    private final String package_qnty;
    private final String to_treasurer_code;
    private final String send_docnum;
    private final String display_delivery;
    private final String product_rownum;
    private final String costprice;
    private final String costamount;
    private final String display_unit;
    private final String display_delivery_unit;
    private final String gift_price;
    private final String stock_name;
    private final String customer_ttd;
    private final String payable_amount;
    private final String package_gift_qnty;
    private final String cargo_weight;
    private final String cargo_weight_amount;
    private final String discount_percent;
    private final String discount_amount;
    private final String product_expiry_date;
    private final String display_phone;
    private final String display_accountnumber;
    private final String customerTin;

    public DistributorTransSalesmanDistribution(int id, String docnum, String billnumber, String docdate, String descr, String product_code, String display_product, String unit_code, String qnty, String price, String amount, String customer_code, String display_customer, String send_lat, String send_lan, String treasurer_code, String treasurer_name, String payment_type, String sales, String docdatetime, String isShow, String dqnty, String dunit_code, String dprice, String damount, String ddocdate, String isnewsale, String tcode, String confirmed, String confirmedtime, String downloadtime, String order_docnum, String horgodol, String horgodol_value, String send_time, String group_date, String group_code, String rownum, String gift_qnty, String gift_amount, String billid, String qrData, String lottery, String billtype, String is_gps, String is_card, double discount_payment, double discount_payment_amount, double discount_order, double discount_order_amount, String loandate, String equivalent_qnty, String package_qnty, String to_treasurer_code, String send_docnum, String display_delivery, String product_rownum, String costprice, String costamount, String display_unit, String display_delivery_unit, String gift_price, String stock_name, String customer_ttd, String payable_amount, String package_gift_qnty, String cargo_weight, String cargo_weight_amount, String discount_percent, String discount_amount, String product_expiry_date, String display_phone, String display_accountnumber, String customerTin)
    {
        this.id                      = id;
        this.docnum                  = docnum;
        this.billnumber              = billnumber;
        this.docdate                 = docdate;
        this.descr                   = descr;
        this.product_code            = product_code;
        this.display_product         = display_product;
        this.unit_code               = unit_code;
        this.qnty                    = qnty;
        this.price                   = price;
        this.amount                  = amount;
        this.customer_code           = customer_code;
        this.display_customer        = display_customer;
        this.send_lat                = send_lat;
        this.send_lan                = send_lan;
        this.treasurer_code          = treasurer_code;
        this.treasurer_name          = treasurer_name;
        this.payment_type            = payment_type;
        this.sales                   = sales;
        this.docdatetime             = docdatetime;
        this.isShow                  = isShow;
        this.dqnty                   = dqnty;
        this.dunit_code              = dunit_code;
        this.dprice                  = dprice;
        this.damount                 = damount;
        this.ddocdate                = ddocdate;
        this.isnewsale               = isnewsale;
        this.tcode                   = tcode;
        this.confirmed               = confirmed;
        this.confirmedtime           = confirmedtime;
        this.downloadtime            = downloadtime;
        this.order_docnum            = order_docnum;
        this.horgodol                = horgodol;
        this.horgodol_value          = horgodol_value;
        this.send_time               = send_time;
        this.group_date              = group_date;
        this.group_code              = group_code;
        this.rownum                  = rownum;
        this.gift_qnty               = gift_qnty;
        this.gift_amount             = gift_amount;
        this.billid                  = billid;
        this.qrData                  = qrData;
        this.lottery                 = lottery;
        this.billtype                = billtype;
        this.is_gps                  = is_gps;
        this.is_card                 = is_card;
        this.discount_payment        = discount_payment;
        this.discount_payment_amount = discount_payment_amount;
        this.discount_order          = discount_order;
        this.discount_order_amount   = discount_order_amount;
        this.loandate                = loandate;
        this.equivalent_qnty         = equivalent_qnty;
        this.package_qnty            = package_qnty;
        this.to_treasurer_code       = to_treasurer_code;
        this.send_docnum             = send_docnum;
        this.display_delivery        = display_delivery;
        this.product_rownum          = product_rownum;
        this.costprice               = costprice;
        this.costamount              = costamount;
        this.display_unit            = display_unit;
        this.display_delivery_unit   = display_delivery_unit;
        this.gift_price              = gift_price;
        this.stock_name              = stock_name;
        this.customer_ttd            = customer_ttd;
        this.payable_amount          = payable_amount;
        this.package_gift_qnty       = package_gift_qnty;
        this.cargo_weight            = cargo_weight;
        this.cargo_weight_amount     = cargo_weight_amount;
        this.discount_percent        = discount_percent;
        this.discount_amount         = discount_amount;
        this.product_expiry_date     = product_expiry_date;
        this.display_phone           = display_phone;
        this.display_accountnumber   = display_accountnumber;
        this.customerTin             = customerTin;
    }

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

    public String getConfirmed()
    {
        return confirmed;
    }

    public String getConfirmedtime()
    {
        return confirmedtime;
    }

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

    public String getCustomerTin()
    {
        return customerTin;
    }

    public String getDamount()
    {
        return damount;
    }

    public String getDdocdate()
    {
        return ddocdate;
    }

    public String getDescr()
    {
        return descr;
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

    public String getDiscount_percent()
    {
        return discount_percent;
    }

    public String getDisplay_accountnumber()
    {
        return display_accountnumber;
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

    public String getDisplay_phone()
    {
        return display_phone;
    }

    public String getDisplay_product()
    {
        return display_product;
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

    public String getIsShow()
    {
        return isShow;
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

    public void setConfirmed(String confirmed)
    {
        this.confirmed = confirmed;
    }

    public void setConfirmedtime(String confirmedtime)
    {
        this.confirmedtime = confirmedtime;
    }

    public void setOrder_docnum(String order_docnum)
    {
        this.order_docnum = order_docnum;
    }

}

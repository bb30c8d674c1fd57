/*
 * Holds one immutable record made of document, customer, product and delivery values. Identifiers
 * and dates are Strings, quantity, price, gift and discount figures are doubles, and the delivery
 * figures are Strings. All fields are final and set only by the constructor, and the class exposes
 * only getters.
 */
package garvovio.mspdt.distributormanager;

public class CustomerHistory {
    private final String docnum;
    private final String docdate;
    private final String payment_type;
    private final String customer_code;
    private final String display_customer;
    private final String product_code;
    private final String display_product;
    private final String unit_code;
    private final String unit_name;
    /**
     * qnty through gift_amount and the discount fields are primitive doubles, so they can never be
     * null and always hold whatever number was passed.
     */
    private final double qnty;
    private final double price;
    private final double amount;
    private final double gift_qnty;
    private final double gift_amount;
    private final String type;
    private final String billid;
    private final String docdatetime;
    private final String billtype;
    private final String order_docnum;
    private final String group_code;
    private final String group_date;
    /**
     * delivery_qnty and delivery_amount are Strings, unlike qnty and amount, so readers must parse
     * them and handle null or blank text.
     */
    private final String delivery_qnty;
    private final String delivery_amount;
    private final String delivery_send_time;
    private final double discount_payment;
    private final double discount_payment_amount;
    private final double discount_order;
    private final double discount_order_amount;

    /**
     * Parameter order differs from field order: payment_type follows display_customer, the four
     * discount values follow gift_amount, and type comes last. Call sites must follow this
     * parameter list, not the field list. Most neighbouring parameters share a type, so a swap
     * still compiles; passing price and amount in reverse, for instance, silently exchanges them.
     */
    public CustomerHistory(String docnum,String docdate,String customer_code,String display_customer,String payment_type,String product_code,String display_product,String unit_code,String unit_name,double qnty,double price,double amount,
                           double gift_qnty,double gift_amount,double discount_payment,double discount_payment_amount,double discount_order,double discount_order_amount,String billid,String docdatetime,String billtype,
                           String order_docnum,String group_code,String group_date,String delivery_qnty,String delivery_amount,String delivery_send_time,String type) {
        this.docnum = docnum;
        this.docdate = docdate;
        this.payment_type = payment_type;
        this.customer_code = customer_code;
        this.display_customer = display_customer;
        this.product_code = product_code;
        this.display_product = display_product;
        this.unit_code = unit_code;
        this.unit_name = unit_name;
        this.qnty = qnty;
        this.price = price;
        this.amount = amount;
        this.gift_qnty = gift_qnty;
        this.gift_amount = gift_amount;
        this.type = type;
        this.billid = billid;
        this.docdatetime = docdatetime;
        this.billtype = billtype;
        this.order_docnum = order_docnum;
        this.group_code = group_code;
        this.group_date = group_date;
        this.delivery_qnty = delivery_qnty;
        this.delivery_amount = delivery_amount;
        this.delivery_send_time = delivery_send_time;
        this.discount_payment = discount_payment;
        this.discount_payment_amount = discount_payment_amount;
        this.discount_order = discount_order;
        this.discount_order_amount = discount_order_amount;
    }

    /**
     * amount is stored as given; nothing here checks that it equals qnty times price.
     */
    public double getAmount() {
        return amount;
    }

    public String getBillid() {
        return billid;
    }

    public String getBilltype() {
        return billtype;
    }

    /**
     * Returns display_customer; there is no separate customer name field.
     */
    public String getCustname() {
        return display_customer;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    /**
     * Returns the raw delivery string exactly as passed, which may be null.
     */
    public String getDelivery_amount() {
        return delivery_amount;
    }

    public String getDelivery_qnty() {
        return delivery_qnty;
    }

    public String getDelivery_send_time() {
        return delivery_send_time;
    }

    /**
     * Each discount getter returns its stored double directly; zero is a normal value and there is
     * no missing-value state.
     */
    public double getDiscount_order() {
        return discount_order;
    }

    public double getDiscount_order_amount() {
        return discount_order_amount;
    }

    public double getDiscount_payment() {
        return discount_payment;
    }

    public double getDiscount_payment_amount() {
        return discount_payment_amount;
    }

    public String getDisplay_product() {
        return display_product;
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

    public double getGift_amount() {
        return gift_amount;
    }

    public double getGift_qnty() {
        return gift_qnty;
    }

    public String getGroup_code() {
        return group_code;
    }

    public String getGroup_date() {
        return group_date;
    }

    public String getOrder_docnum() {
        return order_docnum;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public double getPrice() {
        return price;
    }

    public String getProduct_code() {
        return product_code;
    }

    public double getQnty() {
        return qnty;
    }

    public String getType() {
        return type;
    }

    public String getUnit_code() {
        return unit_code;
    }

    public String getUnit_name() {
        return unit_name;
    }
}

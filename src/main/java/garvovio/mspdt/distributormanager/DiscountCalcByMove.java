package garvovio.mspdt.distributormanager;

/**
 * Immutable gift line of the online discount calculation. Constructor order is product_name,
 * product_code, price, gift_qnty, gift_amount; the values are kept as the text received.
 */
public class DiscountCalcByMove {

    private final String product_name;
    private final String product_code;
    private final String price;
    private final String gift_qnty;
    private final String gift_amount;

    public DiscountCalcByMove(String product_name, String product_code, String price, String gift_qnty, String gift_amount) {
        this.product_name = product_name;
        this.product_code = product_code;
        this.price = price;
        this.gift_qnty = gift_qnty;
        this.gift_amount = gift_amount;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getPrice() {
        return price;
    }

    public String getGift_qnty() {
        return gift_qnty;
    }

    public String getGift_amount() {
        return gift_amount;
    }
}

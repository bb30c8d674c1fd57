/*
 * Immutable record of seven strings, all set once by the constructor and exposed only through
 * getters; a changed value needs a new instance. qnty and price stay as text, so any arithmetic on
 * them needs parsing by the caller.
 */
package garvovio.mspdt.distributormanager;

public class ProductEq {

    private final String code;
    private final String unit_code;
    private final String product_code;
    private final String qnty;
    private final String equivalent_type;
    private final String price;
    private final String base_unit;

    //Constructor
    public ProductEq(String code,String unit_code,String product_code,String qnty,String equivalent_type,String price,String base_unit) {

        // No argument is checked, so null or empty values are stored as given.
        this.code = code;
        this.unit_code = unit_code;
        this.product_code = product_code;
        this.qnty = qnty;
        this.equivalent_type = equivalent_type;
        this.price = price;
        this.base_unit = base_unit;
    }

    public String getBase_unit() {
        return base_unit;
    }

    public String getCode() {
        return code;
    }

    public String getEquivalent_type() {
        return equivalent_type;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getQnty() {
        return qnty;
    }

    public String getUnit_code() {
        return unit_code;
    }
}

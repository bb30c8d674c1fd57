package garvovio.mspdt.distributormanager;

/**
 * Immutable unit of measure of a product, as read from the unit table or the server: its code and
 * display name.
 */
public class ProductUnit {

    private final String code;
    private final String name;

    public ProductUnit(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

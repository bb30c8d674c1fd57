package garvovio.mspdt.distributormanager;

/**
 * Immutable product brand: its code and display name.
 */
public class ProductBrand {

    private final String code;
    private final String name;

    public ProductBrand(String code, String name) {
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

package garvovio.mspdt.distributormanager;

/**
 * Immutable customer row of the customer picker. Constructor order is code, name, address.
 */
public class DistributorCustomerOrder {

    private final String code;
    private final String name;
    private final String address;

    public DistributorCustomerOrder(String code, String name, String address) {
        this.code = code;
        this.name = name;
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds three strings (code, name, visible_app), set once in the constructor and read back through
 * getters.
 */
package garvovio.mspdt.distributormanager;

public class DistributorGetPrice {
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getVisible_app() {
        return visible_app;
    }

    private final String code,name,visible_app;

    public DistributorGetPrice(String code, String name, String visible_app) {
        this.code = code;
        this.name = name;
        this.visible_app = visible_app;

    }
}

/*
 * Immutable record of four strings (code, config name, config value and treasurer code), set once
 * in the constructor and read only through its getters.
 */
package garvovio.mspdt.distributormanager;

public class DistributorConfig {
    private final String code;
    private final String config_name;
    private final String config_value;
    private final String treasurer_code;

    public DistributorConfig(String code, String config_name, String config_value, String treasurer_code) {
        this.code = code;
        this.config_name = config_name;
        this.config_value = config_value;
        this.treasurer_code = treasurer_code;
    }

    public String getCode() {
        return this.code;
    }

    public String getConfig_name() {
        return this.config_name;
    }

    public String getConfig_value() {
        return this.config_value;
    }

    public String getTreasurer_code() {
        return this.treasurer_code;
    }
}

/*
 * Immutable holder for a code, a configuration name and value, and a treasurer code, all stored as
 * given and returned by getters.
 */
package garvovio.mspdt.distributormanager;

public class DistributorSales {

	private final String code;
	private final String  config_name;
    private final String config_value;
    private final String treasurer_code;

	public DistributorSales (String code, String config_name, String config_value, String treasurer_code) {
		this.code = code;
		this.config_name = config_name;
        this.config_value = config_value;
        this.treasurer_code = treasurer_code;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getConfig_name() {
		return config_name;
	}
	
	public String getConfig_value() {
		return config_value;
	}

    public String getTreasurer_code(){
        return treasurer_code;
    }
	
}

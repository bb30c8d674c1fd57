/*
 * Immutable record of one salesman's twelve text fields, all set once in the constructor and
 * exposed through getters. Nothing is checked or converted, so null values pass through as given.
 * SalesmanListViewAdapter reads the code, name and phone for display and filters on the name.
 */
package garvovio.mspdt.distributormanager;

public class Salesman {

    private final String code;
    private final String gcm_regid;
    private final String treasurer_code;
    private final String descr;
    private final String salesman_username;
    private final String sync_setting;
    private final String worktime_start;
    private final String worktime_end;
    private final String supervisor_code;
    private final String name;
    private final String shop_count;
    private final String phone;

    /**
     * All parameters are positional Strings, so callers must pass them in exactly this order;
     * swapping two of them still compiles.
     */
    public Salesman(String code, String gcm_regid, String treasurer_code, String descr,
    String salesman_username, String sync_setting, String worktime_start,
    String worktime_end, String supervisor_code, String name, String shop_count,
    String phone)
    {
        this.code = code;
        this.gcm_regid = gcm_regid;
        this.treasurer_code = treasurer_code;
        this.descr = descr;
        this.salesman_username = salesman_username;
        this.sync_setting = sync_setting;
        this.worktime_start = worktime_start;
        this.worktime_end = worktime_end;
        this.supervisor_code = supervisor_code;
        this.name = name;
        this.shop_count = shop_count;
        this.phone = phone;
    }

    public String getCode() {
        return this.code;
    }
    public String getDescr() {
        return this.descr;
    }
    public String getGcm_regid() {
        return this.gcm_regid;
    }
    public String getName() {
        return this.name;
    }
    public String getPhone() {
        return this.phone;
    }
    public String getSalesman_username() {
        return this.salesman_username;
    }
    /**
     * The shop count and the work times are kept as text; a caller that needs numbers must parse
     * them.
     */
    public String getShop_count() {
        return this.shop_count;
    }
    public String getSupervisor_code() {
        return this.supervisor_code;
    }
    public String getSync_setting() {
        return this.sync_setting;
    }
    public String getTreasurer_code() {
        return this.treasurer_code;
    }
    public String getWorktime_end() {
        return this.worktime_end;
    }
    public String getWorktime_start() {
        return this.worktime_start;
    }
}

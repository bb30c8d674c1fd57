/*
 * Immutable record of twenty-three string fields, each set once by the constructor and each read
 * through its own getter. It has no logic, so whatever strings it is given, including null or
 * empty ones, are what its getters return. The values cover contact details, two coordinate
 * strings, several codes, flag strings, dates, seven weekday fields and an image string.
 */
package garvovio.mspdt.distributormanager;

/**
 * Every field is final and has no setter, so an instance cannot change after construction.
 */
public class DistributorPollQuestion {
	
	private final String code;
	private final String  name;
    private final String phone;
    private final String freezer_number;
    private final String address;
    /**
     * The coordinates stay as strings; any numeric parsing is left to the code that reads them.
     */
    private final String lat;
    private final String lan;
    private final String treasurer_code;
    private final String catery_code;
    private final String price_code;
    private final String isdel;
    private final String last_update;
    private final String created_date;
    /**
     * One field for each weekday, from mon through sun, each stored and returned as given.
     */
    private final String mon;
    private final String tue;
    private final String wed;
    private final String thu;
    private final String fri;
    private final String sat;
    private final String sun;
    /**
     * Flag values are strings here, not booleans, so callers compare their text.
     */
    private final String isShow;
    private final String type_code;
    private final String imgs;

    /**
     * All twenty-three parameters are Strings in positional order, so swapping two arguments
     * compiles without error and silently stores values in the wrong fields.
     */
    public DistributorPollQuestion(String code, String name, String phone, String freezer_number, String address, String lat, String lan, String treasurer_code, String catery_code, String price_code, String isdel, String last_update, String created_date, String mon, String tue, String wed, String thu, String fri, String sat, String sun, String isShow, String type_code, String imgs) {
        this.code = code;
        this.name = name;
        this.phone = phone;
        this.freezer_number = freezer_number;
        this.address = address;
        this.lat = lat;
        this.lan = lan;
        this.treasurer_code = treasurer_code;
        this.catery_code = catery_code;
        this.price_code = price_code;
        this.isdel = isdel;
        this.last_update = last_update;
        this.created_date = created_date;
        this.mon = mon;
        this.tue = tue;
        this.wed = wed;
        this.thu = thu;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
        this.isShow = isShow;
        this.type_code = type_code;
        this.imgs = imgs;
    }

    /**
     * The getters are in alphabetical order, not in constructor order.
     */
    public String getAddress() {
        return address;
    }

    public String getCatery_code() {
        return catery_code;
    }

    public String getCode() {
        return code;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getFreezer_number() {
        return freezer_number;
    }

    public String getFri() {
        return fri;
    }

    public String getImgs() {
        return imgs;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getIsdel() {
        return isdel;
    }

    public String getLan() {
        return lan;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getLat() {
        return lat;
    }

    public String getMon() {
        return mon;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice_code() {
        return price_code;
    }

    public String getSat() {
        return sat;
    }

    public String getSun() {
        return sun;
    }

    public String getThu() {
        return thu;
    }

    public String getTreasurer_code() {
        return treasurer_code;
    }

    public String getTue() {
        return tue;
    }

    public String getType_code() {
        return type_code;
    }

    public String getWed() {
        return wed;
    }
}

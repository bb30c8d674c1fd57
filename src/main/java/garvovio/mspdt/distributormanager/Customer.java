/*
 * Holds one customer record as an immutable set of values. Every field is private and final, the
 * single constructor assigns all of them, and the class offers only getters, so an instance never
 * changes after construction. Apart from gpsraduis, which is a double, each value is kept as the
 * String the caller passed. Nothing is parsed, trimmed or checked for null, so flags, codes,
 * coordinates, amounts and dates reach readers exactly as they were built.
 */
package garvovio.mspdt.distributormanager;

public class Customer {


    private final String code;
    private final String name;
    private final String phone;
    private final String freezer_number;
    private final String address;
    /**
     * lat and lan are stored as text; distance math must parse them and decide how to treat null
     * or non-numeric values.
     */
    private final String lat;
    private final String lan;
    private final String treasurer_code;
    private final String catery_code;
    private final String price_code;
    /**
     * Flag-like fields such as isdel, isShow, isvat, isbonuscard and isGovernment are Strings, not
     * booleans, so any comparison must match the exact text that was stored.
     */
    private final String isdel;
    /**
     * Date-like values such as last_update, created_date and vatpayerRegisteredDate are plain
     * strings; this class neither parses nor validates them, so their format is whatever the
     * source supplied.
     */
    private final String last_update;
    private final String created_date;
    /**
     * mon through sun are seven separate raw strings, one per weekday; the class gives their
     * content no meaning.
     */
    private final String mon;
    private final String tue;
    private final String wed;
    private final String thu;
    private final String fri;
    private final String sat;
    private final String sun;
    private final String isShow;
    private final String type_code;
    private final String imgs;
    private final String isvat;
    private final String payment_type;
    private final String ttd;
    private final String billtype;
    private final String rownum;
    private final String official_name;
    private final String mastercode;
    /**
     * gpsraduis is the only primitive field, so unlike the String fields it can never be null. It
     * holds whatever double the caller passes, including zero or a negative value, since nothing
     * here checks the range.
     */
    private final double gpsraduis;
    private final String ezen_name;
    private final String ezen_utas;
    /**
     * credit_limit and avg_month_sales look numeric but are kept as String; converting them, and
     * handling commas, blanks or null, is left to callers.
     */
    private final String credit_limit;
    private final String received_name;
    private final String received_phone;
    private final String aimag;
    private final String duureg;
    private final String horoo;
    private final String davuu_bairshil;
    private final String email;
    private final String avg_month_sales;
    private final String year_of_operation;
    private final String work_our_org;
    private final String area_store;
    private final String size_product_store;
    private final String ownership_type;
    private final String property;
    private final String posname;
    private final String pos_number;
    private final String internet;
    private final String isbonuscard;
    private final String bonuscardnumber;
    private final String fb;
    private final String fbgroup;
    private final String descr;
    private final String districtCode;
    private final String display_district;
    private final String freeProject;
    private final String cityPayer;
    private final String vatPayer;
    private final String vatpayerRegisteredDate;
    private final String isGovernment;
    private final String customerTin;
    private final String consumerNo;
    private final String taxType;
    private final String groupcompany_code;
    private final String dmmaster_code;

    /**
     * The constructor takes the values positionally, in exactly the field declaration order above,
     * from code through dmmaster_code, with gpsraduis as the only double. Because nearly all
     * parameters are Strings, swapping two arguments at a call site still compiles and silently
     * stores values in the wrong fields. A new field must therefore be added at the same position
     * in the parameter list and at every call.
     */
    public Customer(String code, String name, String phone, String freezer_number, String address, String lat, String lan, String treasurer_code, String catery_code, String price_code, String isdel, String last_update, String created_date, String mon, String tue, String wed, String thu, String fri, String sat, String sun, String isShow, String type_code, String imgs, String isvat, String payment_type, String ttd, String billtype,String rownum,String official_name,String mastercode,double gpsraduis,String ezen_name,String ezen_utas,String credit_limit,String received_name,String received_phone,String aimag,String duureg,String horoo,String davuu_bairshil,String email,String avg_month_sales,String year_of_operation,String work_our_org,String area_store,String size_product_store,String ownership_type,String property,String posname,String pos_number,String internet,String isbonuscard,String bonuscardnumber,String fb,String fbgroup,String descr,String districtCode,String display_district,String freeProject,String cityPayer,String vatPayer,String vatpayerRegisteredDate,String isGovernment,String customerTin,String consumerNo,String taxType,String groupcompany_code,String dmmaster_code) {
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
        this.isvat = isvat;
        this.payment_type = payment_type;
        this.ttd = ttd;
        this.billtype = billtype;
        this.rownum = rownum;
        this.official_name = official_name;
        this.mastercode = mastercode;
        this.gpsraduis = gpsraduis;
        this.ezen_name = ezen_name;
        this.ezen_utas = ezen_utas;
        this.credit_limit = credit_limit;
        this.received_name = received_name;
        this.received_phone = received_phone;
        this.aimag = aimag;
        this.duureg = duureg;
        this.horoo = horoo;
        this.davuu_bairshil = davuu_bairshil;
        this.email = email;
        this.avg_month_sales = avg_month_sales;
        this.year_of_operation = year_of_operation;
        this.work_our_org = work_our_org;
        this.area_store = area_store;
        this.size_product_store = size_product_store;
        this.ownership_type = ownership_type;
        this.property = property;
        this.posname = posname;
        this.pos_number = pos_number;
        this.internet = internet;
        this.isbonuscard = isbonuscard;
        this.bonuscardnumber = bonuscardnumber;
        this.fb = fb;
        this.fbgroup = fbgroup;
        this.descr = descr;
        this.districtCode = districtCode;
        this.display_district = display_district;
        this.freeProject = freeProject;
        this.cityPayer = cityPayer;
        this.vatPayer = vatPayer;
        this.vatpayerRegisteredDate=vatpayerRegisteredDate;
        this.isGovernment = isGovernment;
        this.customerTin = customerTin;
        this.consumerNo = consumerNo;
        this.taxType = taxType;
        this.groupcompany_code=groupcompany_code;
        this.dmmaster_code=dmmaster_code;
    }
    /**
     * The getters are ordered alphabetically, not in declaration order; each returns the stored
     * reference unchanged, which is null if null was passed in.
     */
    public String getAddress() {
        return address;
    }

    public String getAimag() {
        return aimag;
    }

    public String getArea_store() {
        return area_store;
    }

    public String getAvg_month_sales() {
        return avg_month_sales;
    }

    public String getBilltype() {
        return billtype;
    }

    public String getBonuscardnumber() {
        return bonuscardnumber;
    }

    public String getCatery_code() {
        return catery_code;
    }

    public String getCityPayer() {
        return cityPayer;
    }

    /**
     * The class defines no equals or hashCode, so two Customer objects with the same code are
     * still distinct keys in a HashMap or HashSet.
     */
    public String getCode() {
        return code;
    }

    public String getConsumerNo() {
        return consumerNo;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getCredit_limit() {
        return credit_limit;
    }

    public String getCustomerTin() {
        return customerTin;
    }

    public String getDavuu_bairshil() {
        return davuu_bairshil;
    }

    public String getDescr() {
        return descr;
    }

    public String getDisplay_district() {
        return display_district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDmmaster_code() {
        return dmmaster_code;
    }

    public String getDuureg() {
        return duureg;
    }

    public String getEmail() {
        return email;
    }

    public String getEzen_name() {
        return ezen_name;
    }

    public String getEzen_utas() {
        return ezen_utas;
    }

    public String getFb() {
        return fb;
    }

    public String getFbgroup() {
        return fbgroup;
    }

    public String getFreeProject() {
        return freeProject;
    }

    public String getFreezer_number() {
        return freezer_number;
    }

    public String getFri() {
        return fri;
    }

    /**
     * Returns the primitive radius, so this is the one getter with no null case to handle.
     */
    public double getGpsraduis() {
        return gpsraduis;
    }

    public String getGroupcompany_code() {
        return groupcompany_code;
    }

    public String getHoroo() {
        return horoo;
    }

    public String getImgs() {
        return imgs;
    }

    public String getInternet() {
        return internet;
    }

    public String getIsGovernment() {
        return isGovernment;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getIsbonuscard() {
        return isbonuscard;
    }

    public String getIsdel() {
        return isdel;
    }

    public String getIsvat() {
        return isvat;
    }

    /**
     * Returns lan exactly as stored; nothing ties its format to that of lat.
     */
    public String getLan() {
        return lan;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getLat() {
        return lat;
    }

    public String getMastercode() {
        return mastercode;
    }

    /**
     * Each weekday getter, from mon through sun, returns its own raw value; no combined schedule
     * is built here.
     */
    public String getMon() {
        return mon;
    }

    public String getName() {
        return name;
    }

    public String getOfficial_name() {
        return official_name;
    }

    public String getOwnership_type() {
        return ownership_type;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getPos_number() {
        return pos_number;
    }

    public String getPosname() {
        return posname;
    }

    public String getPrice_code() {
        return price_code;
    }

    public String getProperty() {
        return property;
    }

    public String getReceived_name() {
        return received_name;
    }

    public String getReceived_phone() {
        return received_phone;
    }

    /**
     * rownum is text like the other values, so sorting by it as a string puts "10" before "9".
     */
    public String getRownum() {
        return rownum;
    }

    public String getSat() {
        return sat;
    }

    public String getSize_product_store() {
        return size_product_store;
    }

    public String getSun() {
        return sun;
    }

    public String getTaxType() {
        return taxType;
    }

    public String getThu() {
        return thu;
    }

    public String getTreasurer_code() {
        return treasurer_code;
    }

    public String getTtd() {
        return ttd;
    }

    public String getTue() {
        return tue;
    }

    public String getType_code() {
        return type_code;
    }

    public String getVatPayer() {
        return vatPayer;
    }

    public String getVatpayerRegisteredDate() {
        return vatpayerRegisteredDate;
    }

    public String getWed() {
        return wed;
    }

    public String getWork_our_org() {
        return work_our_org;
    }

    public String getYear_of_operation() {
        return year_of_operation;
    }
}

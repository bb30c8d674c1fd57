/*
 * Carries one row of per-customer sale and treasurer values, all as Strings, for
 * CustomerDetailsListAdapter to display and to filter by treasurer_name.
 */
package garvovio.mspdt.distributormanager;

public class CustomerDetailsList {
    private String merchant_category;
    private String sale_amount;
    private String sale_month;
    private String treasurer_code;
    private String treasurer_name;
    private String treasurer_phone;
    private String docdate;
    /**
     * Stores the arguments in declaration order with no conversion. sale_amount stays text, which
     * the adapter parses, and treasurer_name must be non-null when the adapter filters.
     */
    public CustomerDetailsList(String merchant_category, String sale_amount, String sale_month,String treasurer_code,String treasurer_name,String treasurer_phone,String docdate) {
        this.merchant_category = merchant_category;
        this.sale_amount = sale_amount;
        this.sale_month = sale_month;
        this.treasurer_code = treasurer_code;
        this.treasurer_name = treasurer_name;
        this.treasurer_phone = treasurer_phone;
        this.docdate= docdate;
    }

    public String getDocdate() {
        return docdate;
    }

    public String getMerchant_category() {
        return merchant_category;
    }

    public String getSale_amount() {
        return sale_amount;
    }

    public String getSale_month() {
        return sale_month;
    }

    public String getTreasurer_code() {
        return treasurer_code;
    }

    public String getTreasurer_name() {
        return treasurer_name;
    }

    public String getTreasurer_phone() {
        return treasurer_phone;
    }
}

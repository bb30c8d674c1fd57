/*
 * Holds one customer's receivables row as immutable strings: the customer code, the name, the
 * first debit, the debit flow, the credit flow and the last debit. ReportCustomerAvlagaAdapter
 * parses the four amounts as numbers for display.
 */
package garvovio.mspdt.distributormanager;

public class ReportCustomerAvlaga {

        private final String customer;
        private final String customer_name;
        private final String deb_first;
        private final String deb_flow;
        private final String kre_flow;
        private final String deb_last;


    /**
     * The name comes last among the arguments, after the four amounts, unlike the field order, so
     * callers must follow this order.
     */
    public ReportCustomerAvlaga(String customer, String deb_first,String deb_flow,String kre_flow,String deb_last, String customer_name) {
            this.customer = customer;
            this.deb_first = deb_first;
            this.deb_flow = deb_flow;
            this.kre_flow = kre_flow;
            this.deb_last = deb_last;
            this.customer_name = customer_name;
        }

    public String getCustomer() { return customer; }

    public String getCustomer_name() {return customer_name; }

    public String getDeb_first() {return deb_first; }

    public String getDeb_flow() {return deb_flow; }

    public String getDeb_last() {return deb_last; }

    public String getKre_flow() {return kre_flow; }
}

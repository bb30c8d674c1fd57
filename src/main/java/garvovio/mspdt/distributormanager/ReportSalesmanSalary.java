package garvovio.mspdt.distributormanager;

/**
 * Immutable row of the salary report: the date (ognoo) and the formatted amount.
 */
public class ReportSalesmanSalary {

    private final String ognoo;
    private final String amount;

    public ReportSalesmanSalary(String ognoo, String amount) {
        this.ognoo = ognoo;
        this.amount = amount;
    }

    public String getOgnoo() {
        return ognoo;
    }

    public String getAmount() {
        return amount;
    }
}

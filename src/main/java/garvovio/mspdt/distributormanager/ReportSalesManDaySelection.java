package garvovio.mspdt.distributormanager;

/**
 * Immutable line of the day report: a name, the server's row type and the formatted amount.
 * Constructor order is name, rowtype, amount.
 */
public class ReportSalesManDaySelection {

    private final String name;
    private final String rowtype;
    private final String amount;

    public ReportSalesManDaySelection(String name, String rowtype, String amount) {
        this.name = name;
        this.rowtype = rowtype;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }
}

/*
 * Holds one line of an account movement report as eleven immutable strings: the displayed account,
 * the document date and number, the description, the debit and credit flow, a FlowLast figure, and
 * deb_first and deb_last with their V counterparts. Values are stored exactly as given, with no
 * parsing or checks.
 */
package garvovio.mspdt.distributormanager;

public class ReportHandFlow {

        private final String Display_Account;
        private final String Doc_date;
        private final String Doc_num;
        private final String Descr;
        private final String Debetflow;
        private final String Kreditflow;
        private final String FlowLast;
        private final String deb_first;
        private final String deb_firstV;
        private final String deb_last;
        private final String deb_lastV;

    /**
     * All arguments are positional strings, so callers must pass them in exactly this order.
     * Swapping two amounts still compiles and stores them in the wrong fields.
     */
    public ReportHandFlow(String Display_Account, String Doc_date,String Doc_num,String Descr
            ,String Debetflow,String Kreditflow,String FlowLast
            ,String deb_first, String deb_firstV, String deb_last,String deb_lastV) {
        this.Display_Account = Display_Account;
        this.Doc_date = Doc_date;
        this.Doc_num = Doc_num;
        this.Descr = Descr;
        this.Debetflow = Debetflow;
        this.Kreditflow = Kreditflow;
        this.FlowLast = FlowLast;
        this.deb_first = deb_first;
        this.deb_firstV = deb_firstV;
        this.deb_last = deb_last;
        this.deb_lastV = deb_lastV;
        }

    public String getDebetflow() {return Debetflow; }

    public String getDescr() {return Descr; }

    public String getDisplay_Account() {return Display_Account; }

    public String getDoc_date() {return Doc_date; }

    public String getDoc_num() {return Doc_num; }

    public String getFlowLast() {return FlowLast; }

    public String getKreditflow() {return Kreditflow; }

    public String getdeb_first() {return deb_first; }

    public String getdeb_firstV() {return deb_firstV; }

    public String getdeb_last() {return deb_last; }

    public String getdeb_lastV() {return deb_lastV; }
}

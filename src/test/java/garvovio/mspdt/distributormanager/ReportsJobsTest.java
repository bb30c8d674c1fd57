package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reports of the main menu, for the salesman bat@demo logged in against the company server's
 * stand-in. It answers them from its books (ledger.json, downloads) and from what it received
 * from the app (received/*.json), for the dates the screen asks.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsJobsTest extends PhoneTest {
    String today;

    @Before
    public void onTheRoute() throws Exception {
        today = new CommonUtilities().getDate();
        // what the company received from bat: a sale on credit to 1001 today (a box of 24 waters
        // and 5 breads), a cash sale of 2 juices to 1003 three days ago, and 10,000 taken from 1002 today
        String earlier = new CommonUtilities().GetPrevNextDay(0, 3);
        companyReceived("getboruulalt", "[" + sale("SL-1", today, "1001", "Зээлээр",
                line("P001", "00002", "1", "28800") + "," + line("P003", "00001", "5", "10000")) + ","
                + sale("SL-2", earlier, "1003", "Бэлнээр", line("P002", "00001", "2", "7000")) + "]");
        companyReceived("getorlgo", "[" + MoneyJobsTest.payment("S001", "OR-7", today, "1002", "10000") + "]");
        // 1001 buys on credit up to 500,000; the plan report shows the brands' plans
        Phone.replace(data.resolve("downloads/getshoplist.json"), "\"code\": \"1001\",", "\"code\": \"1001\", \"credit_limit\": \"500000\",");
        Phone.replace(data.resolve("downloads/getconfig.json"), "\"dconfig\": [", "\"dconfig\": [{\"code\": \"distributorRefPlanProductBrandKgCheck\","
                + " \"config_name\": \"Брэндийн төлөвлөгөө\", \"config_value\": \"тийм\"},");
        logIn();
    }

    static String sale(String docnum, String date, String customer, String paymentType, String lines) {
        return "{\"emp\": \"S001\", \"received\": \"" + date + " 12:00:00\", \"value\": [{\"docnum\": \"" + docnum + "\", \"docdate\": \""
                + date + " 11:30:00\", \"costumercode\": \"" + customer + "\", \"payment_type\": \"" + paymentType + "\", \"stocks\": [" + lines + "]}]}";
    }

    static String line(String product, String unit, String qnty, String amount) {
        return "{\"code\": \"" + product + "\", \"unit_code\": \"" + unit + "\", \"qnty\": \"" + qnty + "\", \"amount\": \"" + amount + "\"}";
    }

    String text(int id) {
        return ((TextView) phone.top().findViewById(id)).getText().toString();
    }

    /** Opens a report of the main menu from the launcher's menu icon and asks it for the figures of its dates. */
    void report(int entry, Class<? extends Activity> screen, int refresh) {
        phone.menu(entry).top(screen);
        phone.click(refresh);
    }

    @Test
    public void receivablesListTheCustomersBalancesAndOpenTheirStatement() {
        report(R.id.mainmenuablaga, ReportCustomerAvlagaActivity.class, R.id.updatebutton);
        phone.waitFor("the receivables", () -> phone.list(R.id.avlagalistview).getCount() > 0);
        // the customers with a balance (1003 paid cash), today's sale on credit and payment counted
        assertEquals(2, phone.list(R.id.avlagalistview).getCount());
        ReportCustomerAvlaga orgil = (ReportCustomerAvlaga) phone.list(R.id.avlagalistview).getAdapter().getItem(1);
        assertEquals("1002 320000 0 10000 310000", orgil.getCustomer() + " " + orgil.getDeb_first() + " " + orgil.getDeb_flow()
                + " " + orgil.getKre_flow() + " " + orgil.getDeb_last());
        assertEquals("445,000", text(R.id.avlagasumfirst));
        assertEquals("38,800", text(R.id.avlaganemeh));
        assertEquals("10,000", text(R.id.avlagahasah));
        assertEquals("473,800", text(R.id.avlagalast));
        // a customer's row opens the statement to take a payment, loaded for the same dates
        phone.tapRow(phone.list(R.id.avlagalistview), 1).top(ReportsalesmanPaymentActivity.class);
        phone.waitFor("the statement", () -> phone.list(R.id.reportsalesmanpaymentlistview).getCount() == 2);
        ReportsalesmanPayment paid = (ReportsalesmanPayment) phone.list(R.id.reportsalesmanpaymentlistview).getAdapter().getItem(1);
        assertEquals("OR-7 320000 10000 310000", paid.getDoc_num() + " " + paid.getAmountFirst() + " " + paid.getAmountKredit() + " " + paid.getAmountLast());
        // scrolled back up, the first row still heads the account; a later range with no entries empties the list
        View first = phone.list(R.id.reportsalesmanpaymentlistview).getAdapter().getView(0, null, phone.list(R.id.reportsalesmanpaymentlistview));
        assertEquals("Харилцагчийн авлага", ((TextView) first.findViewById(R.id.payitem0)).getText().toString());
        phone.click(R.id.salesmanpaydate2).pickDate("2020-01-01").click(R.id.salesmanpaysearch);
        phone.waitFor("the empty statement", () -> phone.list(R.id.reportsalesmanpaymentlistview).getCount() == 0);
    }

    @Test
    public void handFlowShowsTheCashTakenAndTheBalanceInHand() {
        report(R.id.reporthandreport, ReportHandFlowActivity.class, R.id.updatebutton);
        phone.waitFor("the cash flow", () -> phone.list(R.id.reportlistviewinv).getCount() > 0);
        // the 15,000 left in hand before the period, the cash sale and the payment taken
        assertEquals(2, phone.list(R.id.reportlistviewinv).getCount());
        ReportHandFlow row = (ReportHandFlow) phone.list(R.id.reportlistviewinv).getAdapter().getItem(1);
        assertEquals("OR-7 10000 32000", row.getDoc_num() + " " + row.getDebetflow() + " " + row.getFlowLast());
        assertTrue(phone.screenText().contains("Эхний үлдэгдэл: 15,000"));
        assertTrue(phone.screenText().contains("Эцсийн үлдэгдэл: 32,000"));
    }

    @Test
    public void paymentTotalsLeadToTheCustomersPaymentDetail() {
        report(R.id.reportreportoglogtovcho, RepPayTotActivity.class, R.id.updatebutton);
        phone.waitFor("the totals", () -> phone.list(R.id.reportlistviewinv).getCount() > 0);
        assertEquals(2, phone.list(R.id.reportlistviewinv).getCount());
        RepPayTot orgil = (RepPayTot) phone.list(R.id.reportlistviewinv).getAdapter().getItem(1);
        assertEquals("1002 320000 10000 310000", orgil.getcustomer() + " " + orgil.getkre_first() + " " + orgil.getkre_flow() + " " + orgil.getkre_last());
        // its row shows the payment under the credit flow
        View row = phone.list(R.id.reportlistviewinv).getAdapter().getView(1, null, phone.list(R.id.reportlistviewinv));
        assertEquals("0 10,000", ((TextView) row.findViewById(R.id.deb_flow)).getText() + " " + ((TextView) row.findViewById(R.id.kre_flow)).getText());
        assertEquals("473,800", text(R.id.sumkre_last));
        // the sales on credit are the debit flow, the payment the credit flow
        assertEquals("38,800 10,000", text(R.id.sumdeb_flow) + " " + text(R.id.sumkre_flow));
        // a customer's row opens the payments of the customer in the last month
        phone.tapRow(phone.list(R.id.reportlistviewinv), 1).top(ReportPayDetActivity.class);
        phone.waitFor("the detail", () -> phone.list(R.id.reportlistviewinv).getCount() > 0);
        ReportPayDet payment = (ReportPayDet) phone.list(R.id.reportlistviewinv).getAdapter().getItem(0);
        assertEquals("OR-7 0 10000", payment.getDoc_num() + " " + payment.getAmountDebet() + " " + payment.getAmountKredit());
        assertEquals("Эхний үлдэгдэл: 320,000", text(R.id.deb_firsttxt));
        assertTrue(text(R.id.summarys).endsWith("Эцсийн үлдэгдэл: 310,000"));
    }

    @Test
    public void inventoryCountsTheGoodsLoadedAndSold() {
        report(R.id.mainmenureport, ReportInventoryActivity.class, R.id.updatebutton);
        phone.waitFor("the inventory", () -> phone.list(R.id.reportlistviewinv).getCount() > 0);
        assertEquals(3, phone.list(R.id.reportlistviewinv).getCount());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            Reportsalesmansalesman item = (Reportsalesmansalesman) phone.list(R.id.reportlistviewinv).getAdapter().getItem(i);
            rows.append(item.getCode()).append(' ').append(item.getFirstqnty()).append(' ').append(item.getSaleqnty()).append(' ').append(item.getLastqnty()).append(';');
        }
        // bread's category first; a box is 24 waters
        assertEquals("P003 50 5 45;P001 144 24 120;P002 36 2 34;", rows.toString());
    }

    @Test
    public void salaryIsTheDaysWageAndShareOfEachDaysSales() {
        report(R.id.mainmenusalaryreport, ReportSalesManDayActivity.class, R.id.avlagasearchbtn);
        phone.top(ReportSalesmanSalaryActivity.class);
        phone.waitFor("the salary", () -> phone.list(R.id.salarylistview).getCount() == 2);
        // 30,000 a day and 2 % of 7,000 and of 38,800: the last row is the period's pay
        assertEquals("60,916.00", text(R.id.lastsalarysum));
    }

    /** And a cash sale of 5 breads to 1003 today, 500 off the line and 500 off the sale (it brings 9,000), with a loaf as a gift. */
    void discountedSale() throws Exception {
        companyReceived("getsenddatacustbyonline", "[" + sale("SL-3", today, "1003", "Бэлнээр", "{\"code\": \"P003\", \"unit_code\": \"ш\","
                + " \"qnty\": \"5\", \"amount\": \"9500\", \"hl\": \"500\", \"giftq\": \"1\", \"gifta\": \"2000\"}").replace("\"stocks\"",
                "\"discount_payment_amount\": \"190\", \"discount_order_amount\": \"310\", \"stocks\"") + "]");
    }

    @Test
    public void salesmanReportBalancesGoodsDebtsAndCashOfTheDay() throws Exception {
        discountedSale();
        report(R.id.mainmenusalesmanreport, ReportSalesManActivity.class, R.id.reportrefresh);
        phone.waitFor("the day", () -> !text(R.id.firstqntyl).equals("0"));
        // goods, debts and cash before and after the day: the sales move goods to debts and cash, the payment debts to cash,
        // less the discount and the gift
        assertEquals("858,800", text(R.id.firstqntyl));
        assertEquals("391,800", text(R.id.firstqnty_baraa));
        assertEquals("341,000", text(R.id.lastqnty_baraa));
        assertEquals("473,800", text(R.id.lastqnty_avlaga));
        assertEquals("19,000", text(R.id.inbelen));
        assertEquals("41,000", text(R.id.lastqnty_belenmungu));
        assertEquals("855,800", text(R.id.lastqntyl));
        // the discounts, and with the gift nothing else missing from the books
        assertEquals("1,000 0", text(R.id.gift) + " " + text(R.id.zarlaga_zoruu));
    }

    @Test
    public void planReportComparesTheMonthsSalesWithThePlans() {
        report(R.id.mainmenureport_planproductmove, ReportSalesManPlanProductMoveActivity.class, R.id.reportrefresh);
        phone.waitFor("the brands", () -> phone.screenText().contains(" кг"));
        // the water's plan is 600 pieces, 720,000; 24 sold this month (a box) for 28,800
        assertTrue(phone.screenText().contains("P001 Ус 0.5л\n4%\n28,800\n24\n720,000\n600\n"));
        // in kg of the brands: 12 of water's 300, 3 of bread's 180
        assertTrue(phone.screenText().contains("480 кг\n15 кг\n3.1%\n"));
    }

    @Test
    public void creditListShowsTheCustomersOnCreditAndTheirOverdueDebt() {
        report(R.id.reportcreditcardlastqntyreport, ReportCardappcardlistCreditActivity.class, R.id.updatebutton);
        phone.waitFor("the credit list", () -> phone.list(R.id.reportlistviewinv).getCount() > 0);
        assertEquals(1, phone.list(R.id.reportlistviewinv).getCount());
        ReportCardappcardlistCredit nomin = (ReportCardappcardlistCredit) phone.list(R.id.reportlistviewinv).getAdapter().getItem(0);
        // the debt of February is the oldest unpaid
        assertEquals("1001 163800 2024-02-05 500000", nomin.getcode() + " " + nomin.getr5() + " " + nomin.getr6() + " " + nomin.getr7());
        assertTrue(phone.screenText().contains("(хугацаа хэтэрсэн)"));
    }

    @Test
    public void dayReportSumsTheDaysTakingsGoodsAndVisits() throws Exception {
        discountedSale();
        report(R.id.mainmenudayreport, ReportSalesManDaySelectionActivity.class, R.id.reportrefresh);
        phone.waitFor("the day report", () -> phone.top().findViewById(R.id.mainlayoutreport).getVisibility() == android.view.View.VISIBLE);
        // three customers on today's route, two sold to
        assertEquals("Очих: 3  Очсон: 2 Амжилтгүй: 0 (66.67% )", text(R.id.salesmanstatus));
        // today's takings: the sale on credit, the cash sale at what it brought and the payment; the cash to hand over is the last two
        assertEquals("38,800", text(R.id.zeelsummary));
        assertEquals("47,800", text(R.id.allborluulaltsummary));
        assertEquals("10,000", text(R.id.umtootsoo));
        assertEquals("19,000", text(R.id.allmoney));
        assertEquals("48,300", text(R.id.vatcampany));
        // the goods at the salesman's prices before the day, sold and left after it (less the gift)
        assertEquals("391,800", text(R.id.dfistqntysummary));
        assertEquals("48,800", text(R.id.dsalessummary));
        assertEquals("341,000", text(R.id.dlastqntysummary));
        assertEquals(context.getString(R.string.p_app_txt_dutuu_mungu) + " : 19,000", text(R.id.zmdun));
        // the notes the salesman counts are summed and compared with that cash
        phone.type(R.id.val5000, "1");
        assertEquals("= 5,000", text(R.id.mval5000));
        assertEquals("Нийт дүн: 5,000", text(R.id.mdun));
        assertEquals(context.getString(R.string.p_app_txt_dutuu_mungu) + " : 14,000", text(R.id.zmdun));
    }
}

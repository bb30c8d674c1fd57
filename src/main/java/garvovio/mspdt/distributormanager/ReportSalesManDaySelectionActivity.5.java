package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity behind the salesman day report. The on-screen totals, the lists of report rows and the
 * denomination count fields are the inputs PrintReport turns into fixed-width receipt text.
 */
public class ReportSalesManDaySelectionActivity extends Activity {
	TextView cashBillNameView;
	String paddingSpaces;
	TextView billName2View;
	String displayName;
	TextView vatSalesView;
	StringBuilder fullReportBuffer;
	TextView openingBalanceView;
	StringBuilder salesSummaryBuffer;
	TextView loadedAmountView;
	StringBuilder cashDetailBuffer;
	TextView otherIncomeView;
	StringBuilder balanceBuffer;
	TextView salesAmountView;
	StringBuilder currencyBuffer;
	TextView otherExpenseView;
	StringBuilder productSalesBuffer;
	TextView closingBalanceView;
	StringBuilder headerBuffer;
	StringBuilder uramBuffer;
	StringBuilder butsaaltBuffer;
	StringBuilder uramGoodsBuffer;
	EditText count20000Edit;
	StringBuilder butsaaltGoodsBuffer;
	EditText count10000Edit;
	StringBuilder vatBuffer;
	EditText count5000Edit;
	StringBuilder noVatBuffer;
	EditText count1000Edit;
	StringBuilder stockCountBuffer;
	EditText count500Edit;
	StringBuilder footerBuffer;
	EditText count100Edit;
	EditText count50Edit;
	EditText count20Edit;
	EditText count10Edit;
	TextView amount20000View;
	TextView amount10000View;
	TextView amount5000View;
	TextView amount1000View;
	TextView amount500View;
	CommonUtilities commonUtilities;
	TextView amount100View;
	EditText dateInput;
	TextView amount50View;
	TextView amount20View;
	TextView amount10View;
	String reportInfo;
	TextView footerLine1View;
	String defaultGroupCode;
	TextView differenceTextView;
	TextView allSalesAmountView;
	TextView cashPaymentView;
	TextView creditPaymentView;
	TextView bankPaymentView;
	TextView cardPaymentView;
	TextView loanPaymentView;
	TextView handedTotalView;
	TextView handedCashView;
	TextView offsetAmountView;
	TextView goodsLoanTotalView;
	TextView goodsBankTotalView;
	private SessionManager session;
	TextView goodsCardTotalView;
	TextView goodsPostpaidTotalView;
	TextView goodsCashTotalView;
	TextView customerReturnTotalView;
	String branchName;
	TextView customerGiftTotalView;
	String posLabel;
	String dateWarning;
	/**
	 * bonusTotal and butsaaltGoodsTotal are printed as the goods gift and goods return totals.
	 */
	float bonusTotal = 0.0F;
	float butsaaltGoodsTotal = 0.0F;
	/**
	 * These lists hold ReportSalesManDaySelection items, read by cast through getName and
	 * getAmount. Any other element type fails with ClassCastException when its section is printed.
	 */
	ArrayList cashSalesList = new ArrayList<>();
	ArrayList bankSalesList = new ArrayList<>();
	ArrayList creditSalesList = new ArrayList<>();
	ArrayList cardSalesList = new ArrayList<>();
	ArrayList fifthGroupSelections = new ArrayList<>();
	ArrayList itemSalesList = new ArrayList<>();
	ArrayList goodsCashList = new ArrayList<>();
	ArrayList goodsBankList = new ArrayList<>();
	ArrayList goodsPostpaidList = new ArrayList<>();
	ArrayList goodsCardList = new ArrayList<>();
	ArrayList goodsLoanList = new ArrayList<>();
	ArrayList customerReturnList = new ArrayList<>();
	ArrayList customerGiftList = new ArrayList<>();
	ArrayList goodsReturnList = new ArrayList<>();
	ArrayList goodsGiftList = new ArrayList<>();
	ArrayList vatCashList = new ArrayList<>();
	ArrayList vatBankList = new ArrayList<>();
	ArrayList vatPostpaidList = new ArrayList<>();
	ArrayList vatCardList = new ArrayList<>();
	ArrayList vatLoanList = new ArrayList<>();
	ArrayList noVatBalanceRows = new ArrayList<>();
	ArrayList noVatBankList = new ArrayList<>();
	ArrayList noVatCreditList = new ArrayList<>();
	ArrayList noVatCardList = new ArrayList<>();
	ArrayList noVatTransferList = new ArrayList<>();
	/**
	 * salesmanList holds Reportsalesmansalesman items and feeds both the balance slip and the
	 * warehouse count slip.
	 */
	ArrayList salesmanList = new ArrayList<>();
	BluetoothService bluetoothService = null;
	/**
	 * These totals feed the percentage line of the summary. PrintReport reads them but never
	 * changes them.
	 */
	double totalSales = 0.0;
	double cashTotal = 0.0;
	double creditTotal = 0.0;

	// Builds the day report sections, sends each one to the Bluetooth service or the device
	// printer, and records the print in the local database.
	public void PrintReport() {
		// A paper size setting of "57", which is also the default, gives 42 columns. Any other
		// stored value gives 63. render is the width that every padding sum below is measured
		// against.
		String dayreportprintsize = session.getString(getResources().getString(R.string.appconfig_listprefprintersize), "57");
		int render = 42;
		if (dayreportprintsize.equals("57")) {
			render = 42;
		}else {
			render = 63;
		}

		Date thisDate = new Date();
		SimpleDateFormat simpleDateFormatView = new SimpleDateFormat("yyyy-MM-dd");
		String dateNow = simpleDateFormatView.format(thisDate);
		SimpleDateFormat simpleDateFormatView2 = new SimpleDateFormat("HH:mm:ss");
		String timeNow = simpleDateFormatView2.format(thisDate);
		// paddingSpaces is rebuilt on every call from the current render width.
		paddingSpaces = "";
		// The date and time labels are taken to fill 28 columns together, and the rest of the line
		// is spaces between them: 14 at 42 columns, 35 at 63.
		int Liteemkdusdeg = (render - 28);
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			paddingSpaces = paddingSpaces + " ";
		}

		String ognoo_zailts = getResources().getString(R.string.p_app_txt_ognoo) + dateNow + paddingSpaces +
				getResources().getString(R.string.p_app_txt_tsag) + timeNow;

		// dateWarning holds the report date exactly as typed into dateInput. It is printed in the
		// header and again on the currency slip.
		dateWarning = getResources().getString(R.string.p_app_txt_report_date) + dateInput.getText().toString();

		// All section buffers are recreated on every call, so printing twice does not repeat
		// earlier text.
		salesSummaryBuffer = new StringBuilder();
		fullReportBuffer = new StringBuilder();
		cashDetailBuffer = new StringBuilder();
		balanceBuffer = new StringBuilder();
		productSalesBuffer = new StringBuilder();
		stockCountBuffer = new StringBuilder();
		headerBuffer = new StringBuilder();
		uramBuffer = new StringBuilder();
		butsaaltBuffer = new StringBuilder();
		uramGoodsBuffer = new StringBuilder();
		butsaaltGoodsBuffer = new StringBuilder();
		vatBuffer = new StringBuilder();
		noVatBuffer = new StringBuilder();
		footerBuffer = new StringBuilder();

		// The footer is built before any section so that every slip below can reuse the same text.
		footerBuffer.append(getResources().getString(R.string.p_app_txt_negtgsesen)).append(displayName).append("\n\n");
		footerBuffer.append(getResources().getString(R.string.p_app_txt_gariin_useg)).append("\n\n");
		footerBuffer.append(getResources().getString(R.string.p_app_txt_hynansan)).append("\n\n\n\n");

		headerBuffer.append(getResources().getString(R.string.txt_odoriintailan)).append("\n"); //Өдрийн тайлан
		headerBuffer.append(getResources().getString(R.string.p_app_txt_bainer)).append(branchName).append("\n");
		headerBuffer.append(getResources().getString(R.string.p_app_txt_borluulagch)).append(displayName).append("\n");
		headerBuffer.append(posLabel).append("\n");
		headerBuffer.append(dateWarning).append("\n");
		headerBuffer.append(ognoo_zailts).append("\n");

		//line design
		for (int i = 0; i < render; i++) {
			headerBuffer.append("-");
		}
		headerBuffer.append("\n");

		if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
			toByte(headerBuffer.toString());
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_daynoprint), Toast.LENGTH_LONG).show();
		}else {
			printText(headerBuffer.toString());
		}

		// Settings read with dtpsa_tiim as the default stay on until turned off. The warehouse
		// count setting and the VAT and non-VAT settings below default to dtpsa_uguij, so they
		// stay off until turned on. Any stored value other than dtpsa_tiim counts as off.
		boolean printCustomerBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportcustprint),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean printCustomerByInvBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportinvbypay),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));

		boolean printCountBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportAmbarCount),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));

		boolean printLastBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportinvlastqnty),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean printDismissBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportinvdismiss),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean printGiftBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportinvgift),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));

		boolean printDismissByCBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreporticustdismiss),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean printGiftByCBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_dayreportcustgift),
				getResources().getString(R.string.dtpsa_tiim)).equals(getResources().getString(R.string.dtpsa_tiim));

		boolean vatInvoiceBooleanHandHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductVatHand),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean vatInvoiceBooleanRecHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductVatRec),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean vatInvoiceBooleanPostHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductVatPost),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean vatInvoiceBooleanCardHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductVatCard),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean noVatInvoiceBooleanHandHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductNoVatHand),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean noVatInvoiceBooleanRecHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductNoVatRec),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean noVatInvoiceBooleanPostHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductNoVatPost),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean noVatInvoiceBooleanCardHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportProductNoVatCard),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		boolean invByCustByPaymentBooleanHey = session.getString(getResources().getString(R.string.loginPrefs_distributorDayReportInvByCustomerByPayment),
				getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim));
		// Customers by payment and goods by payment are exclusive. When the customer section is
		// enabled, the goods-by-payment section below is skipped even if its own setting is on.
		if(invByCustByPaymentBooleanHey)
			printCustomerByInvBooleanHey = false;

		// A view that is null prints as "0" in the summary instead of stopping the report.
		String loanText = loanPaymentView != null ? loanPaymentView.getText().toString() : "0";
		String vatSalesText = vatSalesView != null ? vatSalesView.getText().toString() : "0";
		String handedTotalText = handedTotalView != null ? handedTotalView.getText().toString() : "0";
		String billName1Text = cashBillNameView != null ? cashBillNameView.getText().toString() : "0";
		String billName2Text = billName2View != null ? billName2View.getText().toString() : "0";
		String allSalesText = allSalesAmountView != null ? allSalesAmountView.getText().toString() : "0";
		String cashText = cashPaymentView != null ? cashPaymentView.getText().toString() : "0";
		String bankText = bankPaymentView != null ? bankPaymentView.getText().toString() : "0";
		String creditText = creditPaymentView != null ? creditPaymentView.getText().toString() : "0";
		String cardText = cardPaymentView != null ? cardPaymentView.getText().toString() : "0";
		String handedCashText = handedCashView != null ? handedCashView.getText().toString() : "0";
		String offsetText = offsetAmountView != null ? offsetAmountView.getText().toString() : "0";

		String padding;
		// Amount lines right-align the value. The subtracted constant is the width taken for the
		// label and its separator, and the value length comes off what remains. Example at 42
		// columns with a 9-character total: 42 - 18 - 9 = 15 spaces. A value that is too long
		// makes the count negative, so the loop adds nothing and the line runs past the paper
		// width.
		Liteemkdusdeg = (render - 18) - allSalesText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_all_salesamount) + " : " + padding + allSalesText).append("\n");

		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_uunees)).append("\n");
		// Each label line subtracts its own constant (11, 17, 24 and so on) as the width taken for
		// that label with its indent and colon. Changing a label string without its constant moves
		// the value away from the right edge.
		Liteemkdusdeg = (render - 11) - cashText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_beleneer) + ": " + padding + cashText).append("\n");
		Liteemkdusdeg = (render - 11) - bankText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_dansaar) + ": " + padding + bankText).append("\n");
		Liteemkdusdeg = (render - 17) - creditText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_daraa_tol) + ": " + padding + creditText).append("\n");
		Liteemkdusdeg = (render - 11) - loanText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_zeeleer) + ": " + padding + loanText).append("\n");
		Liteemkdusdeg = (render - 24) - cardText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_cardaar) + ": " + padding + cardText).append("\n");

		for (int i = 0; i < render; i++) {
			salesSummaryBuffer.append("-");
		}
		salesSummaryBuffer.append("\n");
		Liteemkdusdeg = (render - 24) - vatSalesText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_niitnoatboruulalt) + ":" + padding + vatSalesText).append("\n");

		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_uunees)).append("\n");
		Liteemkdusdeg = (render - 23) - billName1Text.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append(getResources().getString(R.string.text_ttdbillname1) + ":" + padding + billName1Text).append("\n");
		Liteemkdusdeg = (render - 18) - billName2Text.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append(getResources().getString(R.string.text_ttdbillname2) + ":" + padding + billName2Text).append("\n");

		for (int i = 0; i < render; i++) {
			salesSummaryBuffer.append("-");
		}
		salesSummaryBuffer.append("\n");
		Liteemkdusdeg = (render - 20) - handedTotalText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_niittushahmungu) + " : " + padding + handedTotalText).append("\n");

		Liteemkdusdeg = (render - 11) - handedCashText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_beleneer) + ": " + padding + handedCashText).append("\n");

		Liteemkdusdeg = (render - 16) - offsetText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.text_utootsoo) + ": " + padding + offsetText).append("\n");

		for (int i = 0; i < render; i++) {
			salesSummaryBuffer.append("-");
		}
		salesSummaryBuffer.append("\n");

		// share of the planned count that was reached
		double pp = (cashTotal + creditTotal);
		// haritsuulsandun stays 0 when pp is 0 or totalSales is not positive, so the division
		// never runs on a zero or negative base. Example: totalSales 40 and pp 30 give 75.
		double haritsuulsandun = 0;
		if (pp != 0) {
			if(totalSales > 0) {
				haritsuulsandun = (pp / totalSales) * 100;
			}
		}
		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_unuudurochih) + SetFormatView(totalSales) + getResources().getString(R.string.text_ochson) + SetFormatView(pp) + " " + getResources().getString(R.string.p_app_txt_amjiltguibor_tobch) + SetFormatView(creditTotal) + "(" + SetFormatView(haritsuulsandun) + "%)").append("\n");
		for (int i = 0; i < render; i++) {
			salesSummaryBuffer.append("-");
		}
		salesSummaryBuffer.append("\n");

		salesSummaryBuffer.append(getResources().getString(R.string.p_app_txt_custpaytypesummary)).append("\n");
		// Customer counts are the number of rows in each list, not amounts.
		String cashCustomerCountText = commonUtilities.SetFormatView(cashSalesList.size());
		Liteemkdusdeg = (render - 11) - cashCustomerCountText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_beleneer) + ": " + padding + cashCustomerCountText).append("\n");
		String bankCustomerCountText = commonUtilities.SetFormatView(bankSalesList.size());
		Liteemkdusdeg = (render - 11) - bankCustomerCountText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_dansaar) + ": " + padding + bankCustomerCountText).append("\n");
		String creditCustomerCountText = commonUtilities.SetFormatView(creditSalesList.size());
		Liteemkdusdeg = (render - 17) - creditCustomerCountText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_daraa_tol) + ": " + padding + creditCustomerCountText).append("\n");
		// The zeeleer count comes from fifthGroupSelections, the same list the zeeleer detail rows
		// are printed from.
		String loanCustomerCountText = commonUtilities.SetFormatView(fifthGroupSelections.size());
		Liteemkdusdeg = (render - 11) - loanCustomerCountText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_zeeleer) + ": " + padding + loanCustomerCountText).append("\n");
		String cardCustomerCountText = commonUtilities.SetFormatView(cardSalesList.size());
		Liteemkdusdeg = (render - 24) - cardCustomerCountText.length();
		padding = "";
		for (int xp = 0; xp < Liteemkdusdeg; xp++) {
			padding = padding + " ";
		}
		salesSummaryBuffer.append("  " + getResources().getString(R.string.dtpsa_cardaar) + ": " + padding + cardCustomerCountText).append("\n");

		for (int i = 0; i < render; i++) {
			salesSummaryBuffer.append("-");
		}
		salesSummaryBuffer.append("\n");

		// A MyDivice setting of "NO", which is also the default, sends bytes to bluetoothService.
		// Any other value prints through printText. Each section repeats this check and goes out
		// as soon as it is built, so the paper order follows the order of the code.
		if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
			byte[] headerByte = toByte(salesSummaryBuffer.toString());//-printing
			// On the Bluetooth path the summary is written only when the customer print setting is
			// on. On the device path it is printed regardless. In both cases it is added to
			// fullReportBuffer.
			if (printCustomerBooleanHey) {
				bluetoothService.write(headerByte);
			}
		}else {
			printText(salesSummaryBuffer.toString());
		}
		// fullReportBuffer collects the text of every section in the order it was built. This
		// method never sends it to a printer.
		fullReportBuffer.append(salesSummaryBuffer.toString());

		// customers by payment type
		if (invByCustByPaymentBooleanHey) {
			for (int i = 0; i < render; i++) {
				cashDetailBuffer.append("-");
			}
			cashDetailBuffer.append("\n");
			cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_custaar) + ":").append("\n");
			for (int i = 0; i < render; i++) {
				cashDetailBuffer.append("-");
			}
			cashDetailBuffer.append("\n");
			if (dayreportprintsize.equals("57")) {
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header)).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header80)).append("\n");
			}
			for (int i = 0; i < render; i++) {
				cashDetailBuffer.append("-");
			}
			cashDetailBuffer.append("\n");

			if (cashSalesList.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
				String y2 = "";
				int x = 1;
				for (int i = 0; i < cashSalesList.size(); i++) {
					// The row number is padded to 4 columns ("1   ", "10  ", "100 "), so names
					// start in the same column up to row 999. From row 1000 no branch matches, and
					// y2 keeps the prefix of the row before.
					if (x < 10) {
						y2 = String.valueOf(x) + "   ";
					}
					if (x > 9 && x < 100) {
						y2 = String.valueOf(x) + "  ";
					}
					if (x > 99 && x < 1000) {
						y2 = String.valueOf(x) + " ";
					}
					// Each row is exactly render columns wide: the 4-column number prefix, the
					// name, lengthQ spaces, one space and the amount. Example at 42 columns: a
					// 20-character name and a 9-character amount give lengthQ 8, and 4 + 20 + 8 +
					// 1 + 9 = 42.
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) cashSalesList.get(i)).getName().length() - ((ReportSalesManDaySelection) cashSalesList.get(i)).getAmount().length();
					// When two or fewer spaces would be left, the name goes on its own line and
					// the amount is right-aligned on the next one. render - 1 - amount spaces plus
					// the single space put the amount's last character in the last column. Example
					// at 42 columns with a 9-character amount: 32 + 1 + 9 = 42.
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(y2 + ((ReportSalesManDaySelection) cashSalesList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) cashSalesList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) cashSalesList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(y2 + ((ReportSalesManDaySelection) cashSalesList.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) cashSalesList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				// Section totals are taken from the on-screen total views, not summed from the
				// rows printed above. The total line takes its label plus colon as 4 columns.
				Liteemkdusdeg = (render - 4) - this.handedCashView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.handedCashView.getText()).append("\n");
			} else {
				// An empty list prints a single "label : 0" line instead of the numbered block and
				// its total.
				cashDetailBuffer.append(getResources().getString(R.string.dtpsa_beleneer) + " : 0").append("\n");
			}
			if (bankSalesList.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_dansaar)).append("\n");
				int y = 1;
				String v2 = "";
				for (int i = 0; i < bankSalesList.size(); i++) {
					if (y < 10) {
						v2 = String.valueOf(y) + "   ";
					}
					if (y > 9 && y < 100) {
						v2 = String.valueOf(y) + "  ";
					}
					if (y > 99 && y < 1000) {
						v2 = String.valueOf(y) + " ";
					}
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) bankSalesList.get(i)).getName().length() - ((ReportSalesManDaySelection) bankSalesList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) bankSalesList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) bankSalesList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) bankSalesList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) bankSalesList.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) bankSalesList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				Liteemkdusdeg = (render - 4) - this.bankPaymentView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.bankPaymentView.getText()).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.dtpsa_dansaar) + " : 0").append("\n");
			}
			if (creditSalesList.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_daraatol)).append("\n");
				int y = 1;
				String v2 = "";
				for (int i = 0; i < creditSalesList.size(); i++) {
					if (y < 10) {
						v2 = String.valueOf(y) + "   ";
					}
					if (y > 9 && y < 100) {
						v2 = String.valueOf(y) + "  ";
					}
					if (y > 99 && y < 1000) {
						v2 = String.valueOf(y) + " ";
					}
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) creditSalesList.get(i)).getName().length() - ((ReportSalesManDaySelection) creditSalesList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) creditSalesList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) creditSalesList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) creditSalesList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) creditSalesList.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) creditSalesList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				Liteemkdusdeg = (render - 4) - this.creditPaymentView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.creditPaymentView.getText()).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.dtpsa_daraa_tol) + " : 0").append("\n");
			}
			if (cardSalesList.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_cardaar)).append("\n");
				int y = 1;
				String v2 = "";
				for (int i = 0; i < cardSalesList.size(); i++) {
					if (y < 10) {
						v2 = String.valueOf(y) + "   ";
					}
					if (y > 9 && y < 100) {
						v2 = String.valueOf(y) + "  ";
					}
					if (y > 99 && y < 1000) {
						v2 = String.valueOf(y) + " ";
					}
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) cardSalesList.get(i)).getName().length() - ((ReportSalesManDaySelection) cardSalesList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) cardSalesList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) cardSalesList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) cardSalesList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) cardSalesList.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) cardSalesList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				Liteemkdusdeg = (render - 4) - this.cardPaymentView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.cardPaymentView.getText()).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.dtpsa_cardaar) + " : 0").append("\n");
			}
			if (fifthGroupSelections.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_zeeleer)).append("\n");
				int y = 1;
				String v2 = "";
				for (int i = 0; i < fifthGroupSelections.size(); i++) {
					if (y < 10) {
						v2 = String.valueOf(y) + "   ";
					}
					if (y > 9 && y < 100) {
						v2 = String.valueOf(y) + "  ";
					}
					if (y > 99 && y < 1000) {
						v2 = String.valueOf(y) + " ";
					}
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getName().length() - ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) fifthGroupSelections.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				// The zeeleer total uses loanText, which already holds "0" when loanPaymentView is
				// null.
				Liteemkdusdeg = (render - 4) - loanText.length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + loanText).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.dtpsa_zeeleer) + " : 0").append("\n");
			}

			if (itemSalesList.size() > 0) {
				cashDetailBuffer.append(getResources().getString(R.string.text_print_umtootsoo)).append("\n");
				int y = 1;
				String v2 = "";
				for (int i = 0; i < itemSalesList.size(); i++) {
					if (y < 10) {
						v2 = String.valueOf(y) + "   ";
					}
					if (y > 9 && y < 100) {
						v2 = String.valueOf(y) + "  ";
					}
					if (y > 99 && y < 1000) {
						v2 = String.valueOf(y) + " ";
					}
					int lengthQ = render - 5 - ((ReportSalesManDaySelection) itemSalesList.get(i)).getName().length() - ((ReportSalesManDaySelection) itemSalesList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) itemSalesList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) itemSalesList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) itemSalesList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						cashDetailBuffer.append(v2 + ((ReportSalesManDaySelection) itemSalesList.get(i)).getName()).append("\n");
						cashDetailBuffer.append(padding + " " + ((ReportSalesManDaySelection) itemSalesList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}

				for (int c = 0; c < render; c++) {
					cashDetailBuffer.append("-");
				}
				cashDetailBuffer.append("\n");
				Liteemkdusdeg = (render - 4) - this.offsetAmountView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				cashDetailBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.offsetAmountView.getText()).append("\n");
			} else {
				cashDetailBuffer.append(getResources().getString(R.string.text_utootsoo) + " : 0").append("\n");
			}

			for (int c = 0; c < render; c++) {
				cashDetailBuffer.append("-");
			}
			cashDetailBuffer.append("\n");

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(cashDetailBuffer.toString());//-printing
				bluetoothService.write(headerByte);
			}else {
				printText(cashDetailBuffer.toString());
			}
			fullReportBuffer.append(cashDetailBuffer.toString());
		}

		// gifts by customer
		if (printGiftByCBooleanHey) {
			if (customerGiftList.size() > 0) {
				for (int i = 0; i < render; i++) {
					uramBuffer.append("-");
				}
				uramBuffer.append("\n");
				uramBuffer.append(getResources().getString(R.string.p_app_txt_uramshuulal_custaar) + " :").append("\n");
				for (int i = 0; i < render; i++) {
					uramBuffer.append("-");
				}
				uramBuffer.append("\n");
				Liteemkdusdeg = (render - 22) - customerGiftTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				uramBuffer.append(getResources().getString(R.string.p_app_txt_all_uramshuulal_amount) + padding + customerGiftTotalView.getText()).append("\n");

				for (int i = 0; i < render; i++) {
					uramBuffer.append("-");
				}
				uramBuffer.append("\n");

				if (dayreportprintsize.equals("57")) {
					uramBuffer.append(getResources().getString(R.string.p_app_txt_cust_uniindun_header)).append("\n");
				}else {
					uramBuffer.append(getResources().getString(R.string.p_app_txt_cust_uniindun_header80)).append("\n");
				}
				for (int i = 0; i < render; i++) {
					uramBuffer.append("-");
				}
				uramBuffer.append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < customerGiftList.size(); i++) {
					// This section and the goods, VAT and non-VAT sections use a 3-column prefix
					// ("1  ", "10 ") and render - 4 in the width sum, so their rows also end at
					// render. From row 100 on no branch matches, and the prefix of the row before
					// is reused.
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) customerGiftList.get(i)).getName().length() - ((ReportSalesManDaySelection) customerGiftList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						uramBuffer.append(y + ((ReportSalesManDaySelection) customerGiftList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) customerGiftList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) customerGiftList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						uramBuffer.append(y + ((ReportSalesManDaySelection) customerGiftList.get(i)).getName()).append("\n");
						uramBuffer.append(padding + " " + ((ReportSalesManDaySelection) customerGiftList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					uramBuffer.append("-");
				}
				uramBuffer.append("\n");
			} else {
				uramBuffer.append(getResources().getString(R.string.p_app_txt_all_uramshuulal_amount) + " 0").append("\n");
			}

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(uramBuffer.toString());
				bluetoothService.write(headerByte);
			}else{
				printText(uramBuffer.toString());
			}

			fullReportBuffer.append(uramBuffer.toString());
		}

		// returns by customer
		if (printDismissByCBooleanHey) {
			if (customerReturnList.size() > 0) {
				for (int c = 0; c < render; c++) {
					butsaaltBuffer.append("-");
				}
				butsaaltBuffer.append("\n");
				butsaaltBuffer.append(getResources().getString(R.string.p_app_txt_butsaalt_custaar)).append("\n");
				for (int i = 0; i < render; i++) {
					butsaaltBuffer.append("-");
				}
				butsaaltBuffer.append("\n");

				Liteemkdusdeg = (render - 19) - customerReturnTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				butsaaltBuffer.append(getResources().getString(R.string.p_app_txt_butsaalt_niit_dun) + padding + customerReturnTotalView.getText()).append("\n");

				for (int i = 0; i < render; i++) {
					butsaaltBuffer.append("-");
				}
				butsaaltBuffer.append("\n");

				if (dayreportprintsize.equals("57")) {
					butsaaltBuffer.append(getResources().getString(R.string.p_app_txt_cust_uniindun_header)).append("\n");
				}else {
					butsaaltBuffer.append(getResources().getString(R.string.p_app_txt_cust_uniindun_header80)).append("\n");
				}
				for (int i = 0; i < render; i++) {
					butsaaltBuffer.append("-");
				}
				butsaaltBuffer.append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < customerReturnList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) customerReturnList.get(i)).getName().length() - ((ReportSalesManDaySelection) customerReturnList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						butsaaltBuffer.append(y + ((ReportSalesManDaySelection) customerReturnList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) customerReturnList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) customerReturnList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						butsaaltBuffer.append(y + ((ReportSalesManDaySelection) customerReturnList.get(i)).getName()).append("\n");
						butsaaltBuffer.append(padding + " " + ((ReportSalesManDaySelection) customerReturnList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					butsaaltBuffer.append("-");
				}
				butsaaltBuffer.append("\n");

			} else {
				butsaaltBuffer.append(getResources().getString(R.string.p_app_txt_butsaalt_niit_dun) + " 0").append("\n");
			}

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(butsaaltBuffer.toString());
				bluetoothService.write(headerByte);
			}else{
				printText(butsaaltBuffer.toString());
			}

			fullReportBuffer.append(butsaaltBuffer.toString());
		}

		// goods by payment type
		if (printCustomerByInvBooleanHey) {
			for (int i = 0; i < render; i++) {
				productSalesBuffer.append("-");
			}
			productSalesBuffer.append("\n");
			productSalesBuffer.append("БАРААГААР :").append("\n");
			for (int i = 0; i < render; i++) {
				productSalesBuffer.append("-");
			}
			productSalesBuffer.append("\n");
			if (dayreportprintsize.equals("57")) {
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa)).append("\n");
			}else {
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa80)).append("\n");
			}

			for (int i = 0; i < render; i++) {
				productSalesBuffer.append("-");
			}
			productSalesBuffer.append("\n");

			if (goodsCashList.size() > 0) {
				productSalesBuffer.append(getResources().getString(R.string.text_print_beleneer)).append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsCashList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					// The width rule is the same with the 3-column prefix: 3 + name + lengthQ + 1
					// + amount = render. Example at 63 columns: a 30-character name and an
					// 8-character amount give lengthQ 21, and 3 + 30 + 21 + 1 + 8 = 63.
					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsCashList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsCashList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsCashList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsCashList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) goodsCashList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsCashList.get(i)).getName()).append("\n");
						productSalesBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsCashList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					productSalesBuffer.append("-");
				}
				productSalesBuffer.append("\n");
				Liteemkdusdeg = (render - 4) - goodsCashTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + goodsCashTotalView.getText()).append("\n");
			} else {
				productSalesBuffer.append(getResources().getString(R.string.dtpsa_beleneer) + " : 0").append("\n");
			}
			if (goodsBankList.size() > 0) {
				productSalesBuffer.append(getResources().getString(R.string.text_print_dansaar)).append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsBankList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsBankList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsBankList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsBankList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsBankList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) goodsBankList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsBankList.get(i)).getName()).append("\n");
						productSalesBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsBankList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					productSalesBuffer.append("-");
				}
				productSalesBuffer.append("\n");
				Liteemkdusdeg = (render - 4) - this.goodsBankTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + this.goodsBankTotalView.getText()).append("\n");
			} else {
				productSalesBuffer.append(getResources().getString(R.string.dtpsa_dansaar) + " : 0").append("\n");
			}
			if (goodsPostpaidList.size() > 0) {
				productSalesBuffer.append(getResources().getString(R.string.text_print_daraatol)).append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsPostpaidList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getName()).append("\n");
						productSalesBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsPostpaidList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					productSalesBuffer.append("-");
				}
				productSalesBuffer.append("\n");
				Liteemkdusdeg = (render - 4) - goodsPostpaidTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + goodsPostpaidTotalView.getText()).append("\n");
			} else {
				productSalesBuffer.append(getResources().getString(R.string.dtpsa_daraa_tol) + " : 0").append("\n");
			}
			if (goodsCardList.size() > 0) {
				productSalesBuffer.append(getResources().getString(R.string.text_print_cardaar)).append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsCardList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsCardList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsCardList.get(i)).getAmount().length();
					if (lengthQ > 0) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsCardList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsCardList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) goodsCardList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsCardList.get(i)).getName()).append("\n");
						productSalesBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsCardList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					productSalesBuffer.append("-");
				}
				productSalesBuffer.append("\n");
				Liteemkdusdeg = (render - 4) - goodsCardTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + goodsCardTotalView.getText()).append("\n");
			} else {
				productSalesBuffer.append(getResources().getString(R.string.dtpsa_cardaar) + " : 0").append("\n");
			}

			if (goodsLoanList.size() > 0) {
				productSalesBuffer.append(getResources().getString(R.string.text_print_zeeleer)).append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsLoanList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsLoanList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsLoanList.get(i)).getAmount().length();
					if (lengthQ > 0) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsLoanList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsLoanList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) goodsLoanList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						productSalesBuffer.append(y + ((ReportSalesManDaySelection) goodsLoanList.get(i)).getName()).append("\n");
						productSalesBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsLoanList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					productSalesBuffer.append("-");
				}
				productSalesBuffer.append("\n");
				Liteemkdusdeg = (render - 4) - goodsLoanTotalView.getText().toString().length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				productSalesBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + goodsLoanTotalView.getText()).append("\n");
			} else {
				productSalesBuffer.append(getResources().getString(R.string.dtpsa_zeeleer) + " : 0").append("\n");
			}

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(productSalesBuffer.toString());
				bluetoothService.write(headerByte);
			}else{
				printText(productSalesBuffer.toString());
			}

			fullReportBuffer.append(productSalesBuffer.toString());
		}

		// gifts by goods
		if (printGiftBooleanHey) {
			if (goodsGiftList.size() > 0) {
				for (int c = 0; c < render; c++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");
				uramGoodsBuffer.append(getResources().getString(R.string.p_app_txt_uramshuulal_baraagaar) + " :").append("\n");
				for (int i = 0; i < render; i++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");

				if (dayreportprintsize.equals("57")) {
					uramGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa)).append("\n");
				}else {
					uramGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa80)).append("\n");
				}
				for (int c = 0; c < render; c++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsGiftList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsGiftList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsGiftList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						uramGoodsBuffer.append(y + ((ReportSalesManDaySelection) goodsGiftList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsGiftList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) goodsGiftList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						uramGoodsBuffer.append(y + ((ReportSalesManDaySelection) goodsGiftList.get(i)).getName()).append("\n");
						uramGoodsBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsGiftList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");
				// The goods gift total and the goods return total come from the bonusTotal and
				// butsaaltGoodsTotal fields rather than a view. They print whatever value those
				// fields hold when this method runs.
				String nb01 = SetFormatView(bonusTotal);
				Liteemkdusdeg = (render - 4) - nb01.length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				uramGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + nb01).append("\n");
			} else {
				for (int i = 0; i < render; i++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");
				uramGoodsBuffer.append(getResources().getString(R.string.p_app_txt_uramshuulal_baraagaar) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					uramGoodsBuffer.append("-");
				}
				uramGoodsBuffer.append("\n");
			}

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(uramGoodsBuffer.toString());
				bluetoothService.write(headerByte);
			}else{
				printText(uramGoodsBuffer.toString());
			}
			fullReportBuffer.append(uramGoodsBuffer.toString());
		}

		// returns by goods
		if (printDismissBooleanHey) {
			if (goodsReturnList.size() > 0) {
				for (int c = 0; c < render; c++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");
				butsaaltGoodsBuffer.append(getResources().getString(R.string.p_app_txt_butsaalt_baraagaar) + " :").append("\n");
				for (int i = 0; i < render; i++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");

				if (dayreportprintsize.equals("57")) {
					butsaaltGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa)).append("\n");
				}else {
					butsaaltGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa80)).append("\n");
				}
				for (int c = 0; c < render; c++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");
				String y = "";
				int x = 1;
				for (int i = 0; i < goodsReturnList.size(); i++) {
					if (x < 10) {
						y = String.valueOf(x) + "  ";
					}
					if (x > 9 && x < 100) {
						y = String.valueOf(x) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) goodsReturnList.get(i)).getName().length() - ((ReportSalesManDaySelection) goodsReturnList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						butsaaltGoodsBuffer.append(y + ((ReportSalesManDaySelection) goodsReturnList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) goodsReturnList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) goodsReturnList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						butsaaltGoodsBuffer.append(y + ((ReportSalesManDaySelection) goodsReturnList.get(i)).getName()).append("\n");
						butsaaltGoodsBuffer.append(padding + " " + ((ReportSalesManDaySelection) goodsReturnList.get(i)).getAmount()).append("\n");
					}
					x += 1;
				}

				for (int i = 0; i < render; i++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");
				String nb01 = SetFormatView(butsaaltGoodsTotal);
				Liteemkdusdeg = (render - 4) - nb01.length();
				padding = "";
				for (int xp = 0; xp < Liteemkdusdeg; xp++) {
					padding = padding + " ";
				}
				butsaaltGoodsBuffer.append(getResources().getString(R.string.p_app_txt_dun) + ":").append(padding + nb01).append("\n");
			} else {
				for (int c = 0; c < render; c++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");
				butsaaltGoodsBuffer.append(getResources().getString(R.string.p_app_txt_butsaalt_baraagaar) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					butsaaltGoodsBuffer.append("-");
				}
				butsaaltGoodsBuffer.append("\n");
			}

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(butsaaltGoodsBuffer.toString());
				bluetoothService.write(headerByte);
			}else{
				printText(butsaaltGoodsBuffer.toString());
			}
			fullReportBuffer.append(butsaaltGoodsBuffer.toString());
		}

		// VAT invoices
		for (int c = 0; c < render; c++) {
			vatBuffer.append("-");
		}
		vatBuffer.append("\n");
		vatBuffer.append(getResources().getString(R.string.text_invbyvat)).append("\n");
		for (int i = 0; i < render; i++) {
			vatBuffer.append("-");
		}
		vatBuffer.append("\n");

		if (dayreportprintsize.equals("57")) {
			vatBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa)).append("\n");
		}else {
			vatBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa80)).append("\n");
		}
		for (int c = 0; c < render; c++) {
			vatBuffer.append("-");
		}
		vatBuffer.append("\n");

		if (vatInvoiceBooleanHandHey) {
			if (vatCashList.size() > 0) {
				vatBuffer.append(getResources().getString(R.string.text_print_vatbeleneer)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < vatCashList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) vatCashList.get(i)).getName().length() - ((ReportSalesManDaySelection) vatCashList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatCashList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) vatCashList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) vatCashList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatCashList.get(i)).getName()).append("\n");
						vatBuffer.append(padding + " " + ((ReportSalesManDaySelection) vatCashList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			} else {
				vatBuffer.append(getResources().getString(R.string.text_vatbelen) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			}
		}
		if (vatInvoiceBooleanHandHey) {
			if (vatBankList.size() > 0) {
				vatBuffer.append(getResources().getString(R.string.text_print_vatdansaar)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < vatBankList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) vatBankList.get(i)).getName().length() - ((ReportSalesManDaySelection) vatBankList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatBankList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) vatBankList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) vatBankList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatBankList.get(i)).getName()).append("\n");
						vatBuffer.append(padding + " " + ((ReportSalesManDaySelection) vatBankList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			} else {
				vatBuffer.append(getResources().getString(R.string.text_vatdansaar) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			}
		}
		if (vatInvoiceBooleanPostHey) {
			if (vatPostpaidList.size() > 0) {
				vatBuffer.append(getResources().getString(R.string.text_print_vatdaraatol)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < vatPostpaidList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getName().length() - ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getName()).append("\n");
						vatBuffer.append(padding + " " + ((ReportSalesManDaySelection) vatPostpaidList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			} else {
				vatBuffer.append(getResources().getString(R.string.text_vatdaraatol) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			}
		}
		if (vatInvoiceBooleanCardHey) {
			if (vatCardList.size() > 0) {
				vatBuffer.append(getResources().getString(R.string.text_print_vatcardaar)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < vatCardList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) vatCardList.get(i)).getName().length() - ((ReportSalesManDaySelection) vatCardList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatCardList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) vatCardList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) vatCardList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatCardList.get(i)).getName()).append("\n");
						vatBuffer.append(padding + " " + ((ReportSalesManDaySelection) vatCardList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			} else {
				vatBuffer.append(getResources().getString(R.string.text_vatcustcard) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			}
		}
		if (vatInvoiceBooleanRecHey) {
			if (vatLoanList.size() > 0) {
				vatBuffer.append(getResources().getString(R.string.text_print_vatzeeleer)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < vatLoanList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) vatLoanList.get(i)).getName().length() - ((ReportSalesManDaySelection) vatLoanList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatLoanList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) vatLoanList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) vatLoanList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						vatBuffer.append(y2 + ((ReportSalesManDaySelection) vatLoanList.get(i)).getName()).append("\n");
						vatBuffer.append(padding + " " + ((ReportSalesManDaySelection) vatLoanList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			} else {
				vatBuffer.append(getResources().getString(R.string.text_vatzeeleer) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					vatBuffer.append("-");
				}
				vatBuffer.append("\n");
			}
		}

		// The VAT block is sent only when at least one VAT payment setting is on.
		if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
			byte[] headerByte = toByte(vatBuffer.toString());//-Vat Invoice
			if((vatInvoiceBooleanHandHey || vatInvoiceBooleanRecHey || vatInvoiceBooleanPostHey || vatInvoiceBooleanCardHey)) {
				bluetoothService.write(headerByte);
			}
		}else if((vatInvoiceBooleanHandHey || vatInvoiceBooleanRecHey || vatInvoiceBooleanPostHey || vatInvoiceBooleanCardHey)) {
			printText(vatBuffer.toString());
		}
		// The VAT text is added to fullReportBuffer whether it was printed or not.
		fullReportBuffer.append(vatBuffer.toString());

		// invoices without VAT
		for (int c = 0; c < render; c++) {
			noVatBuffer.append("-");
		}
		noVatBuffer.append("\n");
		noVatBuffer.append(getResources().getString(R.string.text_invbynovat)).append("\n");
		for (int c = 0; c < render; c++) {
			noVatBuffer.append("-");
		}
		noVatBuffer.append("\n");

		if (dayreportprintsize.equals("57")) {
			noVatBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa)).append("\n");
		}else {
			noVatBuffer.append(getResources().getString(R.string.p_app_txt_dayreport_header_baraa80)).append("\n");
		}
		for (int c = 0; c < render; c++) {
			noVatBuffer.append("-");
		}
		noVatBuffer.append("\n");

		if (noVatInvoiceBooleanHandHey) {
			if (noVatBalanceRows.size() > 0) {
				noVatBuffer.append(getResources().getString(R.string.text_print_novatbeleneer)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < noVatBalanceRows.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getName().length() - ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getName()).append("\n");
						noVatBuffer.append(padding + " " + ((ReportSalesManDaySelection) noVatBalanceRows.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			} else {
				noVatBuffer.append(getResources().getString(R.string.text_novatbelen) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			}
		}
		if (noVatInvoiceBooleanHandHey) {
			if (noVatBankList.size() > 0) {
				noVatBuffer.append(getResources().getString(R.string.text_print_novatdansaar)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < noVatBankList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) noVatBankList.get(i)).getName().length() - ((ReportSalesManDaySelection) noVatBankList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatBankList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) noVatBankList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) noVatBankList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatBankList.get(i)).getName()).append("\n");
						noVatBuffer.append(padding + " " + ((ReportSalesManDaySelection) noVatBankList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			} else {
				noVatBuffer.append(getResources().getString(R.string.text_novatbelen) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			}
		}
		if (noVatInvoiceBooleanPostHey) {
			if (noVatCreditList.size() > 0) {
				noVatBuffer.append(getResources().getString(R.string.text_print_novatdaraatol)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < noVatCreditList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) noVatCreditList.get(i)).getName().length() - ((ReportSalesManDaySelection) noVatCreditList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatCreditList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) noVatCreditList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) noVatCreditList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatCreditList.get(i)).getName()).append("\n");
						noVatBuffer.append(padding + " " + ((ReportSalesManDaySelection) noVatCreditList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			} else {
				noVatBuffer.append(getResources().getString(R.string.text_novatdaraatol) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			}
		}

		if (noVatInvoiceBooleanCardHey) {
			if (noVatCardList.size() > 0) {
				noVatBuffer.append(getResources().getString(R.string.text_print_novatcardaar)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < noVatCardList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) noVatCardList.get(i)).getName().length() - ((ReportSalesManDaySelection) noVatCardList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatCardList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) noVatCardList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) noVatCardList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatCardList.get(i)).getName()).append("\n");
						noVatBuffer.append(padding + " " + ((ReportSalesManDaySelection) noVatCardList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			} else {
				noVatBuffer.append(getResources().getString(R.string.text_novatcustcard) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			}
		}

		if (noVatInvoiceBooleanRecHey) {
			if (noVatTransferList.size() > 0) {
				noVatBuffer.append(getResources().getString(R.string.text_print_novatzeeleer)).append("\n");
				String y2 = "";
				int y = 1;
				for (int i = 0; i < noVatTransferList.size(); i++) {
					if (y < 10) {
						y2 = String.valueOf(y) + "  ";
					}
					if (y > 9 && y < 100) {
						y2 = String.valueOf(y) + " ";
					}

					int lengthQ = render - 4 - ((ReportSalesManDaySelection) noVatTransferList.get(i)).getName().length() - ((ReportSalesManDaySelection) noVatTransferList.get(i)).getAmount().length();
					if (lengthQ > 1) {
						padding = "";
						for (int xp = 0; xp < lengthQ; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatTransferList.get(i)).getName() + padding + " " + ((ReportSalesManDaySelection) noVatTransferList.get(i)).getAmount()).append("\n");
					} else {
						Liteemkdusdeg = (render - 1) - ((ReportSalesManDaySelection) noVatTransferList.get(i)).getAmount().length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						noVatBuffer.append(y2 + ((ReportSalesManDaySelection) noVatTransferList.get(i)).getName()).append("\n");
						noVatBuffer.append(padding + " " + ((ReportSalesManDaySelection) noVatTransferList.get(i)).getAmount()).append("\n");
					}
					y += 1;
				}
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			} else {
				noVatBuffer.append(getResources().getString(R.string.text_novatzeeleer) + " : 0").append("\n");
				for (int i = 0; i < render; i++) {
					noVatBuffer.append("-");
				}
				noVatBuffer.append("\n");
			}
		}

		if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
			byte[] headerByte = toByte(noVatBuffer.toString());//-noVatInvoice
			if((noVatInvoiceBooleanHandHey || noVatInvoiceBooleanRecHey || noVatInvoiceBooleanPostHey || noVatInvoiceBooleanCardHey)) {
				bluetoothService.write(headerByte);
				fullReportBuffer.append(noVatBuffer.toString());
			}

			// The footer is written on every Bluetooth print and closes the first slip. The
			// balance and count slips below carry their own copies of the header and footer.
			byte[] footerByte = toByte(footerBuffer.toString());
			bluetoothService.write(footerByte);
		}else{
			if((noVatInvoiceBooleanHandHey || noVatInvoiceBooleanRecHey || noVatInvoiceBooleanPostHey || noVatInvoiceBooleanCardHey)) {
				printText(noVatBuffer.toString());
			}
			printText(footerBuffer.toString());
		}

		// The footer text goes into fullReportBuffer here once, and again for each balance or
		// count slip.
		fullReportBuffer.append(footerBuffer.toString());

		// goods balance and movement
		if (printLastBooleanHey) {

			for (int i = 0; i < render; i++) {
				balanceBuffer.append("-");
			}
			balanceBuffer.append("\n");
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_baraany_dotood_uneer)).append("\n");
			for (int i = 0; i < render; i++) {
				balanceBuffer.append("-");
			}
			balanceBuffer.append("\n");
			// Each balance line subtracts its own label width (16, 7, 14, 12, 15, 16), and one
			// space follows the label before the padding.
			Liteemkdusdeg = (render - 16) - this.openingBalanceView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_ekhnii_uldegdel) + " " + padding + this.openingBalanceView.getText()).append("\n");
			Liteemkdusdeg = (render - 7) - this.loadedAmountView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_achilt) + " " + padding + this.loadedAmountView.getText()).append("\n");

			Liteemkdusdeg = (render - 14) - this.otherIncomeView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_busad_orlogo) + " " + padding + this.otherIncomeView.getText()).append("\n");

			Liteemkdusdeg = (render - 12) - this.salesAmountView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_boruulalt) + " " + padding + this.salesAmountView.getText()).append("\n");

			Liteemkdusdeg = (render - 15) - this.otherExpenseView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_busad_zarlaga) + " " + padding + this.otherExpenseView.getText()).append("\n");

			Liteemkdusdeg = (render - 16) - this.closingBalanceView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			balanceBuffer.append(getResources().getString(R.string.p_app_txt_estiinuldegdel) + " " + padding + this.closingBalanceView.getText()).append("\n");

			// The movement table is built only when salesmanList has rows. With no rows a single
			// zero line is printed instead.
			if (salesmanList.size() > 0) {

				for (int i = 0; i < render; i++) {
					balanceBuffer.append("-");
				}
				balanceBuffer.append("\n");
				balanceBuffer.append(getResources().getString(R.string.p_app_txt_baraany_hodololtiin_tailan) + " ").append("\n");
				for (int i = 0; i < render; i++) {
					balanceBuffer.append("-");
				}
				balanceBuffer.append("\n");

				// The 57 mm layout prints two header lines with a dash line between them, to match
				// its two-line rows. The 80 mm layout uses one header line.
				if (dayreportprintsize.equals("57")) {
					balanceBuffer.append(getResources().getString(R.string.p_app_txt_baraany_kod_ner) + " ").append("\n");

					for (int i = 0; i < render; i++) {
						balanceBuffer.append("-");
					}
					balanceBuffer.append("\n");
					balanceBuffer.append(getResources().getString(R.string.p_app_txt_baraa_header_view)).append("\n");
				}else {
					balanceBuffer.append(getResources().getString(R.string.p_app_txt_baraa_header_view80)).append("\n");
				}
				for (int i = 0; i < render; i++) {
					balanceBuffer.append("-");
				}
				balanceBuffer.append("\n");

				for (int i = 0; i < salesmanList.size(); i++) {
					String qtyValue;
					String totalValue;
					if (dayreportprintsize.equals("57")) {
						///57
						balanceBuffer.append(((Reportsalesmansalesman) salesmanList.get(i)).getCode() + " " + ((Reportsalesmansalesman) salesmanList.get(i)).getName()).append("\n");

						padding = "";
						// 57 mm rows put the quantities on a line below the code and name. The
						// first quantity takes 7 columns, then 2 spaces, movement 11, 1 space,
						// sales 11, 2 spaces and the last quantity 7. That is 41 columns, inside
						// the 42-column width. A quantity longer than its column gets no padding
						// and pushes the rest of the line right.
						Liteemkdusdeg = (7) - ((Reportsalesmansalesman) salesmanList.get(i)).getFirstqnty().length();
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						qtyValue = padding + ((Reportsalesmansalesman) salesmanList.get(i)).getFirstqnty() + "  ";
						// The extra figure is appended after a slash only when its text is not
						// exactly "0". Text such as "0.0" or an empty string is still shown.
						// Example: movement "12" with inother "3" prints as "12/3".
						if (!((Reportsalesmansalesman) salesmanList.get(i)).getInother().equals("0")) {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getMoveqnty() + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getInother();
						} else {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getMoveqnty();
						}
						Liteemkdusdeg = (11) - totalValue.length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + totalValue + " ";

						if (!((Reportsalesmansalesman) salesmanList.get(i)).getOutother().equals("0")) {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getSaleqnty() + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getOutother();
						} else {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getSaleqnty();
						}
						Liteemkdusdeg = (11) - totalValue.length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + totalValue + "  ";

						padding = "";
						Liteemkdusdeg = (7) - ((Reportsalesmansalesman) salesmanList.get(i)).getLastqnty().length();
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + ((Reportsalesmansalesman) salesmanList.get(i)).getLastqnty();

						balanceBuffer.append(qtyValue).append("\n");
						///57
					} else {                            ///80
						// In the 80 mm layout the code and name share a 29-column field. yy counts
						// both texts without the joining space, so a short pair gets 28 - yy
						// spaces and ends at column 29. A pair longer than 28 goes on its own
						// line, and the quantities then start after 29 spaces. Example: a
						// 5-character code and a 10-character name give yy 15 and 13 spaces, and 5
						// + 1 + 10 + 13 = 29.
						int yy = ((Reportsalesmansalesman) salesmanList.get(i)).getName().length() + ((Reportsalesmansalesman) salesmanList.get(i)).getCode().length();

						if (yy > 28) {
							balanceBuffer.append(((Reportsalesmansalesman) salesmanList.get(i)).getCode() + " " + ((Reportsalesmansalesman) salesmanList.get(i)).getName()).append("\n");
							padding = "";
							for (int xp = 0; xp < 29; xp++) {
								padding = padding + " ";
							}
						} else {
							balanceBuffer.append(((Reportsalesmansalesman) salesmanList.get(i)).getCode() + " " + ((Reportsalesmansalesman) salesmanList.get(i)).getName());
							padding = "";
							for (int xp = 0; xp < (28 - yy); xp++) {
								padding = padding + " ";
							}
						}

						// the column padding continues after the name padding
						Liteemkdusdeg = (7) - ((Reportsalesmansalesman) salesmanList.get(i)).getFirstqnty().length();
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						// After the 29-column name field the quantities take 7, 8, 9 and 7
						// columns, with one space after each of the first three. A row therefore
						// fills 29 + 7 + 1 + 8 + 1 + 9 + 1 + 7 = 63 columns, which is the full
						// width when render is 63.
						qtyValue = padding + ((Reportsalesmansalesman) salesmanList.get(i)).getFirstqnty() + " ";
						if (!((Reportsalesmansalesman) salesmanList.get(i)).getInother().equals("0")) {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getMoveqnty() + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getInother();
						} else {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getMoveqnty();
						}
						Liteemkdusdeg = (8) - totalValue.length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + totalValue + " ";

						if (!((Reportsalesmansalesman) salesmanList.get(i)).getOutother().equals("0")) {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getSaleqnty() + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getOutother();
						} else {
							totalValue = ((Reportsalesmansalesman) salesmanList.get(i)).getSaleqnty();
						}
						Liteemkdusdeg = (9) - totalValue.length();
						padding = "";
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + totalValue + " ";

						padding = "";
						Liteemkdusdeg = (7) - ((Reportsalesmansalesman) salesmanList.get(i)).getLastqnty().length();
						for (int xp = 0; xp < Liteemkdusdeg; xp++) {
							padding = padding + " ";
						}
						qtyValue = qtyValue + padding + ((Reportsalesmansalesman) salesmanList.get(i)).getLastqnty();
						balanceBuffer.append(qtyValue).append("\n");
						///80
					}

				}
			} else {
				balanceBuffer.append("БАРАА : 0").append("\n");
			}

			for (int i = 0; i < render; i++) {
				balanceBuffer.append("-");
			}
			balanceBuffer.append("\n");

			// The balance slip is a separate printout. The same header and footer are repeated
			// around balanceBuffer, both in the printer output and in fullReportBuffer.
			fullReportBuffer.append(headerBuffer.toString());
			fullReportBuffer.append(balanceBuffer.toString());
			fullReportBuffer.append(footerBuffer.toString());

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(headerBuffer.toString());
				bluetoothService.write(headerByte);
				byte[] headerByte2 = toByte(balanceBuffer.toString());
				bluetoothService.write(headerByte2);
				byte[] footerByte = toByte(footerBuffer.toString());
				bluetoothService.write(footerByte);
			}else {
				printText(headerBuffer.toString());
				printText(balanceBuffer.toString());
				printText(footerBuffer.toString());
			}
		}

		// warehouse count sheet
		if (printCountBooleanHey) {
			for (int i = 0; i < render; i++) {
				stockCountBuffer.append("-");
			}
			stockCountBuffer.append("\n");
			stockCountBuffer.append(getResources().getString(R.string.p_app_txt_baraany_ambaar_count) + " ").append("\n");
			for (int i = 0; i < render; i++) {
				stockCountBuffer.append("-");
			}

			if (salesmanList.size() > 0) {

				if (dayreportprintsize.equals("57")) {
					// The two header literals differ only in the run of spaces before the last
					// word, one for each paper width.
					stockCountBuffer.append("#\u0411\u0430\u0440\u0430\u0430\u043d\u044b \u043a\u043e\u0434, \u043d\u044d\u0440                      \u0422\u043e\u043e").append("\n");
				}else{
					stockCountBuffer.append("#\u0411\u0430\u0440\u0430\u0430\u043d\u044b \u043a\u043e\u0434, \u043d\u044d\u0440                                           \u0422\u043e\u043e").append("\n");
				}
				for (int i = 0; i < salesmanList.size(); i++) {
					String text30 = ((Reportsalesmansalesman) salesmanList.get(i)).getCode() + " " + ((Reportsalesmansalesman) salesmanList.get(i)).getName();
					// Each count line is the code and name filled with '-' up to render columns.
					// Example at 42 columns: a 30-character text gets 12 dashes. A text of render
					// columns or more gets no fill.
					int uzdval = (render - text30.length());
					for (int xxp = 0; xxp < uzdval; xxp++) {
						text30 = text30 + "-";
					}
					stockCountBuffer.append(text30).append("\n");
				}
			} else {
				stockCountBuffer.append("БАРАА : 0").append("\n");
			}

			for (int i = 0; i < render; i++) {
				stockCountBuffer.append("-");
			}
			stockCountBuffer.append("\n");

			// The count slip, like the balance slip, is framed by its own copy of the header and
			// footer.
			fullReportBuffer.append(headerBuffer.toString());
			fullReportBuffer.append(stockCountBuffer.toString());
			fullReportBuffer.append(footerBuffer.toString());

			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				byte[] headerByte = toByte(headerBuffer.toString());
				bluetoothService.write(headerByte);
				byte[] headerByte2 = toByte(stockCountBuffer.toString());
				bluetoothService.write(headerByte2);
				byte[] footerByte = toByte(footerBuffer.toString());
				bluetoothService.write(footerByte);
			}else {
				printText(headerBuffer.toString());
				printText(stockCountBuffer.toString());
				printText(footerBuffer.toString());
			}
		}

		///currency devenomination

		String bol1 = this.count20000Edit.getText().toString().trim();
		String bol2 = this.count10000Edit.getText().toString().trim();
		String bol3 = this.count5000Edit.getText().toString().trim();
		String bol4 = this.count1000Edit.getText().toString().trim();
		String bol5 = this.count500Edit.getText().toString().trim();
		String bol6 = this.count100Edit.getText().toString().trim();
		String bol7 = this.count50Edit.getText().toString().trim();
		String bol8 = this.count20Edit.getText().toString().trim();
		String bol9 = this.count10Edit.getText().toString().trim();
		String cash3 = dayreportprintsize;
		String dev20000 = this.amount20000View.getText().toString().trim();
		String dev10000 = this.amount10000View.getText().toString().trim();
		String dev5000 = this.amount5000View.getText().toString().trim();
		String dev1000 = this.amount1000View.getText().toString().trim();
		String dev500 = this.amount500View.getText().toString().trim();
		String dev100 = this.amount100View.getText().toString().trim();
		String dev50 = this.amount50View.getText().toString().trim();
		String dev20 = this.amount20View.getText().toString().trim();
		String dev10 = this.amount10View.getText().toString().trim();
		boolean we_devenomination = false;
		// we_devenomination is true when at least one of the nine count fields is non-empty after
		// trimming. When all are empty the whole currency slip is skipped. The slip does not
		// depend on any of the report settings read above.
		if (!(bol1.equals("") && (bol2.equals("") && (bol3.equals("") && (bol4.equals("") && (bol5.equals("") && (bol6.equals("") && (bol7.equals("") && (bol8.equals("") && bol9.equals(""))))))))))
			we_devenomination = true;

		// currencyBuffer is recreated here, so an earlier call's slip never carries over.
		currencyBuffer = new StringBuilder();
		if (we_devenomination) {
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_currnecy_dev)).append("\n");
			currencyBuffer.append(getResources().getString(R.string.dtpsa_beleneer)).append(" " + branchName).append("\n");
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_borluulagch)).append(" " + displayName).append("\n");
			currencyBuffer.append(posLabel).append("\n");
			currencyBuffer.append(dateWarning).append("\n");
			currencyBuffer.append(ognoo_zailts).append("\n");

			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");
			Liteemkdusdeg = 24 - this.allSalesAmountView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_all_salesamount) + " : " + padding + this.allSalesAmountView.getText()).append("\n");
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_uunees)).append("\n");
			Liteemkdusdeg = (render - 11) - this.cashPaymentView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_beleneer) + ": " + padding + this.cashPaymentView.getText()).append("\n");
			Liteemkdusdeg = (render - 11) - this.bankPaymentView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_dansaar) + ": " + padding + this.bankPaymentView.getText()).append("\n");
			Liteemkdusdeg = (render - 17) - this.creditPaymentView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_daraa_tol) + ": " + padding + this.creditPaymentView.getText()).append("\n");
			Liteemkdusdeg = (render - 24) - this.cardPaymentView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_cardaar) + ": " + padding + this.cardPaymentView.getText()).append("\n");
			Liteemkdusdeg = (render - 11) - loanText.length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_zeeleer) + ": " + padding + loanText).append("\n");

			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");
			Liteemkdusdeg = (render - 20) - handedTotalText.length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_niittushahmungu) + " : " + padding + handedTotalText).append("\n");
			Liteemkdusdeg = (render - 11) - this.handedCashView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.dtpsa_beleneer) + ": " + padding + this.handedCashView.getText()).append("\n");
			Liteemkdusdeg = (render - 16) - this.offsetAmountView.getText().toString().length();
			padding = "";
			for (int xp = 0; xp < Liteemkdusdeg; xp++) {
				padding = padding + " ";
			}
			currencyBuffer.append("  " + getResources().getString(R.string.text_utootsoo) + ": " + padding + this.offsetAmountView.getText()).append("\n");

			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");
			if (cash3.equals("57")) {
				currencyBuffer.append(getResources().getString(R.string.p_app_txt_currnecy_devheader)).append("\n");
			}else{
				currencyBuffer.append(getResources().getString(R.string.p_app_txt_currnecy_devheader)).append("\n");
			}
			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");

			// Only denominations with a count typed in get a row. The face value is a fixed
			// 6-character right-aligned literal followed by " x  ", then the count and the amount
			// view text. Example: count "3" and amount text "60,000" print "20,000 x  3 60,000".
			if (!bol1.equals("")) {
				currencyBuffer.append("20,000 x  " + bol1 + " " + dev20000).append("\n");
			}
			if (!bol2.equals("")) {
				currencyBuffer.append("10,000 x  " + bol2 + " " + dev10000).append("\n");
			}
			if (!bol3.equals("")) {
				currencyBuffer.append(" 5,000 x  " + bol3 + " " + dev5000).append("\n");
			}
			if (!bol4.equals("")) {
				currencyBuffer.append(" 1,000 x  " + bol4 + " " + dev1000).append("\n");
			}
			if (!bol5.equals("")) {
				currencyBuffer.append("   500 x  " + bol5 + " " + dev500).append("\n");
			}
			if (!bol6.equals("")) {
				currencyBuffer.append("   100 x  " + bol6 + " " + dev100).append("\n");
			}
			if (!bol7.equals("")) {
				currencyBuffer.append("    50 x  " + bol7 + " " + dev50).append("\n");
			}
			if (!bol8.equals("")) {
				currencyBuffer.append("    20 x  " + bol8 + " " + dev20).append("\n");
			}
			if (!bol9.equals("")) {
				currencyBuffer.append("    10 x  " + bol9 + " " + dev10).append("\n");
			}

			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");
			// The two footer views are printed as they currently read on screen.
			currencyBuffer.append(this.footerLine1View.getText().toString()).append("\n");
			currencyBuffer.append(this.differenceTextView.getText().toString()).append("\n");
			for (int i = 0; i < render; i++) {
				currencyBuffer.append("-");
			}
			currencyBuffer.append("\n");
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_tushasan)).append(displayName).append("\n\n");
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_gariin_useg)).append("\n\n");
			currencyBuffer.append(getResources().getString(R.string.p_app_txt_hynansan)).append("\n\n\n\n");

			byte[] headerByte = toByte(currencyBuffer.toString());
			if(session.getString(getResources().getString(R.string.loginPrefs_distributorMyDivice), "NO").equals("NO")) {
				bluetoothService.write(headerByte);
			}else{
				printText(currencyBuffer.toString());
			}
			fullReportBuffer.append(currencyBuffer.toString());
		}

		// After printing, one row is inserted to record that the report was printed. The insert
		// runs whether or not any section was enabled.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
		String date1 = simpleDateFormat.format(Calendar.getInstance().getTime()); //current date

		// The values are joined into the statement text. The fixed "22," and 1 fields are the same
		// on every print. The time is stored twice: once as the formatted date1 and once as
		// System.currentTimeMillis().
		String invSql = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) +
				"'" + date1 + "'" + ",'" +
				getResources().getString(R.string.text_viewdayreportTxtprint) + "','" +
				session.getString(getResources().getString(R.string.loginPrefs_groupcode), defaultGroupCode) + "','" + "22," + "'," +
				"1,'" + System.currentTimeMillis() + "','" +
				session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" +
				session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
		// A failed insert is reported through trackException with the tag "RD46" and is otherwise
		// ignored. The printout has already been sent by then and is not affected.
		try {
			db.execSQL(invSql);
		} catch (SQLException e) {
			AppController.getInstance().trackException(e, "RD46");
			e.printStackTrace();
		}
	}
}

package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Screen for choosing a day for the salesman reports. It fetches report data over HTTP and turns
 * text into single-byte printer output.
 */
public class ReportSalesManDaySelectionActivity extends Activity {

	// Session Manager Class
	private SessionManager session;

	EditText dateInput;
	String userName;
	String dateValue;
	MyCrypto crypto;
	GetSessionData sessionData;
	CommonUtilities commonUtilities;
	LinearLayout itemsLayout;
	TextView summaryView;
	LinearLayout contentLayout;
	/**
	 * Matched against the stored printer name, ignoring case, to choose how the capital У is
	 * encoded in toByte.
	 */
	String printerKeyword = "RPP";

 
	/**
	 * bService is set only while the printing service is bound and is null before connecting and
	 * after a disconnect. Code that prints must handle both cases.
	 */
	private ServiceConnection connService = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			bService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast directly, so the bound service must return a BixolonPrinter
			// binder or this throws ClassCastException.
			bService = (BixolonPrinter) service;
		}
	};
 

	// Maps each character to the printer's single-byte code page
	private byte[] toByte(String str) {
		// The array has one slot per UTF-16 unit plus 25 spare. Slots that are never written stay
		// 0, and the whole array is returned, so the trailing zero bytes are sent with the text.
		byte ac[] = new byte[str.length() + 25];
		int i = 0;
		// Characters that match no test below write nothing and are dropped, so output can be
		// shorter than the input.
		for (String s : str.split("")) {
			if (s.equals("\n")) {
				ac[i] = 10;
				i++;
			}
			// If split yields an empty piece, it becomes a 0 byte.
			if (s.equals(""))
			{
				ac[i] = 0;
				i++;
			}
			if (s.equals(","))
			{
				ac[i] = 44;
				i++;
			}
			// A space goes out as 127, not ASCII 32.
			if (s.equals(" "))
			{
				ac[i] = 127;
				i++;
			}
			if (s.equals("\""))
			{
				ac[i] = 34;
				i++;
			}
			if (s.equals("."))
			{
				ac[i] = 46;
				i++;
			}
			if (s.equals("\\"))
			{
				ac[i] = 92;
				i++;
			}
			if (s.equals("("))
			{
				ac[i] = 40;
				i++;
			}
			if (s.equals(")"))
			{
				ac[i] = 41;
				i++;
			}
			if (s.equals(":"))
			{
				ac[i] = 58;
				i++;
			}
			if (s.equals(";"))
			{
				ac[i] = 59;
				i++;
			}
			if (s.equals("-"))
			{
				ac[i] = 45;
				i++;
			}
			if (s.equals("&"))
			{
				ac[i] = 38;
				i++;
			}
			if (s.equals("$"))
			{
				ac[i] = 36;
				i++;
			}
			if (s.equals("!"))
			{
				ac[i] = 33;
				i++;
			}
			if (s.equals("#"))
			{
				ac[i] = 35;
				i++;
			}
			if (s.equals("%"))
			{
				ac[i] = 37;
				i++;
			}
			if (s.equals("'"))
			{
				ac[i] = 39;
				i++;
			}
			if (s.equals("*"))
			{
				ac[i] = 42;
				i++;
			}
			if (s.equals("+"))
			{
				ac[i] = 43;
				i++;
			}
			if (s.equals("/"))
			{
				ac[i] = 47;
				i++;
			}

			// These three tests compare against string resources, which are looked up again for
			// every character.
			if (s.equals(getResources().getString(R.string.dtpsa_txt_n)))
			{
				ac[i] = -4;
				i++;
			}
			if (s.equals(getResources().getString(R.string.text_txt0)))
			{
				ac[i] = 48;
				i++;
			}
			if (s.equals(getResources().getString(R.string.text_txt1)))
			{
				ac[i] = 49;
				i++;
			}
			if (s.equals("2"))
			{
				ac[i] = 50;
				i++;
			}
			if (s.equals("3"))
			{
				ac[i] = 51;
				i++;
			}
			if (s.equals("4"))
			{
				ac[i] = 52;
				i++;
			}
			if (s.equals("5"))
			{
				ac[i] = 53;
				i++;
			}
			if (s.equals("6"))
			{
				ac[i] = 54;
				i++;
			}
			if (s.equals("7"))
			{
				ac[i] = 55;
				i++;
			}
			if (s.equals("8"))
			{
				ac[i] = 56;
				i++;
			}
			if (s.equals("9"))
			{
				ac[i] = 57;
				i++;
			}
			if (s.equals("="))
			{
				ac[i] = 61;
				i++;
			}
			if (s.equals("?"))
			{
				ac[i] = 63;
				i++;
			}
			if (s.equals("_"))
			{
				ac[i] = 95;
				i++;
			}
			if (s.equals("@"))
			{
				ac[i] = 64;
				i++;
			}
			if (s.equals("A"))
			{
				ac[i] = 65;
				i++;
			}
			if (s.equals("B"))
			{
				ac[i] = 66;
				i++;
			}
			if (s.equals("C"))
			{
				ac[i] = 67;
				i++;
			}
			if (s.equals("D"))
			{
				ac[i] = 68;
				i++;
			}
			if (s.equals("E"))
			{
				ac[i] = 69;
				i++;
			}
			if (s.equals("F"))
			{
				ac[i] = 70;
				i++;
			}
			if (s.equals("G"))
			{
				ac[i] = 71;
				i++;
			}
			if (s.equals("H"))
			{
				ac[i] = 72;
				i++;
			}
			if (s.equals("I"))
			{
				ac[i] = 73;
				i++;
			}
			if (s.equals("J"))
			{
				ac[i] = 74;
				i++;
			}
			if (s.equals("K"))
			{
				ac[i] = 75;
				i++;
			}
			if (s.equals("L"))
			{
				ac[i] = 76;
				i++;
			}
			if (s.equals("M"))
			{
				ac[i] = 77;
				i++;
			}
			if (s.equals("N"))
			{
				ac[i] = 78;
				i++;
			}
			if (s.equals("O"))
			{
				ac[i] = 79;
				i++;
			}
			if (s.equals("P"))
			{
				ac[i] = 80;
				i++;
			}
			if (s.equals("Q"))
			{
				ac[i] = 81;
				i++;
			}
			if (s.equals("R"))
			{
				ac[i] = 82;
				i++;
			}
			if (s.equals("S"))
			{
				ac[i] = 83;
				i++;
			}
			if (s.equals("T"))
			{
				ac[i] = 84;
				i++;
			}
			if (s.equals("U"))
			{
				ac[i] = 85;
				i++;
			}
			if (s.equals("V"))
			{
				ac[i] = 86;
				i++;
			}
			if (s.equals("W"))
			{
				ac[i] = 87;
				i++;
			}
			if (s.equals("X"))
			{
				ac[i] = 88;
				i++;
			}
			if (s.equals("Y"))
			{
				ac[i] = 89;
				i++;
			}
			if (s.equals("Z"))
			{
				ac[i] = 90;
				i++;
			}
			if (s.equals("["))
			{
				ac[i] = 91;
				i++;
			}
			if (s.equals("]"))
			{
				ac[i] = 93;
				i++;
			}
			if (s.equals("^"))
			{
				ac[i] = 94;
				i++;
			}
			if (s.equals("`"))
			{
				ac[i] = 96;
				i++;
			}
			if (s.equals("a"))
			{
				ac[i] = 97;
				i++;
			}
			if (s.equals("b"))
			{
				ac[i] = 98;
				i++;
			}
			if (s.equals("c"))
			{
				ac[i] = 99;
				i++;
			}
			if (s.equals("d"))
			{
				ac[i] = 100;
				i++;
			}
			if (s.equals("e"))
			{
				ac[i] = 101;
				i++;
			}
			if (s.equals("f"))
			{
				ac[i] = 102;
				i++;
			}
			if (s.equals("g"))
			{
				ac[i] = 103;
				i++;
			}
			if (s.equals("h"))
			{
				ac[i] = 104;
				i++;
			}
			if (s.equals("i"))
			{
				ac[i] = 105;
				i++;
			}
			if (s.equals("j"))
			{
				ac[i] = 106;
				i++;
			}
			if (s.equals("k"))
			{
				ac[i] = 107;
				i++;
			}
			if (s.equals("l"))
			{
				ac[i] = 108;
				i++;
			}
			if (s.equals("m"))
			{
				ac[i] = 109;
				i++;
			}
			if (s.equals("n"))
			{
				ac[i] = 110;
				i++;
			}
			if (s.equals("o"))
			{
				ac[i] = 111;
				i++;
			}
			if (s.equals("p"))
			{
				ac[i] = 112;
				i++;
			}
			if (s.equals("q"))
			{
				ac[i] = 113;
				i++;
			}
			if (s.equals("r"))
			{
				ac[i] = 114;
				i++;
			}
			if (s.equals("s"))
			{
				ac[i] = 115;
				i++;
			}
			if (s.equals("t"))
			{
				ac[i] = 116;
				i++;
			}
			if (s.equals("u"))
			{
				ac[i] = 117;
				i++;
			}
			if (s.equals("v"))
			{
				ac[i] = 118;
				i++;
			}
			if (s.equals("w"))
			{
				ac[i] = 119;
				i++;
			}
			if (s.equals("x"))
			{
				ac[i] = 120;
				i++;
			}
			if (s.equals("y"))
			{
				ac[i] = 121;
				i++;
			}
			if (s.equals("z"))
			{
				ac[i] = 122;
				i++;
			}
			if (s.equals("{"))
			{
				ac[i] = 123;
				i++;
			}
			if (s.equals("|"))
			{
				ac[i] = 124;
				i++;
			}
			if (s.equals("}"))
			{
				ac[i] = 125;
				i++;
			}
			if (s.equals("~"))
			{
				ac[i] = 126;
				i++;
			}
			// Lowercase а to п take 0xA0 to 0xAF, as in code page 866. Java bytes are signed, so
			// -96 is 0xA0 (160).
			if (s.equals("а"))
			{
				ac[i] = -96;
				i++;
			}
			if (s.equals("б"))
			{
				ac[i] = -95;
				i++;
			}
			if (s.equals("в"))
			{
				ac[i] = -94;
				i++;
			}
			if (s.equals("г"))
			{
				ac[i] = -93;
				i++;
			}
			if (s.equals("д"))
			{
				ac[i] = -92;
				i++;
			}
			if (s.equals("е"))
			{
				ac[i] = -91;
				i++;
			}
			if (s.equals("ж"))
			{
				ac[i] = -90;
				i++;
			}
			if (s.equals("з"))
			{
				ac[i] = -89;
				i++;
			}
			if (s.equals("и"))
			{
				ac[i] = -88;
				i++;
			}
			if (s.equals("й"))
			{
				ac[i] = -87;
				i++;
			}
			if (s.equals("к"))
			{
				ac[i] = -86;
				i++;
			}
			if (s.equals("л"))
			{
				ac[i] = -85;
				i++;
			}
			if (s.equals("м"))
			{
				ac[i] = -84;
				i++;
			}
			if (s.equals("н"))
			{
				ac[i] = -83;
				i++;
			}
			if (s.equals("о"))
			{
				ac[i] = -82;
				i++;
			}
			if (s.equals("п"))
			{
				ac[i] = -81;
				i++;
			}
			// Lowercase р to я jump to 0xE0 to 0xEF (-32 to -17), the code page 866 split. They do
			// not follow п's 0xAF.
			if (s.equals("р"))
			{
				ac[i] = -32;
				i++;
			}
			if (s.equals("с"))
			{
				ac[i] = -31;
				i++;
			}
			if (s.equals("т"))
			{
				ac[i] = -30;
				i++;
			}
			if (s.equals("у"))
			{
				ac[i] = -29;
				i++;
			}
			if (s.equals("ф"))
			{
				ac[i] = -28;
				i++;
			}
			if (s.equals("х"))
			{
				ac[i] = -27;
				i++;
			}
			if (s.equals("ц"))
			{
				ac[i] = -26;
				i++;
			}
			if (s.equals("ч"))
			{
				ac[i] = -25;
				i++;
			}
			if (s.equals("ш"))
			{
				ac[i] = -24;
				i++;
			}
			if (s.equals("щ"))
			{
				ac[i] = -23;
				i++;
			}
			if (s.equals("ъ"))
			{
				ac[i] = -22;
				i++;
			}
			if (s.equals("ы"))
			{
				ac[i] = -21;
				i++;
			}
			if (s.equals("ь"))
			{
				ac[i] = -20;
				i++;
			}
			if (s.equals("э"))
			{
				ac[i] = -19;
				i++;
			}
			if (s.equals("ю"))
			{
				ac[i] = -18;
				i++;
			}
			if (s.equals("я"))
			{
				ac[i] = -17;
				i++;
			}
 
			// ё is 0xF1. ө takes 0xF3, a slot code page 866 gives to another letter, so the
			// printer font decides what prints.
			if (s.equals("ё"))
			{
				ac[i] = -15;
				i++;
			}
			if (s.equals("ө"))
			{
				ac[i] = -13;
				i++;
			}
			// ү goes out as 118, the same byte as 'v'.
			if (s.equals("ү"))
			{
				ac[i] = 118;
				i++;
			}

			// Capitals А to Я run from 0x80 to 0x9F (-128 to -97), one step per letter in alphabet
			// order.
			if (s.equals("А"))
			{
				ac[i] = -128;
				i++;
			}
			if (s.equals("Б"))
			{
				ac[i] = -127;
				i++;
			}
			if (s.equals("В"))
			{
				ac[i] = -126;
				i++;
			}
			if (s.equals("Г"))
			{
				ac[i] = -125;
				i++;
			}
			if (s.equals("Д"))
			{
				ac[i] = -124;
				i++;
			}
			if (s.equals("Е"))
			{
				ac[i] = -123;
				i++;
			}
			if (s.equals("Ж"))
			{
				ac[i] = -122;
				i++;
			}
			if (s.equals("З"))
			{
				ac[i] = -121;
				i++;
			}
			if (s.equals("И"))
			{
				ac[i] = -120;
				i++;
			}
			if (s.equals("Й"))
			{
				ac[i] = -119;
				i++;
			}
			if (s.equals("К"))
			{
				ac[i] = -118;
				i++;
			}
			if (s.equals("Л"))
			{
				ac[i] = -117;
				i++;
			}
			if (s.equals("М"))
			{
				ac[i] = -116;
				i++;
			}
			if (s.equals("Н"))
			{
				ac[i] = -115;
				i++;
			}
			if (s.equals("О"))
			{
				ac[i] = -114;
				i++;
			}
			if (s.equals("П"))
			{
				ac[i] = -113;
				i++;
			}
			if (s.equals("Р"))
			{
				ac[i] = -112;
				i++;
			}
			if (s.equals("С"))
			{
				ac[i] = -111;
				i++;
			}
			if (s.equals("Т"))
			{
				ac[i] = -110;
				i++;
			}
			// Printers whose stored name contains printerKeyword or "mobile printer 3624",
			// ignoring case, get У as -29, the byte used for lowercase у. All others, including
			// when no name is stored, get -109 (0x93).
			if (!session
					.getString(
							getResources().getString(
									R.string.session_KEY_IS_printername), "")
					.toLowerCase().contains(printerKeyword.toLowerCase()) 
					&&
					!session
					.getString(
							getResources().getString(
									R.string.session_KEY_IS_printername), "")
					.toLowerCase().contains("RPP02N") 
					&&
					!session
					.getString(
							getResources().getString(
									R.string.session_KEY_IS_printername), "")
					.toLowerCase().contains("mobile printer 3624")
							) {
				if (s.equals("У")) {
					ac[i] = -109;
					i++;
				}
			} else {
				if (s.equals("У")) {
					ac[i] = -29;
					i++;
				}
			}
			if (s.equals("Ф"))
			{
				ac[i] = -108;
				i++;
			}
			if (s.equals("Х"))
			{
				ac[i] = -107;
				i++;
			}
			if (s.equals("Ц"))
			{
				ac[i] = -106;
				i++;
			}
			if (s.equals("Ч"))
			{
				ac[i] = -105;
				i++;
			}
			if (s.equals("Ш"))
			{
				ac[i] = -104;
				i++;
			}
			if (s.equals("Щ"))
			{
				ac[i] = -103;
				i++;
			}
			if (s.equals("Ъ"))
			{
				ac[i] = -102;
				i++;
			}
			if (s.equals("Ы"))
			{
				ac[i] = -101;
				i++;
			}
			if (s.equals("Ь"))
			{
				ac[i] = -100;
				i++;
			}
			if (s.equals("Э"))
			{
				ac[i] = -99;
				i++;
			}
			if (s.equals("Ю"))
			{
				ac[i] = -98;
				i++;
			}
			if (s.equals("Я"))
			{
				ac[i] = -97;
				i++;
			}
			// Ө and Ү take 0xF2 and 0xF4, and Ё below takes 0xF0.
			if (s.equals("Ө"))
			{
				ac[i] = -14;
				i++;
			}
			if (s.equals("Ү"))
			{
				ac[i] = -12;
				i++;
			}
			if (s.equals("Ё"))
			{
				ac[i] = -16;
				i++;
			}
		}
		return ac;
	}

	/**
	 * This overload wraps Context.unbindService. Android throws IllegalArgumentException if
	 * connService is not currently bound.
	 */
	private void unbindService() {
		// Unbind Printing Service
		unbindService(connService);
	}

	/**
	 * Requests the gift-dismiss report when a connection is present. Otherwise it shows a long
	 * toast and sends nothing.
	 */
	public void GetDataGiftDismiss() {
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		// Check if Internet present
		if (cd.isConnectingToInternet()) {
			userName = session.getString(
					getResources().getString(
							R.string.loginPrefs_username), "");
			String treasurercode = session.getString(getResources()
					.getString(R.string.loginPrefs_treasurer_code), "");
			Toast toast1 = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.appinfo_download_txt),
					Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
			// Fields are joined with commas in this order: info, user, treasurer code, date. A
			// comma inside any field shifts the fields that follow.
			String todaystr = GetInfo() + ","
					+ userName + "," + treasurercode
					+ "," + dateInput.getText().toString();

			byte[] encodemsg = null;
			// If encryption throws, dateValue keeps its previous value and the request below is
			// still sent.
			try {
				encodemsg = crypto.encrypt(todaystr);
				dateValue = MyCrypto.bytesToHex(encodemsg);
			} catch (Exception e) {
				AppController.getInstance().trackException(e,"RD39");
				e.printStackTrace();
			}
			// Asynctask

			HttpAsyncTaskReportGiftDismissNew task10 = new HttpAsyncTaskReportGiftDismissNew();
			// Endpoint is the stored base URL plus a path chosen by the stored version number.
			// Missing values give an empty base and version 0.
			task10.execute(new String[] {
					session.getString(getResources().getString(
							R.string.session_KEY_IS_realurl), "")
							+ (commonUtilities.GetStringData(sessionData
									.geteverydayrepgiftdismissbycust(session
											.getInt(getResources()
													.getString(
															R.string.session_KEY_IS_curretnversionurl),
													0))))});

		} else {
			Toast toast1 = Toast
					.makeText(getApplicationContext(), getResources()
							.getString(R.string.txt_nointernetconnectiont),
							Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}

	/**
	 * Requests the salesman day report. This is the same flow as GetDataGiftDismiss but with a
	 * different payload order and endpoint.
	 */
	public void GetDataReportBody() {
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		// Check if Internet present
		if (cd.isConnectingToInternet()) {
			userName = session.getString(
					getResources().getString(
							R.string.loginPrefs_username), "");
			String treasurercode = session.getString(getResources()
					.getString(R.string.loginPrefs_treasurer_code), "");
			Toast toast1 = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.appinfo_download_txt),
					Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
			// The date comes before the treasurer code here, the reverse of GetDataGiftDismiss.
			// Keep each order as it is.
			String todaystr = GetInfo()
					+ "," + userName + ","
					+ dateInput.getText().toString() + "," + treasurercode;
			byte[] encodemsg = null;
			try {
				encodemsg = crypto.encrypt(todaystr);
				dateValue = MyCrypto.bytesToHex(encodemsg);
			} catch (Exception e) {
				AppController.getInstance().trackException(e,"RD38");
				e.printStackTrace();
			}
			// Asynctask
			HttpAsyncTaskDayReportNew task10 = new HttpAsyncTaskDayReportNew();
			task10.execute(new String[] {
					session.getString(getResources().getString(
							R.string.session_KEY_IS_realurl), "")
							+ (commonUtilities.GetStringData(sessionData
									.getdsalesmanrepeverydayshop(session
											.getInt(getResources()
													.getString(
															R.string.session_KEY_IS_curretnversionurl),
													0))))});

		} else {
			Toast toast1 = Toast
					.makeText(getApplicationContext(), getResources()
							.getString(R.string.txt_nointernetconnectiont),
							Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}

	/**
	 * Unlike the other two requests, this one builds no encrypted payload, does not refresh
	 * userName or dateValue, and shows no download toast.
	 */
	public void GetDataReportDotood() {
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		// Check if Internet present
		if (cd.isConnectingToInternet()) {

			HttpAsyncTaskDotoodReportNew task3 = new HttpAsyncTaskDotoodReportNew();
			task3.execute(new String[] {
					session.getString(getResources().getString(
							R.string.session_KEY_IS_realurl), "")
							+ (commonUtilities.GetStringData(sessionData
									.geteverydayreportamountsday(session
											.getInt(getResources()
													.getString(
															R.string.session_KEY_IS_curretnversionurl),
													0))))});

		} else {
			Toast toast1 = Toast
					.makeText(getApplicationContext(), getResources()
							.getString(R.string.txt_nointernetconnectiont),
							Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
			toast1.show();
		}
	}

}

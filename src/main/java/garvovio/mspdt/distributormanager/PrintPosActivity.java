/*
 * Builds a sale receipt from local database rows and prints it on a bound printer service.
 * onCreate reads the sale's identifiers from the intent and the session, builds the text once with
 * BuildPosBill, shows it, and then binds the service. The connection callback sets printerService
 * and calls getVersion. PrintBill and getVersion queue their remote calls on one single-thread
 * executor, so jobs run in submission order. onDestroy cancels rebinds still waiting on handler,
 * unbinds if the bind was accepted, and shuts the executor down.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.nyx.printerservice.print.IPrinterService;
import net.nyx.printerservice.print.PrintTextFormat;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Prints the receipt of a POS sale on the built-in printer service. The receipt is built from the
 * sale rows stored under the document number; the e-receipt QR code follows the text.
 */
public class PrintPosActivity extends Activity {

	IPrinterService printerService;
	/**
	 * One-element array handed to getPrinterVersion to hold its result.
	 */
	String[] versionBuffer = new String[1];
	/** All printer calls run in order on this one thread, never on the UI thread. */
	private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
	/**
	 * The connection posts its delayed rebinds to this handler, and onDestroy clears them.
	 */
	Handler handler = new Handler();
	private ServiceConnection connService = new PrintPosServiceConnection(this);
	/**
	 * True only when bindService accepted the request, and onDestroy unbinds only in that case.
	 */
	boolean bound = false;

	SessionManager session;
	CommonUtilities commonUtilities;
	String docNum, customerCode, changeAmount, description, newCustomerName, ttdNumber, treasurerCode;
	String billText = "";
	String qrData = "";
	/**
	 * All three buttons share this time, so a tap on any of them within 1000 ms of the last
	 * accepted tap is ignored.
	 */
	private long lastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_print_pos);
		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		commonUtilities = new CommonUtilities();
		MainActivity.curopenactivity = this;
		// On API levels above UPSIDE_DOWN_CAKE the top layout gets a 35 dp top margin. The cast
		// needs its parent to be a LinearLayout.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, topLayout.getResources().getDisplayMetrics());
			topLayout.setLayoutParams(params);
		}
		AppController.getInstance().trackScreenView("PrintPos");

		Intent intent = getIntent();
		docNum = intent.getStringExtra("docnum");
		customerCode = intent.getStringExtra("costumercode");
		changeAmount = intent.getStringExtra("uldegdel");
		description = intent.getStringExtra("descrs");
		newCustomerName = intent.getStringExtra("newcustname");
		ttdNumber = intent.getStringExtra("ttd");
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

		// BuildPosBill returns an empty string only from its exception path, because a successful
		// build always ends with a newline. So the activity closes here before any binding.
		billText = BuildPosBill();
		if (billText.equals("")) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.txt_content)).setText(billText);

		View.OnClickListener closeListener = v -> {
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
				return;
			}
			lastClickTime = SystemClock.elapsedRealtime();
			finish();
		};
		findViewById(R.id.backprint).setOnClickListener(closeListener);
		findViewById(R.id.printclosebutton).setOnClickListener(closeListener);
		findViewById(R.id.btnSend).setOnClickListener(v -> {
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
				return;
			}
			lastClickTime = SystemClock.elapsedRealtime();
			PrintBill();
		});
		// Binding happens last, so printing stays refused with a toast until the connection
		// callback sets printerService.
		bindService();
	}

	/**
	 * The receipt text: seller and document header, one line per product with quantity, price and
	 * amount, the total, the change given and the lottery number. The line width follows the paper
	 * size setting: 42 characters for 57 mm paper, 63 otherwise.
	 */
	public String BuildPosBill() {
		// Any setting other than "57", such as "80", gives the 63-character width.
		int width = session.getString(getResources().getString(R.string.appconfig_listprefprintersize), "57").equals("57") ? 42 : 63;
		// A new char array holds only '\0', so replacing it gives a row of dashes, for example 42
		// dashes and a newline.
		String rule = new String(new char[width]).replace('\0', '-') + "\n";
		StringBuilder header = new StringBuilder();
		StringBuilder lines = new StringBuilder();
		double total = 0;
		String lottery = "";
		SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(getResources().getString(R.string.customerorder_printmini_sql_distributorTransSalesmanCustomerOrder),
					new String[]{String.valueOf(docNum), treasurerCode});
			while (cursor.moveToNext()) {
				// The header, qrData and lottery come from the first row only. With no rows, the
				// header stays empty, the total is 0 and qrData keeps its earlier value.
				if (cursor.isFirst()) {
					header.append(session.getString(getResources().getString(R.string.loginPrefs_companyname), "")).append("\n");
					header.append(getResources().getString(R.string.p_app_txt_borluulagch))
							.append(session.getString(getResources().getString(R.string.loginPrefs_name), "")).append("\n");
					header.append(getResources().getString(R.string.p_text_reportdocnum)).append(docNum).append("\n");
					header.append(getResources().getString(R.string.p_app_txt_ognoo))
							.append(cursor.getString(cursor.getColumnIndex("docdatetime"))).append("\n");
					header.append(getResources().getString(R.string.p_app_txt_custname))
							.append(cursor.getString(cursor.getColumnIndex("custname")))
							.append(" (").append(cursor.getString(cursor.getColumnIndex("customer_code"))).append(")\n");
					if (ttdNumber != null && !ttdNumber.equals("")) {
						header.append(getResources().getString(R.string.p_app_txt_ttd)).append(ttdNumber)
								.append(" ").append(newCustomerName == null ? "" : newCustomerName).append("\n");
					}
					qrData = cursor.getString(cursor.getColumnIndex("qrdata"));
					lottery = cursor.getString(cursor.getColumnIndex("lottery"));
					header.append(rule).append(getResources().getString(R.string.p_app_txt_header)).append("\n").append(rule);
				}
				// The amount column is summed as stored, not recomputed from quantity and price.
				// For example, amounts "3000" and "500" give a total of 3500.
				double amount = commonUtilities.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("amount")));
				total += amount;
				// The product name is read by column position 7 rather than by name, so reordering
				// the query's columns changes this line.
				lines.append(cursor.getString(7)).append("\n")
						.append("  ").append(cursor.getString(cursor.getColumnIndex("qnty")))
						.append(" x ").append(commonUtilities.SetFormatView(commonUtilities.ConvertStringToDouble(cursor.getString(cursor.getColumnIndex("price")))))
						.append(" = ").append(commonUtilities.SetFormatView(amount)).append("\n");
			}
			cursor.close();
		} catch (Exception e) {
			AppController.getInstance().trackException(e, "PP1");
			e.printStackTrace();
			db.close();
			qrData = "";
			return "";
		}
		db.close();
		// A null qrdata column becomes an empty string, so PrintBill can call equals on it.
		if (qrData == null) qrData = "";
		StringBuilder bill = new StringBuilder(header).append(lines).append(rule);
		bill.append(getResources().getString(R.string.dtpsa_niitdun)).append(commonUtilities.SetFormatView(total)).append("\n");
		double change = commonUtilities.ConvertStringToDouble(changeAmount);
		// The change line is printed only for positive amounts. Zero or negative change is left
		// out.
		if (change > 0) {
			bill.append(getResources().getString(R.string.p_app_txt_iluu_mungu)).append(": ").append(commonUtilities.SetFormatView(change)).append("\n");
		}
		if (description != null && !description.equals("")) {
			bill.append(getResources().getString(R.string.p_app_txt_comment)).append(": ").append(description).append("\n");
		}
		// The text "null" is treated like an empty lottery value.
		if (lottery != null && !lottery.equals("") && !lottery.equals("null")) {
			bill.append(getResources().getString(R.string.p_app_txt_sugalaa)).append(" ").append(lottery).append("\n");
		}
		return bill.append("\n").toString();
	}

	/**
	 * Sends the receipt text, then the QR code when the sale has one, then feeds the paper.
	 */
	public void PrintBill() {
		// printerService is null before the first connection and after a disconnect until the
		// rebind succeeds.
		if (printerService == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_noconnectionprinter), Toast.LENGTH_SHORT).show();
			return;
		}
		// Copied into final locals that the queued task captures.
		final String text = billText;
		final String qr = qrData;
		singleThreadExecutor.submit(() -> {
			try {
				PrintTextFormat format = new PrintTextFormat();
				format.setTextSize(19);
				format.setLineSpacing(10f);
				printerService.printText(text, format);
				// The QR code is skipped when the data is empty or the text "null".
				if (!qr.equals("") && !qr.equals("null")) {
					printerService.printQrCode(qr, 300, 300, 1);
				}
				// The paper feed always follows the text, and the QR code when there is one, in
				// the same job.
				printerService.paperOut(80);
			} catch (RemoteException e) {
				AppController.getInstance().trackException(e, "PP2");
				e.printStackTrace();
			}
		});
	}

	/**
	 * The service is named by package and action, since implicit intents cannot bind.
	 */
	final void bindService() {
		Intent intent = new Intent();
		intent.setPackage("net.nyx.printerservice");
		intent.setAction("net.nyx.printerservice.IPrinterService");
		bound = bindService(intent, connService, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Reads the printer version into versionBuffer on the printer thread.
	 */
	final void getVersion() {
		singleThreadExecutor.submit(() -> {
			try {
				printerService.getPrinterVersion(versionBuffer);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removing the callbacks first stops a pending 5000 ms rebind from running after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (bound) {
			unbindService(connService);
		}
		// shutdown still runs jobs already queued but accepts no new ones.
		singleThreadExecutor.shutdown();
		super.onDestroy();
	}
}

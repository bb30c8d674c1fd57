/*
 * Shows the bonus state of the current customer card, read as strings from SessionManager, and
 * leads back to DistributorTransSalesmanCustomerOrderActivity. onCreate binds the views, wires two
 * buttons and fills the card labels only when a card number is stored. Each stored amount goes
 * through ClearTxtToFloat and then SetFormatView. The back key and both buttons start the order
 * screen with today's date and finish this one, and the two buttons share lastClickTime as a tap
 * guard.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class BonusViewActivity extends Activity {
	SessionManager session;
	/**
	 * Time of the last accepted tap, from SystemClock.elapsedRealtime(). Both button listeners
	 * share it, so a tap on either button within 1000 ms of an accepted tap on either one is
	 * ignored.
	 */
	private long lastClickTime = 0;

	/**
	 * Trims the text, strips all whitespace and commas, then parses it: " 1, 234.50 " becomes
	 * "1234.50" and then 1234.5. An empty result gives 0. Text that does not parse is reported to
	 * AppController.trackException with the tag "PSA2" and also gives 0, so callers never see a
	 * parse exception.
	 */
	public double ClearTxtToFloat(String val) {
		String pvalue = val.toString().trim().replaceAll("\\s+", "")
				.replace("", "").replace(",", "");
		try {
			if (pvalue.length() > 0) {
				return Double.parseDouble(pvalue);
			}
		} catch (Exception ex) {
			AppController.getInstance().trackException(ex,"PSA2");
			return 0;
		}
		return 0;

	}

	/**
	 * Shows two decimals only when the value has a fractional part, found by subtracting its int
	 * truncation: 1234.5 gives "1,234.50" and 1234.0 gives "1,234". Separators follow the default
	 * locale, which onCreate sets.
	 */
	public String SetFormatView(double pvalue) {
		String str = "";
		if (pvalue - (int) pvalue != 0) {
			str = String.format("%,.2f", pvalue);
		} else {
			str = String.format("%,.0f", pvalue);
		}

		return str;
	}
	/**
	 * Same choice without grouping, but only a positive fractional part selects two decimals: 2.25
	 * gives "2.25" and 2.0 gives "2".
	 */
	public String SetFormatViewNoComma(double pvalue) {
		String str = "";
		if (pvalue - (int) pvalue > 0) {
			str = String.format("%.2f", pvalue);
		} else {
			str = String.format("%.0f", pvalue);
		}

		return str;
	}
	/**
	 * Back does not return to the previous screen. It opens the order screen with the text_txt0
	 * view type and today's date as yyyy-MM-dd, then finishes, exactly as both buttons do.
	 */
	@Override
	public void onBackPressed() {

		final java.util.Date currentDate = new java.util.Date();
		String viewdate = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);

		Intent i = new Intent(this, DistributorTransSalesmanCustomerOrderActivity.class);
		i.putExtra("viewtype",getResources().getString(R.string.text_txt0));
		i.putExtra("viewdate",viewdate);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus_view);
		final RelativeLayout rella = (RelativeLayout) findViewById(R.id.relativeLBonus);
		final RelativeLayout relbonus = (RelativeLayout) findViewById(R.id.relatresultbonus);

		// Above UPSIDE_DOWN_CAKE the title bar gets a 35 dp top margin, converted to pixels for
		// the display density. The cast requires the title's parent to be a LinearLayout.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			final RelativeLayout reltitle = (RelativeLayout) findViewById(R.id.relativeLayout1);
			LinearLayout.LayoutParams titlelp = (LinearLayout.LayoutParams) reltitle.getLayoutParams();
			titlelp.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,35,reltitle.getResources().getDisplayMetrics());
			reltitle.setLayoutParams(titlelp);
		}

		final Button newsalebutton =  (Button) findViewById(R.id.newsalebutton);
		final Button itemsetupbutton = (Button) findViewById(R.id.itemsetupbutton);
		final EditText txtdonesendmail = (EditText) findViewById(R.id.donesendmail);
		final Button btndonesendmail = (Button) findViewById(R.id.donesendmailbutton);
		final TextView txtcardnumber = (TextView) findViewById(R.id.cardnumber);
		final TextView txtcardcustname = (TextView) findViewById(R.id.cardcustname);
		final TextView txtprebonus = (TextView) findViewById(R.id.prebonus);
		final TextView txtlastbonus = (TextView) findViewById(R.id.lastbonus);
		final TextView txtresultbonus = (TextView) findViewById(R.id.resultbonus);

		MainActivity.curopenactivity = this;

		final TextView txtbonusyellow = (TextView) findViewById(R.id.usrbonusyellow);
		final TextView txtbonusgreen = (TextView) findViewById(R.id.usrbonusgreen);
		final TextView txtbonusred = (TextView) findViewById(R.id.usrbonusred);

		 session = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));

		// The default locale set here also governs the String.format output used for the labels
		// below.
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));



		itemsetupbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();

				final java.util.Date currentDate = new java.util.Date();
				String viewdate = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);

				Intent i = new Intent(BonusViewActivity.this, DistributorTransSalesmanCustomerOrderActivity.class);
				i.putExtra("viewtype",getResources().getString(R.string.text_txt0));
				i.putExtra("viewdate",viewdate);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
				finish();
			}
		});


		newsalebutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();

				final java.util.Date currentDate = new java.util.Date();
				String viewdate = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);

				Intent i = new Intent(BonusViewActivity.this, DistributorTransSalesmanCustomerOrderActivity.class);
				i.putExtra("viewtype",getResources().getString(R.string.text_txt0));
				i.putExtra("viewdate",viewdate);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
				finish();
			}
		});
		// When the cardnumber key is empty, every label keeps its layout text and both panels keep
		// their layout visibility. The number shown comes from the separate displaycardnumber key.
		if (!session.getString(getResources().getString(R.string.custcardinfo_cardnumber), "").equals("")){

		txtcardnumber.setText(getResources().getString(R.string.text_card_number) + " " + session.getString(getResources().getString(R.string.custcardinfo_displaycardnumber),""));

		txtcardcustname.setText(getResources().getString(R.string.appinfo_cardnerxt) + " " + session.getString(getResources().getString(R.string.custcardinfo_custname),""));

		txtprebonus.setText(getResources().getString(R.string.appinfo_card_um_uldeg) + " " +  SetFormatView(ClearTxtToFloat(session.getString(getResources().getString(R.string.custcardinfo_bonus_amount),"0"))));

		// If any of the yellow, green or red amounts is above zero, panel rella is shown and
		// relbonus hidden. When all three are zero or unparseable, the reverse applies.
		if (ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_bonusyellow), "0")) > 0 ||
				ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_bonusgreen), "0")) > 0 ||
				ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_bonusred), "0")) > 0)
		{
			relbonus.setVisibility(View.GONE);	rella.setVisibility(View.VISIBLE);
		}else {
			relbonus.setVisibility(View.VISIBLE); rella.setVisibility(View.GONE);
		}
		// A calculated bonus of zero or below, or one that does not parse, is shown as a literal
		// "0" instead of being formatted.
		double calcbonus = 	ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_calc_bonus), "0"));

		if (calcbonus > 0) {
			txtlastbonus.setText(getResources().getString(R.string.appinfo_card_add_view) + " " +   SetFormatView(calcbonus));
		}else
		{
			txtlastbonus.setText(getResources().getString(R.string.appinfo_card_add_view) + " 0");
		}

		txtresultbonus.setText(SetFormatView(ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_bonus_amount), "0"))));


		txtbonusyellow.setText(SetFormatView(ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_bonusyellow), "0"))));
		txtbonusgreen.setText(SetFormatView(ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_bonusgreen), "0"))));
		txtbonusred.setText(SetFormatView(ClearTxtToFloat(session.getString(getResources().getString(R.string.session_KEY_IS_bonusred), "0"))));
		}

	}
	/**
	 * Hashes the bytes of text in the platform default charset. The 20-byte digest makes the
	 * format "%040X", and zero padding of the positive BigInteger keeps leading zero bytes, so the
	 * result is 40 lowercase hex characters.
	 */
	public String sha1(String text) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		md.reset();
		byte[] buffer = text.getBytes();
		md.update(buffer, 0, buffer.length);
		byte[] digest = md.digest();

		String hexStr = String.format("%0" + digest.length * 2 + "X",
				new BigInteger(1, digest));

		return hexStr.toLowerCase();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Reports every selection as handled without acting on it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return true;

	}
}

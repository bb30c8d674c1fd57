/*
 * Builds a settings screen that reads flags from the shared SessionManager store to set up
 * checkboxes, a category/brand switch and a sort spinner. Each change is saved twice: once in the
 * session store and once as a row in an app config table, by deleting the old row and inserting a
 * new one. Other rows open further screens, finishing this one, or open a dialog that probes
 * connectivity. The poll row chains two AsyncTasks: HttpAsyncTaskGetPollTypeNew posts an encrypted
 * payload and passes the response text to IDTaskPollTypeNew, which replaces four poll tables and
 * logs a status row. They share lastClickTime for debouncing, statusMessage between background and
 * UI threads, and progressDialog, which the poll click opens and the second task closes.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SettingsMenuActivity extends Activity{
	Spinner sortSpinner;
	CommonUtilities commonUtils;
	GetSessionData sessionData;
	SessionManager sessionManager;
	/**
	 * Written by IDTaskPollTypeNew.doInBackground and shown as a toast in its onPostExecute, so it
	 * must be set before the background step returns.
	 */
	String statusMessage="";
	String pendingText=null;
	/**
	 * Holds three sort labels loaded from resources in onCreate. Index 0..2 is both the spinner
	 * position and the index changeproductSortSettings reads, so the order set in onCreate fixes
	 * what each position means.
	 */
	String [] sortOptions=new String[3];
	/**
	 * Spinner position restored in onCreate from the saved label text.
	 */
	int sortPosition=0;
	/**
	 * Created by the poll-download click and dismissed by IDTaskPollTypeNew.onPostExecute at the
	 * end of the two-task chain.
	 */
	private ProgressDialog progressDialog;
	LinearLayout barcodeLayout,priceQntyLayout;
	/**
	 * Shared by every debounced listener in onCreate. A click on any guarded control within 1000
	 * ms of the last accepted click on any other guarded control is dropped. It starts at 0, and
	 * elapsedRealtime counts from boot, so in practice the first click passes.
	 */
	long lastClickTime;
	String logTag="DMG";
	/**
	 * Rebuilt on each network-check click; the nested save and close listeners reach the current
	 * dialog through this field.
	 */
	Dialog internetDialog=null;
	
    @Override
    public void onBackPressed() {
        // Ends this activity without starting another screen.
        finish();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the JVM-wide default locale from the text_en resource, which affects any later
		// formatting that relies on the default locale.
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_settings_menu);
		// The session store is obtained by preference name; the same name is used again in the
		// customer click, so both calls address one store.
		sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		commonUtils = new CommonUtilities();
		sessionData = new GetSessionData();
		// On API levels above UPSIDE_DOWN_CAKE (API 35 and up), the root layout is pushed down by
		// 35 dp. Dips are converted to pixels with the display density, so at density 2.0 the
		// margin becomes 70 px. The cast requires the parent to be a LinearLayout.
		if (Build.VERSION.SDK_INT>Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout r = (RelativeLayout)findViewById(R.id.mainsettingsrelativeLayout1);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) r.getLayoutParams();
			linearParams.topMargin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,r.getResources().getDisplayMetrics());
			r.setLayoutParams(linearParams);
		}
		final Button mainsettingsbackbutton=(Button)findViewById(R.id.mainsettingsbackbutton);
		final Button mainsettingsclosebutton=(Button)findViewById(R.id.mainsettingsclosebutton);
		final CheckBox print_barckode=(CheckBox)findViewById(R.id.settings_barcode);
		final CheckBox settings_posview=(CheckBox)findViewById(R.id.settings_posview);
		final CheckBox settings_serial=(CheckBox)findViewById(R.id.settings_serial);
		final CheckBox settings_delimgproduct=(CheckBox)findViewById(R.id.settings_delimgproduct);
		final Switch switchbtbycat=(Switch)findViewById(R.id.switchbtbycat);
		final LinearLayout linermainsettings_serial=(LinearLayout) findViewById(R.id.linermainsettings_serial);
		final CheckBox settings_switchpriceqnty=(CheckBox)findViewById(R.id.settings_switchpriceqnty);
		priceQntyLayout=(LinearLayout) findViewById(R.id.LinearLayoutsettings_switchpriceqnty);
		final LinearLayout LinearLayoutmainsettings_switchcatvsbrend=(LinearLayout) findViewById(R.id.LinearLayoutmainsettings_switchcatvsbrend);
		final RelativeLayout mainsettings_products=(RelativeLayout)findViewById(R.id.mainsettings_products);
		final RelativeLayout mainsettings_custumers=(RelativeLayout)findViewById(R.id.mainsettings_custumers);
		final RelativeLayout mainsettings_printer=(RelativeLayout)findViewById(R.id.mainsettings_printer);
		final RelativeLayout mainsettings_appinfo=(RelativeLayout)findViewById(R.id.mainsettings_appinfo);
		final RelativeLayout mainsettings_dbsetting=(RelativeLayout)findViewById(R.id.mainsettings_dbsetting);
		final RelativeLayout mainsettings_pollsetting=(RelativeLayout)findViewById(R.id.mainsettings_pollsetting);
		final RelativeLayout mainsettings_chgpwd=(RelativeLayout)findViewById(R.id.mainsettings_chgpwd);
		final RelativeLayout mainsettings_horogdolsetting=(RelativeLayout)findViewById(R.id.mainsettings_horogdolsetting);
		final LinearLayout liner_mainsettings_horogdolsetting=(LinearLayout)findViewById(R.id.mainsettings_horogdolsettingliner);
		barcodeLayout=(LinearLayout)findViewById(R.id.LinearLayoutmainsettings_borcode);
		final RelativeLayout mainsettings_netcheck=(RelativeLayout)findViewById(R.id.mainsettings_netcheck);
		final RelativeLayout mainsettings_salesmans=(RelativeLayout)findViewById(R.id.mainsettings_salesmans);
		final RelativeLayout mainsettings_appsettings=(RelativeLayout)findViewById(R.id.mainsettings_appsettings);
		// The serial row shows only when the stored flag equals dtpsa_tiim. A missing key falls
		// back to dtpsa_uguij, so the row is hidden by default.
		if ((sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorTransInvSerialRegister), getResources().getString(R.string.dtpsa_uguij))).equals(getResources().getString(R.string.dtpsa_tiim))) {
			linermainsettings_serial.setVisibility(View.VISIBLE);
		}else{
			linermainsettings_serial.setVisibility(View.GONE);
		}
		// The order of these three assignments defines spinner positions 0, 1 and 2.
		sortOptions[0]=getResources().getString(R.string.dtpsa_erembeer);
		sortOptions[1]=getResources().getString(R.string.dtpsa_nereer);
		sortOptions[2]=getResources().getString(R.string.dtpsa_kodoor);
		// The stored flag defaults to true, so a fresh install starts with the category filter and
		// matching label.
		if (sessionManager.getBoolean(getResources().getString(R.string.session_KEY_IS_isfiltercat), true)) {
			switchbtbycat.setChecked(true);
			switchbtbycat.setText(getResources().getString(R.string.p_text_filterbycat)+"   ");
		}else{
			switchbtbycat.setChecked(false);
			switchbtbycat.setText(getResources().getString(R.string.p_text_filterbybrand)+"   ");
		}
		// When the FilterCatOrBrend flag is not dtpsa_tiim, category filtering is forced: the
		// switch is checked, true is saved and the switch is disabled. This path does not change
		// the row's visibility.
		if ((sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFilterCatOrBrend), getResources().getString(R.string.dtpsa_uguij))).equals(getResources().getString(R.string.dtpsa_tiim))) {
			LinearLayoutmainsettings_switchcatvsbrend.setVisibility(View.VISIBLE);
			switchbtbycat.setEnabled(true);
		}else {
			switchbtbycat.setChecked(true);
			switchbtbycat.setText(getResources().getString(R.string.p_text_filterbycat)+"   ");
			sessionManager.putBoolean(getResources().getString(R.string.session_KEY_IS_isfiltercat), true);
			switchbtbycat.setEnabled(false);
		}
		
		// Rechecks the FilterCatOrBrend flag on every change instead of trusting the enabled
		// state. If it is off, the switch is reset to checked and true is saved. That setChecked
		// call fires this listener once more with isChecked true, which takes the same branch and
		// only writes true again.
		switchbtbycat.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!(sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorFilterCatOrBrend), getResources().getString(R.string.dtpsa_uguij))).equals(getResources().getString(R.string.dtpsa_tiim))) {
					switchbtbycat.setChecked(true);
					sessionManager.putBoolean(getResources().getString(R.string.session_KEY_IS_isfiltercat), true);
				}else{
					if (isChecked) {
						sessionManager.putBoolean(getResources().getString(R.string.session_KEY_IS_isfiltercat), true);
						buttonView.setText(getResources().getString(R.string.p_text_filterbycat)+"   ");
						Toast.makeText(SettingsMenuActivity.this, getResources().getString(R.string.p_text_filterbycat), Toast.LENGTH_LONG).show();
					}else{
						sessionManager.putBoolean(getResources().getString(R.string.session_KEY_IS_isfiltercat), false);
						buttonView.setText(getResources().getString(R.string.p_text_filterbybrand)+"   ");
						Toast.makeText(SettingsMenuActivity.this, getResources().getString(R.string.p_text_filterbybrand), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		sortSpinner=(Spinner)findViewById(R.id.productsortsettings);
		// Stores this activity in a static field on MainActivity.
		MainActivity.curopenactivity=SettingsMenuActivity.this;
		final CheckBox settings_syncsetting=(CheckBox)findViewById(R.id.settings_syncsetting);
		final CheckBox settings_stockview=(CheckBox)findViewById(R.id.settings_stockview);
		// The adapter wraps the sortOptions array, so positions match array indexes.
		final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, sortOptions);
		sortSpinner.setAdapter(dataAdapter);
		// With no saved sort, the position of the literal default label is looked up. Otherwise
		// the saved label text is matched by string equality against the three entries.
		if (sessionManager.getString(getResources().getString(R.string.appconfig_productsort), "").equals("")) {
			sortPosition = dataAdapter.getPosition("Эрэмбээр");
		}else{
			sortPosition = dataAdapter.getPosition(sessionManager.getString(getResources().getString(R.string.appconfig_productsort), ""));
		}
		//Spinner элементийн өөрчлөгдсөн Listener
		AppController.getInstance().trackScreenView("Settings");
		// Android also calls onItemSelected for the initial selection after layout, so opening the
		// screen runs changeproductSortSettings once and rewrites the current sort value.
		sortSpinner.setSelection(sortPosition);
		sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemSelected(
					AdapterView<?> parent, View view, 
					int position, long id) {
				// On selecting a spinner item
				int posit=sortSpinner.getSelectedItemPosition();
				// Reads the spinner's current position, which equals the position argument, and
				// saves the matching label.
				changeproductSortSettings(posit); 
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// The sync checkbox is checked only when the stored value equals text_txt1; an empty
		// default leaves it unchecked.
		if ((sessionManager.getString(getResources().getString(R.string.loginPrefs_sync_setting), "")).equals(getResources().getString(R.string.text_txt1))) {
			settings_syncsetting.setChecked(true);
		}else{
			settings_syncsetting.setChecked(false);
		}
		// The first state comes from the saved print_barcode value, with defstrno meaning
		// unchecked. The permission check just below then overrides it.
		if (sessionManager.getString(getResources().getString(R.string.appconfig_print_barcode),getResources().getString(R.string.defstrno)).equals(getResources().getString(R.string.defstrno))) {
			print_barckode.setChecked(false);
		}else{
			print_barckode.setChecked(true);
		}
		barcodeLayout.setVisibility(View.VISIBLE);
		// The BillBarcodePrint permission decides the final state. Either branch calls
		// changehandinsettings, so the session value and database row are rewritten each time the
		// screen opens.
		if ((sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorBillBarcodePrint), getResources().getString(R.string.dtpsa_uguij))).equals(getResources().getString(R.string.dtpsa_tiim))) {
			changehandinsettings(true);
			print_barckode.setChecked(true);
		}else{
			print_barckode.setChecked(false);
			changehandinsettings(false);
		}
		print_barckode.setEnabled(false);
		print_barckode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mis-clicking prevention, using threshold of 1000 ms
		        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		            return;
		        }
		        // The timestamp moves only after the check passes, so the 1000 ms window is
		        // measured from the last accepted click.
		        lastClickTime = SystemClock.elapsedRealtime();
		        // While the permission flag is dtpsa_tiim, the box is forced back to checked and
		        // yes is saved. Otherwise the box's own new state is saved.
		        if ((sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorBillBarcodePrint), getResources().getString(R.string.dtpsa_uguij))).equals(getResources().getString(R.string.dtpsa_tiim))) {
					changehandinsettings(true);
					print_barckode.setChecked(true);
				}else{
					if (((CheckBox) v).isChecked()){
						changehandinsettings(true);
					}else{
						changehandinsettings(false);
					}
				}
			}
		});
		// The saved value equal to defstrno, or a missing key, shows unchecked; any other value
		// shows checked.
		if (sessionManager.getString(getResources().getString(R.string.appconfig_delimgproduct),getResources().getString(R.string.defstrno)).equals(getResources().getString(R.string.defstrno))) {
			settings_delimgproduct.setChecked(false);
		}else{
			settings_delimgproduct.setChecked(true);
		}
		settings_delimgproduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 // mis-clicking prevention, using threshold of 1000 ms
			        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			            return;
			        }
			        lastClickTime = SystemClock.elapsedRealtime();
				// Passes the state the checkbox has just taken, after the platform toggled it.
				if (((CheckBox) v).isChecked()){
					ChangeDelimgproductSettings(true); 
				}else{
					ChangeDelimgproductSettings(false); 
				}
		}
		});
		
		// Same defstrno rule as above, applied to the print_serial value.
		if (sessionManager.getString(getResources().getString(R.string.appconfig_print_serial),getResources().getString(R.string.defstrno)).equals(getResources().getString(R.string.defstrno))) {
			settings_serial.setChecked(false);
		}else{
			settings_serial.setChecked(true);
		}
		settings_serial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 // mis-clicking prevention, using threshold of 1000 ms
			        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			            return;
			        }
			        lastClickTime = SystemClock.elapsedRealtime();
				// Saves the new state through ChangeSerialsettings, which rewrites both the
				// session value and the config row.
				if (((CheckBox) v).isChecked()){
					ChangeSerialsettings(true); 
				}else{
					ChangeSerialsettings(false); 
				}
		}
		});
		
		// Same defstrno rule, applied to the POS view value.
		if (sessionManager.getString(getResources().getString(R.string.appconfig_settings_posview),getResources().getString(R.string.defstrno)).equals(getResources().getString(R.string.defstrno))) {
			settings_posview.setChecked(false);
		}else{
			settings_posview.setChecked(true);
		}
		settings_posview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 // mis-clicking prevention, using threshold of 1000 ms
			        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			            return;
			        }
			        lastClickTime = SystemClock.elapsedRealtime();
				if (((CheckBox) v).isChecked()){
					changehandinsettingsPOS(true); 
				}else{
					changehandinsettingsPOS(false); 
				}
		}
		});
		// The first state comes from the stored value; the checkbox is then disabled and
		// overridden by the SetAmountOrQnty permission below.
		if (sessionManager.getString(getResources().getString(R.string.text_switchpriceqnty),getResources().getString(R.string.defstrno)).equals(getResources().getString(R.string.defstrno))) {
			settings_switchpriceqnty.setChecked(false);
		}else{
			settings_switchpriceqnty.setChecked(true);
		}
		priceQntyLayout.setVisibility(View.VISIBLE);
		settings_switchpriceqnty.setEnabled(false);
		// The permission flag wins: dtpsa_tiim checks the box and saves yes, anything else
		// unchecks it and saves no, on every opening of the screen.
		if ((sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorSetAmountOrQnty), getResources().getString(R.string.dtpsa_uguij))).equals(getResources().getString(R.string.dtpsa_tiim))) {
			settings_switchpriceqnty.setChecked(true);
			changehandinsettingAmountQnty(true);
		}else{
			settings_switchpriceqnty.setChecked(false);
			changehandinsettingAmountQnty(false);
		}
		settings_switchpriceqnty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 // mis-clicking prevention, using threshold of 1000 ms
			        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			            return;
			        }
			        lastClickTime = SystemClock.elapsedRealtime();
				if (((CheckBox) v).isChecked()){
					changehandinsettingAmountQnty(true); 
				}else{
					changehandinsettingAmountQnty(false); 
				}
		}
		});
		// Same defstrno rule, applied to the stock view value.
		if (sessionManager.getString(getResources().getString(R.string.appconfig_stockview),getResources().getString(R.string.defstrno)).equals(getResources().getString(R.string.defstrno))) {
			settings_stockview.setChecked(false);
		}else{
			settings_stockview.setChecked(true);
		}
		settings_stockview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 // mis-clicking prevention, using threshold of 1000 ms
			        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			            return;
			        }
			        lastClickTime = SystemClock.elapsedRealtime();
				if (((CheckBox) v).isChecked()){
					changeStockViewwsettings(true);
				}else{
					changeStockViewwsettings(false);
				}
			}
		});
		mainsettingsbackbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 // mis-clicking prevention, using threshold of 1000 ms
			        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			            return;
			        }
			        lastClickTime = SystemClock.elapsedRealtime();
			        // The back and close buttons both just end this activity after the debounce
			        // check.
			        finish();
			}
		});
		mainsettingsclosebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 // mis-clicking prevention, using threshold of 1000 ms
			        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			            return;
			        }
			        lastClickTime = SystemClock.elapsedRealtime();
				finish();
		}
		});
		mainsettings_salesmans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 // mis-clicking prevention, using threshold of 1000 ms
			        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			            return;
			        }
			        lastClickTime = SystemClock.elapsedRealtime();
					// Each navigation row starts its target with CATEGORY_HOME added and then
					// finishes this activity, so pressing back in the target does not return to
					// this screen.
					Intent intent = new Intent(SettingsMenuActivity.this,SalesmansActivity.class);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					finish();
				}
		});
		mainsettings_appsettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 // mis-clicking prevention, using threshold of 1000 ms
			        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			            return;
			        }
			        lastClickTime = SystemClock.elapsedRealtime();
					Intent intent = new Intent(SettingsMenuActivity.this,ModuleSettingsActivity.class);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					finish();
				}
		});
		liner_mainsettings_horogdolsetting.setVisibility(View.VISIBLE);
		// Copies the distributor's isHorgodol value into the horgodol key each time the screen
		// opens, falling back to a literal default string when the source key is missing.
		sessionManager.putString(getResources().getString(R.string.loginPrefs_horgodol), sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorisHorgodol), "үгүй"));
		
		// The row stays disabled unless the copied value equals dtpsa_tiim.
		mainsettings_horogdolsetting.setEnabled(false);
		if (sessionManager.getString(getResources().getString(R.string.loginPrefs_horgodol), "").equals(getResources().getString(R.string.dtpsa_tiim))) {
			mainsettings_horogdolsetting.setEnabled(true);
		}
		mainsettings_horogdolsetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 // mis-clicking prevention, using threshold of 1000 ms
			        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			            return;
			        }
			        lastClickTime = SystemClock.elapsedRealtime();
					Intent intent = new Intent(SettingsMenuActivity.this,HorgodolActivity.class);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
					finish();
				}
		});
		mainsettings_pollsetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					 // mis-clicking prevention, using threshold of 1000 ms
			        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			            return;
			        }
			        lastClickTime = SystemClock.elapsedRealtime();
		        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				// The download starts only when ConnectionDetector reports a connection; otherwise
				// an alert is shown and nothing is sent.
				if (cd.isConnectingToInternet()) {
					Toast mtoast= Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_dwonload_pollques),Toast.LENGTH_SHORT);
				      mtoast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				      mtoast.show();
				      // The dialog cannot be cancelled by back or an outside touch. It stays up
				      // until IDTaskPollTypeNew.onPostExecute dismisses it after both tasks
				      // finish.
				      progressDialog = new ProgressDialog(SettingsMenuActivity.this);
				      progressDialog.setMessage(getResources().getString(R.string.text_dwonload_pollques_wiat));
				      progressDialog.setIndeterminate(false);
				      progressDialog.setCancelable(false);
				      progressDialog.setCanceledOnTouchOutside(false);
				      progressDialog.show();
				      // The request URL is the stored base URL plus a path that GetStringData
				      // builds from getgetpolltype for the stored version index, which defaults to
				      // 0.
				      new HttpAsyncTaskGetPollTypeNew().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+
				    		  commonUtils.GetStringData(sessionData.getgetpolltype(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
				}else{
					//Интернет холболт тасарсан эсэхийг клиентруу мэдэгдэнэ.
					AlertDialog alertDialog = new AlertDialog.Builder(SettingsMenuActivity.this).create();
					alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
					alertDialog.setMessage(getResources().getString(R.string.text_nointernet_off));
					alertDialog.setIcon(R.drawable.ic_launcher);
					// The button listener can stay empty because AlertDialog closes itself when
					// one of its buttons is pressed.
					alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) {                            
					      }
					});
					alertDialog.show();
				}
			}
		});
	mainsettings_chgpwd.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				 // mis-clicking prevention, using threshold of 1000 ms
		        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		            return;
		        }
		        lastClickTime = SystemClock.elapsedRealtime();
			Intent intentd = new Intent(SettingsMenuActivity.this,UserChangePwdActivity.class);
			intentd.addCategory(Intent.CATEGORY_HOME);
			startActivity(intentd);
			finish(); 
		}
	});
	mainsettings_dbsetting.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				 // mis-clicking prevention, using threshold of 1000 ms
		        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		            return;
		        }
		        lastClickTime = SystemClock.elapsedRealtime();
			Intent dbinfo = new Intent(SettingsMenuActivity.this,DbBackupActivity.class);
			dbinfo.addCategory(Intent.CATEGORY_HOME);
			startActivity(dbinfo);
			finish(); 
		}
	});
	mainsettings_netcheck.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// mis-clicking prevention, using threshold of 1000 ms
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
				return;
			}
			lastClickTime = SystemClock.elapsedRealtime();
			// A fresh dialog is built on each click; FEATURE_NO_TITLE must be requested before
			// setContentView.
			internetDialog = new Dialog(SettingsMenuActivity.this);
			internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			internetDialog.setContentView(R.layout.checkinternetconnection);
			Button closebtn=(Button)internetDialog.findViewById(R.id.closebtn);
			Button savebtn=(Button)internetDialog.findViewById(R.id.savebtn);
			savebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Probes connectivity when pressed. It labels the connection type and speed
					// from the network list, then decides online or offline with a real HTTP
					// request.
					TextView inernet_status =(TextView)internetDialog.findViewById(R.id.inernet_status);
					TextView inernet_type=(TextView)internetDialog.findViewById(R.id.inernet_type);
					int netWifi=0;
					int netMob=0;
					String conspeed="0";
					boolean isinternetnow=false;
					// The HTTP request below runs on the UI thread. Relaxing the thread policy
					// stops StrictMode from throwing NetworkOnMainThreadException, and the click
					// handler blocks for up to the connect plus read timeouts.
					StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(threadPolicy);
					ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
					// Every network is inspected. If WIFI and MOBILE are both connected, the one
					// later in the array sets the final type text and speed.
					NetworkInfo[] networks= conMgr.getAllNetworkInfo();
					for(NetworkInfo ni : networks){ 
						if(ni.getTypeName().equalsIgnoreCase("WIFI")){
							if(ni.isConnected()){
								WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
								WifiInfo wifiInfo = wifiManager.getConnectionInfo();
								// For WIFI, the speed is the link speed in Mbps, for example "72
								// Mbps".
								conspeed=(String.valueOf(wifiInfo.getLinkSpeed()) + " Mbps");
								int ipAddress = wifiInfo.getIpAddress();
								inernet_type.setText(getResources().getString(R.string.p_text_netcontype)+" : WIFI");
								netWifi=1;
							}
						}
						Connectivity aa=new Connectivity();
						// The mobile speed comes from Connectivity, using the type and subtype of
						// the network it reports rather than of the array entry ni.
						NetworkInfo info = aa.getNetworkInfo(getApplicationContext());
						if(ni.getTypeName().equalsIgnoreCase("MOBILE")){
							if(ni.isConnected()){
								conspeed=	aa.getConnectionSpeed(info.getType(),info.getSubtype());
								inernet_type.setText(getResources().getString(R.string.p_text_netcontype)+" дата ");
								netMob=1;
							}
						}
					}
					// With no connected WIFI or MOBILE entry, the type shows no internet and
					// isinternetnow stays false, so the HTTP probe is skipped.
					if (netWifi==0&& netMob==0) {
						inernet_type.setText(getResources().getString(R.string.text_nointernet));
					}else{
						if (activeNetwork != null && activeNetwork.isConnected()) {
							try {
								// Counts as online only if this server URL answers with HTTP 200
								// within the 1000 ms connect timeout. The read timeout is also 1000 ms.
								URL url = new URL(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")+commonUtils.GetStringData(sessionData.getcheckdate(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0))));
								HttpURLConnection urlc = (HttpURLConnection)url.openConnection();
								urlc.setRequestProperty("User-Agent", "DM"); 
								urlc.setRequestProperty("Accept", "text/html");
								urlc.setRequestProperty("Content-type", "text/html;charset=UTF-8");
								urlc.setRequestProperty("Connection", "close"); 
								urlc.setConnectTimeout(1000);
								urlc.setReadTimeout(1000);
								urlc.connect();
								// Only a 200 marks the device online. Any other code, such as 302
								// or 500, and any IOException, including a timeout, leave
								// isinternetnow false.
								int iii=urlc.getResponseCode();
								urlc.disconnect();
								if (iii==200) {
									isinternetnow=true;
								}
							} catch (IOException e) {
							}
						}
					}
					// The result is stored under the internetconnected key whether the probe
					// succeeds or fails.
					sessionManager.putBoolean(getResources().getString(R.string.session_KEY_IS_internetconnected), isinternetnow);
					if (isinternetnow) {
						// On success the status text is followed by the speed found above, for
						// example the success text plus "72 Mbps".
						inernet_status.setText(getResources().getString(R.string.p_text_netconsuccess)+" "+conspeed);
					}else{
						inernet_status.setText(getResources().getString(R.string.p_text_netnotconsuccess));
					}
				}
			});
			closebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					internetDialog.dismiss();
				}
			});
			
			// A transparent window background lets the dialog layout's own background and shape
			// show instead of the default frame.
			internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			internetDialog.show();
		}
	});
	mainsettings_appinfo.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				 // mis-clicking prevention, using threshold of 1000 ms
		        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		            return;
		        }
		        lastClickTime = SystemClock.elapsedRealtime();
			Intent appinfo = new Intent(SettingsMenuActivity.this,AppinfoActivity.class);
			appinfo.addCategory(Intent.CATEGORY_HOME);
			startActivity(appinfo);
			finish(); 
		}
	});
	mainsettings_printer.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				 // mis-clicking prevention, using threshold of 1000 ms
		        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		            return;
		        }
		        lastClickTime = SystemClock.elapsedRealtime();
			Intent pr = new Intent(SettingsMenuActivity.this,PrinterSettingsActivity.class);
			pr.addCategory(Intent.CATEGORY_HOME);
			startActivity(pr);
			finish(); 
		}
	});
	mainsettings_products.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				 // mis-clicking prevention, using threshold of 1000 ms
		        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		            return;
		        }
		        lastClickTime = SystemClock.elapsedRealtime();
			Intent inta = new Intent(SettingsMenuActivity.this,ProductsActivity.class);
			inta.addCategory(Intent.CATEGORY_HOME);
			startActivity(inta);
			finish(); 
		}
	});
	mainsettings_custumers.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				 // mis-clicking prevention, using threshold of 1000 ms
		        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		            return;
		        }
		        lastClickTime = SystemClock.elapsedRealtime();
		        // Marks the active screen as "customer" in the same named session store before
		        // launching CustomerActivity.
		        SessionManager session2 = SessionManager.getInstance(SettingsMenuActivity.this, getResources().getString(R.string.session_PREF_NAME));
				session2.putString(getResources().getString(R.string.session_KEY_IS_activeactivity), "customer");
				Intent intent = new Intent(SettingsMenuActivity.this,CustomerActivity.class);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				finish(); 
		}
	});
	}
	
	/**
	 * Receives the server's response text as its only argument, not a URL. It parses four JSON
	 * arrays, replaces this treasurer's rows in the poll tables, records a status row, and in
	 * onPostExecute reports the status and closes the progress dialog.
	 */
	private class IDTaskPollTypeNew extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Void doInBackground(String... urls) {
			// The arrays stay null and the error codes stay 101 unless parsing reaches them, so
			// any parse failure is reported as an error later.
			JSONArray plinks = null;JSONArray pcats = null;JSONArray ptypes = null;JSONArray pollqs = null;
			int errorcodeptype=101,errorcodepcat=101,errorcodeplink=101,errorcodepollq=101;
			try {
				// Parsing stops at the first JSONException. For example, if "pollq" is missing,
				// ptype, pcat and plink are set, pollqs stays null, and all four codes stay 101
				// because the codes are read after the arrays. An empty response from the HTTP
				// task fails right here, leaving everything null.
				JSONObject json_data = new JSONObject(urls[0]);
				ptypes= json_data.getJSONArray("ptype");
				pcats= json_data.getJSONArray("pcat");
				plinks= json_data.getJSONArray("plink");
				pollqs= json_data.getJSONArray("pollq");
				errorcodeplink=commonUtils.ConvertStringToInteger(json_data.getString("errorcodeplink"));
				errorcodepcat=commonUtils.ConvertStringToInteger(json_data.getString("errorcodepcat"));
				errorcodeptype=commonUtils.ConvertStringToInteger(json_data.getString("errorcodeptype"));
				errorcodepollq=commonUtils.ConvertStringToInteger(json_data.getString("errorcodepollq"));
				
			} catch (JSONException e) {AppController.getInstance().trackException(e, "IN55");e.printStackTrace();}
			// The database is opened on the background thread and closed after the status row is
			// written.
			DatabaseHelper ad =new DatabaseHelper(SettingsMenuActivity.this);
			SQLiteDatabase db = ad.getWritableDatabase();
			// The treasurer code scopes every delete and insert, so only this user's poll rows are
			// replaced.
			String treasurer_code=sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
			//Төрлийн лавлах
		    if (ptypes!=null) {
				// The delete SQL comes from a resource with "?" appended for the treasurer code.
				// It runs before and outside the insert transaction, and a failed delete is only
				// tracked and the inserts still run.
				String DELETE_PTYPES=getResources().getString(R.string.appinfo_poll_del_type)+"?";
		        try {db.execSQL(DELETE_PTYPES, new Object[]{treasurer_code});}catch (SQLException sqlexception){AppController.getInstance().trackException(sqlexception, "ST24");sqlexception.printStackTrace();}
		        // One compiled statement is reused for every row; clearBindings before each row
		        // keeps values from leaking between rows.
		        SQLiteStatement stringInsertStatement_ptype = db.compileStatement(getResources().getString(R.string.appinfo_poll_ins_poll_type));
		        db.beginTransaction();
		        // A JSONException on one element skips only that row; the loop goes on with the
		        // rest inside the same transaction.
		        for (int i = 0; i < ptypes.length(); i++) {
			   		stringInsertStatement_ptype.clearBindings();
			   		try {
						stringInsertStatement_ptype.bindString(1, ptypes.getJSONObject(i).getString("code"));
						// The name field is read with the key held in the loginPrefs_name
						// resource, not a literal.
						stringInsertStatement_ptype.bindString(2, ptypes.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
						stringInsertStatement_ptype.bindString(3, treasurer_code);
						stringInsertStatement_ptype.execute();
					}catch (JSONException e) {AppController.getInstance().trackException(e, "ST25");e.printStackTrace();}
				}
		        // Marking the transaction successful before ending it commits all inserted rows
		        // together.
		        db.setTransactionSuccessful();
		        db.endTransaction();
			}
		    //Категорын лавлах
		    if (pcats!=null) {
				String DELETE_PCATS=getResources().getString(R.string.appinfo_poll_del)+"?";
		        try {db.execSQL(DELETE_PCATS, new Object[]{treasurer_code});}catch (SQLException sqlexception){AppController.getInstance().trackException(sqlexception, "ST5");sqlexception.printStackTrace();}
		        // Same delete-then-insert pattern for categories, using the appinfo_poll_del and
		        // appinfo_poll_ins resources.
		        SQLiteStatement stringInsertStatement_pcat = db.compileStatement(getResources().getString(R.string.appinfo_poll_ins));
		        db.beginTransaction();
		        for (int i = 0; i < pcats.length(); i++) {
			   		stringInsertStatement_pcat.clearBindings();
			   		try {
						stringInsertStatement_pcat.bindString(1, pcats.getJSONObject(i).getString("code"));
						stringInsertStatement_pcat.bindString(2, pcats.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
						stringInsertStatement_pcat.bindString(3, treasurer_code);
						stringInsertStatement_pcat.execute();
					}catch (JSONException e) {AppController.getInstance().trackException(e, "ST6");e.printStackTrace();}
				}
		        db.setTransactionSuccessful();
		        db.endTransaction();
			}
		    //Холбоос
		    if (plinks!=null) {
				String DELETE_PLINKS=getResources().getString(R.string.appinfo_poll_link_del)+"?";
		        try {db.execSQL(DELETE_PLINKS, new Object[]{treasurer_code});}catch (SQLException sqlexception){AppController.getInstance().trackException(sqlexception, "ST11");sqlexception.printStackTrace();}
		        // The eight bindings must follow the placeholder order of the
		        // appinfo_poll_link_ins statement, with the treasurer code last.
		        SQLiteStatement stringInsertStatement_plink = db.compileStatement(getResources().getString(R.string.appinfo_poll_link_ins));
		        db.beginTransaction();
		        for (int i = 0; i < plinks.length(); i++) {
			   		stringInsertStatement_plink.clearBindings();
			   		try {
						stringInsertStatement_plink.bindString(1, plinks.getJSONObject(i).getString("qcode"));
						stringInsertStatement_plink.bindString(2, plinks.getJSONObject(i).getString("value"));
						stringInsertStatement_plink.bindString(3, plinks.getJSONObject(i).getString("lqcode"));
						stringInsertStatement_plink.bindString(4, plinks.getJSONObject(i).getString("qtype"));
						stringInsertStatement_plink.bindString(5, plinks.getJSONObject(i).getString("mainqid"));
						stringInsertStatement_plink.bindString(6, plinks.getJSONObject(i).getString("pollid"));
						stringInsertStatement_plink.bindString(7, plinks.getJSONObject(i).getString("endqcode"));
						stringInsertStatement_plink.bindString(8, treasurer_code);
						stringInsertStatement_plink.execute();
					}catch (JSONException e) {AppController.getInstance().trackException(e, "ST12");e.printStackTrace();}
				}
		        db.setTransactionSuccessful();
		        db.endTransaction();
			}
		    
		    //Судалгааны асуултын шинэчлэл
			if (pollqs!=null) {
				String DELETE_PCATS=getResources().getString(R.string.appinfo_poll_del_question)+"?";
		        try {db.execSQL(DELETE_PCATS, new Object[]{treasurer_code});}catch (SQLException sqlexception){AppController.getInstance().trackException(sqlexception, "ST17");sqlexception.printStackTrace();}
		        // Question rows use eleven bindings. Unlike the other tables, the treasurer code
		        // is the tenth value, and linkq follows it as the eleventh.
		        SQLiteStatement stringInsertStatement_pcat = db.compileStatement(getResources().getString(R.string.appinfo_poll_ins_question));
		        db.beginTransaction();
		        for (int i = 0; i < pollqs.length(); i++) {
			   		stringInsertStatement_pcat.clearBindings();
			   		try {
			   			// The rownum value is bound as text in position 2, right after the code.
			   			String rowcount=pollqs.getJSONObject(i).getString("rownum");
						stringInsertStatement_pcat.bindString(1, pollqs.getJSONObject(i).getString("code"));
						stringInsertStatement_pcat.bindString(2, rowcount);
						stringInsertStatement_pcat.bindString(3, pollqs.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
						stringInsertStatement_pcat.bindString(4, pollqs.getJSONObject(i).getString("visible"));
						stringInsertStatement_pcat.bindString(5, pollqs.getJSONObject(i).getString("col_mask"));
						stringInsertStatement_pcat.bindString(6, pollqs.getJSONObject(i).getString("question_code"));
						stringInsertStatement_pcat.bindString(7, pollqs.getJSONObject(i).getString("descr"));
						stringInsertStatement_pcat.bindString(8, pollqs.getJSONObject(i).getString("category_name"));
						stringInsertStatement_pcat.bindString(9, pollqs.getJSONObject(i).getString("required"));
						stringInsertStatement_pcat.bindString(10, treasurer_code);
						stringInsertStatement_pcat.bindString(11, pollqs.getJSONObject(i).getString("linkq"));
						stringInsertStatement_pcat.execute();
					}catch (JSONException e) {AppController.getInstance().trackException(e, "ST18");e.printStackTrace();}
				}
		        db.setTransactionSuccessful();
		        db.endTransaction();
			}
			// Runs the query held in this resource and closes the cursor without reading any rows.
			db.rawQuery(getResources().getString(R.string.appinfo_mainad_sql_distributor_poll_question), null).close();
			// Starts from the error prefix and adds "300." plus each code that is not 100. For
			// example, plink 100, pcat 101, ptype 100 and pollq 205 give the prefix followed by
			// "300.101300.205". Only when all four codes are 100 is the text replaced by the done
			// message.
			statusMessage="Судалгаа алдаатай татагдсан. Алдаа ";
			if(errorcodeplink!=100)
				statusMessage+="300."+errorcodeplink;
			if(errorcodepcat!=100)
				statusMessage+="300."+errorcodepcat;
			if(errorcodeptype!=100)
				statusMessage+="300."+errorcodeptype;
			if(errorcodepollq!=100)
				statusMessage+="300."+errorcodepollq;
			if(errorcodeptype==100&&errorcodepcat==100&&errorcodeplink==100&&errorcodepollq==100){
				statusMessage=getResources().getString(R.string.text_dwonload_poll_done);
			}
			// The insert is the resource prefix plus six placeholders around literal values '7,1'
			// and 1. The bound values are the date-time, the message with a trailing space, the
			// group code (falling back to the treasurer code), the current millis as text, the
			// IMEI (defaulting to "0") and the treasurer code.
			String sqlQRY=getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)+"?,?,?,'7,1',1,?,?,?);";
			try {
				db.execSQL(sqlQRY, new Object[]{commonUtils.getDateTime(), statusMessage+" ", sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), treasurer_code),
						String.valueOf(System.currentTimeMillis()), sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			}catch (SQLException sqlexception){AppController.getInstance().trackException(sqlexception, "ST19");sqlexception.printStackTrace();
			}
			db.close();
			return null;
		}
		@Override
		protected void onPostExecute(Void unused) {
			// Runs on the UI thread after doInBackground, so statusMessage already holds the final
			// text.
			Toast toast= Toast.makeText(getApplicationContext(), statusMessage,Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
			progressDialog.dismiss();
		}
	}
	/**
	 * Posts an encrypted session payload with login fields to the given URL and returns the
	 * response body text, or "" on any exception. onPostExecute always hands that text to
	 * IDTaskPollTypeNew.
	 */
	private class HttpAsyncTaskGetPollTypeNew extends AsyncTask<String, Void, String> {
        /**
         * This default client is replaced in doInBackground by one with one-minute timeouts before
         * the call is made.
         */
        OkHttpClient httpClient = new OkHttpClient();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
 
        @Override
        protected String doInBackground(String... urls) {
			// Gathers session values and fixed zero readings, and getstrsend combines them with
			// the stored version index into one payload string.
			final GetSessionData sesssend = new GetSessionData();
			String udid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
			String deviceType =commonUtils.getToken(3);
			String usname = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");
			String imeicode = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "");
			String tracklat = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), "");
			String tracklan = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), "");
			String trackversion = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), "");
			String trackAppId = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), "");
			String sessionid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), "");
			String tracktimesetid = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), "");
			String trackerempcode = sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "");
			String trackerempname = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
			String GroupCode=commonUtils.getToken(3);
			// Position, speed, battery and signal are sent as 0.0, formatted by
			// SetFormatViewNoComma.
			String Lat1=commonUtils.SetFormatViewNoComma(0.0);
			String trackToken=commonUtils.getToken(3);
			String Lan1=commonUtils.SetFormatViewNoComma(0.0);
			String Speed1=commonUtils.SetFormatViewNoComma(0.0);
			String trackdateadd=commonUtils.getDate();
			String LastTrackBatteryLevel=commonUtils.SetFormatViewNoComma(0.0);
			String LastTrackSignLevel=commonUtils.SetFormatViewNoComma(0.0);
			String str = null;
			str=sesssend.getstrsend(udid, deviceType, usname, imeicode, tracklat, tracklan, trackversion, trackAppId, sessionid, tracktimesetid, trackerempcode, trackerempname, GroupCode, Lat1, trackToken, Lan1, Speed1, trackdateadd, LastTrackBatteryLevel, LastTrackSignLevel,
					sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
			// The payload is encrypted and hex-encoded. If encryption throws, str keeps the text
			// from getstrsend and that text is sent.
			MyCrypto crypto=new MyCrypto(SettingsMenuActivity.this);
            try {
				byte[] encrypted = crypto.encrypt(str);
				str=crypto.bytesToHex(encrypted);
			} catch (Exception e) {
				e.printStackTrace();AppController.getInstance().trackException(e, "L5");
			}
        	// Besides the payload, the form carries the username, the treasurer code used for
        	// sending, and the stored token.
        	RequestBody formBody = new FormBody.Builder()
			.add("senddata", str)
			.add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), ""))
			.add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
			.add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
			.build();
        	// noCache makes OkHttp ask the server for a fresh response rather than one from a
        	// cache.
        	Request request = new Request.Builder()
				.url(urls[0])
				.cacheControl(new CacheControl.Builder().noCache().build())
				.post(formBody)
				.build();
        	try {
				OkHttpClient.Builder builder = new OkHttpClient.Builder();
				builder.connectTimeout(1, TimeUnit.MINUTES);
				builder.readTimeout(1, TimeUnit.MINUTES);
				builder.writeTimeout(1, TimeUnit.MINUTES);
				httpClient = builder.build();
				// The call runs synchronously, which is allowed on this background thread. The
				// body is returned whatever the HTTP status, so an error page would reach the JSON
				// parser as text.
				Response response = httpClient.newCall(request).execute();
				return response.body().string();
			}catch (Exception e) {
				e.printStackTrace();
			}
            // Reached only after an exception; the empty string makes IDTaskPollTypeNew fail
            // parsing and report all four error codes.
            return "";
        }
 
        @Override
        protected void onPostExecute(String result) {
            // Starts the parse-and-store task with the response text; it runs on the same
            // AsyncTask executor after this task.
            new IDTaskPollTypeNew().execute(result);
        }
    }
	
	public void changehandinsettingsPOS(boolean set){
	}
	public void changeStockViewwsettings(boolean set){	
	}
	/**
	 * Deletes this treasurer's 'Trans'/settings_switchpriceqnty config row, saves defstryes or
	 * defstrno in the session, then inserts a row with the same value. A failed delete is ignored,
	 * and a failed insert is tracked as ST27. Each call opens its own database and closes it.
	 */
	public void changehandinsettingAmountQnty(boolean set){
		DatabaseHelper ad =new DatabaseHelper(SettingsMenuActivity.this);
		SQLiteDatabase db = ad.getWritableDatabase();
		// The delete resource is the start of a WHERE clause; the category, catname and a
		// placeholder for the treasurer code are appended here.
		String DELalltrigertable=getResources().getString(R.string.login_sql_del_appconfigs)+"'Trans' and catname='settings_switchpriceqnty' and treasurer_code=?";
		try {
			db.execSQL(DELalltrigertable, new Object[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
		}catch (SQLException e) {
		}	
		if (set) {
			sessionManager.putString(getResources().getString(R.string.text_switchpriceqnty), getResources().getString(R.string.defstryes));
			// The insert resource ends just before the value list; the category and catname are
			// added as literals, with placeholders for the value and the treasurer code.
			String sqlQRY=getResources().getString(R.string.login_sql_ins_appconfigs_settting)+"'Trans', 'settings_switchpriceqnty',?,?)";
			try {
				db.execSQL(sqlQRY, new Object[]{getResources().getString(R.string.defstryes), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			}catch (SQLException e) {AppController.getInstance().trackException(e, "ST27");}
		}else{
			sessionManager.putString(getResources().getString(R.string.text_switchpriceqnty), getResources().getString(R.string.defstrno));
			String sqlQRY=getResources().getString(R.string.login_sql_ins_appconfigs_settting)+"'Trans', 'settings_switchpriceqnty',?,?)";
			try {
				db.execSQL(sqlQRY, new Object[]{getResources().getString(R.string.defstrno), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			}catch (SQLException e) {AppController.getInstance().trackException(e, "ST27");}	
		}
		db.close();
		return;	
	}
	/**
	 * Same delete-then-insert as the amount/quantity setting, for catname print_serial and the
	 * appconfig_print_serial session key.
	 */
	public void ChangeSerialsettings(boolean set){
		DatabaseHelper ad =new DatabaseHelper(SettingsMenuActivity.this);
		SQLiteDatabase db = ad.getWritableDatabase();
		String DELalltrigertable=getResources().getString(R.string.login_sql_del_appconfigs)+"'Trans' and catname='print_serial' and treasurer_code=?";
		try {
			db.execSQL(DELalltrigertable, new Object[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
		}catch (SQLException e) {
		}	
		if (set) {
			sessionManager.putString(getResources().getString(R.string.appconfig_print_serial), getResources().getString(R.string.defstryes));
			String sqlQRY=getResources().getString(R.string.login_sql_ins_appconfigs_settting)+"'Trans', 'print_serial',?,?)";
			try {
				db.execSQL(sqlQRY, new Object[]{getResources().getString(R.string.defstryes), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			}catch (SQLException e) {AppController.getInstance().trackException(e, "ST26");}
		}else{
			sessionManager.putString(getResources().getString(R.string.appconfig_print_serial), getResources().getString(R.string.defstrno));
			String sqlQRY=getResources().getString(R.string.login_sql_ins_appconfigs_settting)+"'Trans', 'print_serial',?,?)";
			try {
				db.execSQL(sqlQRY, new Object[]{getResources().getString(R.string.defstrno), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			}catch (SQLException e) {AppController.getInstance().trackException(e, "ST26");}	
		}
		db.close();
		return;	
	}
	/**
	 * Same delete-then-insert pattern for catname delimgproduct, using the appconfig_delimgproduct
	 * session key.
	 */
	public void ChangeDelimgproductSettings(boolean set){
		DatabaseHelper ad =new DatabaseHelper(SettingsMenuActivity.this);
		SQLiteDatabase db = ad.getWritableDatabase();
		String DELalltrigertable=getResources().getString(R.string.login_sql_del_appconfigs)+"'Trans' and catname='delimgproduct' and treasurer_code=?";
		try {
			db.execSQL(DELalltrigertable, new Object[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
		}catch (SQLException e) {
		}	
		if (set) {
			sessionManager.putString(getResources().getString(R.string.appconfig_delimgproduct), getResources().getString(R.string.defstryes));
			String sqlQRY=getResources().getString(R.string.login_sql_ins_appconfigs_settting)+"'Trans', 'delimgproduct',?,?)";
			try {
				db.execSQL(sqlQRY, new Object[]{getResources().getString(R.string.defstryes), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			}catch (SQLException e) {AppController.getInstance().trackException(e, "ST26");}
		}else{
			sessionManager.putString(getResources().getString(R.string.appconfig_delimgproduct), getResources().getString(R.string.defstrno));
			String sqlQRY=getResources().getString(R.string.login_sql_ins_appconfigs_settting)+"'Trans', 'delimgproduct',?,?)";
			try {
				db.execSQL(sqlQRY, new Object[]{getResources().getString(R.string.defstrno), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			}catch (SQLException e) {AppController.getInstance().trackException(e, "ST26");}	
		}
		db.close();
		return;	
	}
	
	/**
	 * pos must be 0..2 to index sortOptions. The label text, not the index, is saved in the
	 * session and the config row, which is why onCreate recovers the position by text. For
	 * example, pos 2 saves sortOptions[2].
	 */
	public void changeproductSortSettings(int pos){
		DatabaseHelper ad =new DatabaseHelper(SettingsMenuActivity.this);
		SQLiteDatabase db = ad.getWritableDatabase();
		sessionManager.putString(getResources().getString(R.string.appconfig_productsort), sortOptions[pos]);
		// The delete runs after the session write, so the session changes even if the database
		// delete fails.
		String DELalltrigertable=getResources().getString(R.string.login_sql_del_appconfigs)+"'Trans' and catname='productsort' and treasurer_code=?";
		try {
			db.execSQL(DELalltrigertable, new Object[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
		}catch (SQLException e) {
		}	
		String sqlQRY=getResources().getString(R.string.login_sql_ins_appconfigs_settting)+"'Trans', 'productsort',?,?)";
		try {
			db.execSQL(sqlQRY, new Object[]{sortOptions[pos], sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
		}catch (SQLException e) {AppController.getInstance().trackException(e, "ST28");}
		db.close();
		return;	
	}
	/**
	 * Same delete-then-insert pattern for catname print_barcode and the appconfig_print_barcode
	 * session key. onCreate calls it on every opening as well as on clicks.
	 */
	public void changehandinsettings(boolean set){
		DatabaseHelper ad =new DatabaseHelper(SettingsMenuActivity.this);
		SQLiteDatabase db = ad.getWritableDatabase();
		
		String DELalltrigertable=getResources().getString(R.string.login_sql_del_appconfigs)+"'Trans' and catname='print_barcode' and treasurer_code=?";
		try {
			db.execSQL(DELalltrigertable, new Object[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
		}catch (SQLException e) {
		}	
		if (set) {
			sessionManager.putString(getResources().getString(R.string.appconfig_print_barcode), getResources().getString(R.string.defstryes));
			String sqlQRY=getResources().getString(R.string.login_sql_ins_appconfigs_settting)+"'Trans', 'print_barcode',?,?)";
			try {
				db.execSQL(sqlQRY, new Object[]{getResources().getString(R.string.defstryes), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			}catch (SQLException e) {AppController.getInstance().trackException(e, "ST26");}
		}else{
			sessionManager.putString(getResources().getString(R.string.appconfig_print_barcode), getResources().getString(R.string.defstrno));
			String sqlQRY=getResources().getString(R.string.login_sql_ins_appconfigs_settting)+"'Trans', 'print_barcode',?,?)";
			try {
				db.execSQL(sqlQRY, new Object[]{getResources().getString(R.string.defstrno), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
			}catch (SQLException e) {AppController.getInstance().trackException(e, "ST26");}	
		}
		db.close();
		return;	
	}



}

package garvovio.mspdt.distributormanager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintMiniActivity extends Activity {

	Button printButton2;
	String groupCode, customerCode;
	double lastDebt = 0.0;
	String branchCode;

	private CommonUtilities commonUtilities;
	private ProgressDialog progressDialog;
	private SessionManager session;
	InputMethodManager  inputMethodManager;
	 
		
	// Loads the customer's remaining debt from the server, logs the result and then fills the print data
	private class HttpAsyncTaskGetDebLast extends  AsyncTask<String, Void, String> {
		OkHttpClient httpClient=  new OkHttpClient();
        @Override
        protected String doInBackground(String... urls) {
        	
        	String trackBuildDEVICE,token,trackfullusername,trackimeicode,tracklat,tracklan,trackversion,trackappid,tracksessionid,tracktimesetid,
        	tracktreasurnercode,tracklockprem,trackcrmcode,trackcrmamount,trackcrmordercz,trackcrmpayamount,
        	trackcrmpayturluu,trackcrmpaysalestatus,trackcrmpaycollector,trackcrmcode_discharge,sendData,res="";
        	int curretversioncode;
        	GetSessionData getdat = new GetSessionData(); 
        	trackBuildDEVICE = session.getString(getResources().getString(
        			R.string.session_KEY_IS_trackBuildDEVICE), "");
	        token = CommonUtilities.getToken(3);
	        
    		trackfullusername = session.getString(getResources()
        		.getString(R.string.session_KEY_IS_USERNAME_MAINUSER), "");        	
        	trackimeicode = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_imeicode), "");
        	tracklat= session.getString(getResources()
        			.getString(R.string.session_KEY_IS_tracklat), "");        	
        	tracklan= session.getString(getResources()
        			.getString(R.string.session_KEY_IS_tracklan), "");        	
        	trackversion = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_trackversion), "");        	
        	trackappid = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_appid), "");        	
        	tracksessionid = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_sessionid), "");        	
        	tracktimesetid = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_tracktimesetid), "");        	
        	tracktreasurnercode = session.getString(getResources()
        			.getString(R.string.loginPrefs_treasurer_code_send), "");        	
        	tracklockprem = session.getString(getResources()
        			.getString(R.string.session_KEY_IS_tracklockpremname), "");        	
        	trackcrmcode = customerCode;
        	// The amount fields are fixed zero values, so only the customer code changes between
        	// calls.
        	trackcrmamount = commonUtilities.SetFormatViewNoComma(0);        	
        	trackcrmordercz = customerCode;
        	trackcrmpayamount = commonUtilities.SetFormatViewNoComma(0);        	
        	trackcrmpayturluu = commonUtilities.SetFormatViewNoComma(0);        	
        	trackcrmpaysalestatus = commonUtilities.getDate();
        	trackcrmpaycollector = commonUtilities.SetFormatViewNoComma(0);
        	trackcrmcode_discharge = commonUtilities.SetFormatViewNoComma(0);
        	// Defaults to 0 when no version code has been stored in the session.
        	curretversioncode = session.getInt(getResources()
	        		.getString(R.string.session_KEY_IS_curretnversionurl), 0);

        	
        	sendData =  getdat.getstrsend(trackBuildDEVICE,
        			token,
        			trackfullusername, trackimeicode, tracklat, tracklan, trackversion, trackappid, tracksessionid, tracktimesetid, 
        			tracktreasurnercode, tracklockprem, 
        			trackcrmcode, trackcrmamount, trackcrmordercz, trackcrmpayamount, 
        			trackcrmpayturluu, trackcrmpaysalestatus, trackcrmpaycollector, trackcrmcode_discharge, 
        			curretversioncode);
        	MyCrypto encrypto = new MyCrypto(PrintMiniActivity.this);
        	try {
        		sendData = MyCrypto.bytesToHex(encrypto.encrypt(sendData));        		
	        	} catch (Exception e2) {
	        		e2.printStackTrace();
	        		AppController.getInstance().trackException(e2,"L5");
	        	}
        	
        	FormBody formBody = new FormBody.Builder()
		        	.add("senddata", sendData)
		        	.add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
		        	.add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
		        	.add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
		        	.add("value", customerCode)
		        	.build();
	        
		    // The caller must pass the endpoint as the first argument. Calling execute() with no
		    // arguments throws here.
		    Request request = new Request.Builder()
		            .url(urls[0])
		            .cacheControl(new CacheControl.Builder().noCache().build())
		            .post(formBody)
		            .build();
	        try {
	 	        // This replaces the client created at field initialisation, so each call uses
	 	        // one-minute connect, read and write timeouts.
	 	        httpClient = new OkHttpClient.Builder()
				            .connectTimeout(1, TimeUnit.MINUTES)
				            .readTimeout(1, TimeUnit.MINUTES)
				            .writeTimeout(1, TimeUnit.MINUTES)
				            .build();
		        Response response = httpClient.newCall(request).execute();
		        res = response.body().string();
		        response.body().close();
	        } catch (Exception e) {             
	            e.printStackTrace();
	        }
	        // Returns "" on any network or body-read exception, which onPostExecute treats as
	        // failure.
	        return res;
        }
        
        @Override
        protected void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
          	  progressDialog.dismiss();
            }
			JSONObject jsonObj = null;         	
			String strres = "Авлагын үлдэгдэл татахад  алдаа гарлаа.";
			
			// An empty result means the request failed or threw in doInBackground. lastDebt is
			// then left untouched rather than reset.
			if(!result.equals("") ) {
				
            	try {
            		jsonObj = new JSONObject(result);

            		strres ="Авлагын үлдэгдэл татсан.";
            		lastDebt = commonUtilities.ConvertStringToDouble(jsonObj.getString("deb_last"));
				} catch (JSONException e) {             
					AppController.getInstance().trackException(e,"S41");
					e.printStackTrace();
					// A malformed body or a missing "deb_last" key resets the balance to 0 before
					// it is logged and printed.
					lastDebt = 0;
				}
            }
        	// The log entry is written on both success and failure, with whatever lastDebt holds
        	// at this point.
        	commonUtilities.SystemLog(PrintMiniActivity.this, 
        			strres
    				+ "\n "
    				+ "Тайлбар : "
    				+ "Авлагын үлдэгдэл: " + lastDebt 
    				+ " Харилцагч код: "+customerCode		
					+ " баримтын дугаар: "+branchCode
    				, session.getString(getResources().getString(R.string.loginPrefs_groupcode), groupCode),
    				branchCode, "4018,12" , 
    				session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
        	// Runs whether or not the request succeeded, so the print data uses 0 after a parse
        	// error, or the previous lastDebt when the response was empty.
        	SetPrintDatas();
		}
    
        @Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismissing any dialog still showing keeps a repeated run from leaving an orphaned
			// window.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
    	    progressDialog = new ProgressDialog(PrintMiniActivity.this);
	        progressDialog.setMessage("Авлагын үлдэгдэл татаж байна. Түр хүлээнэ үү...");
	        progressDialog.setIndeterminate(false);
            // The dialog cannot be cancelled or touched away, so the user waits until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();	 
		}
    }
}

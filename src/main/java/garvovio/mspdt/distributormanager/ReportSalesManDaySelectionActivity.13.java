package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Holds two AsyncTasks that post a report request and pass the returned
// invoice data to the view methods.
public class ReportSalesManDaySelectionActivity extends Activity {

	EditText editText;
	CommonUtilities commonUtilities;
	String resultText;
	TextView summaryView;
	LinearLayout noVatLayout;
	private SessionManager session;

	/**
	 * Sent as "date1" by both tasks. It stays "" until set, so a task started earlier posts an
	 * empty date.
	 */
	String reportDate="";


	/**
	 * Posts the day report request with the VAT parameters and passes the parsed "ivnvat" array,
	 * or null, to ViewDataSetInvByVat.
	 */
	private class HttpAsyncTaskReportSalesmanGetInvByVatTypeNew extends
			AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			GetSessionData mGetSessionData = new GetSessionData();

			// Any session value that is absent goes into the login string as "" (or 0 for the
			// version entry).
			String strLogin = mGetSessionData.getstrlogin(
					session.getString(getResources().getString(
							R.string.session_KEY_IS_trackBuildDEVICE), ""),
					CommonUtilities.getToken(3),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_imeicode), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklat), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklan), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_trackversion), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_appid), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_sessionid), ""),
				session.getString(getResources().getString(
							R.string.session_KEY_IS_tracktimesetid), ""),
				session.getString(getResources().getString(
							R.string.loginPrefs_treasurer_code_send), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklockpremname), ""),
					session.getInt(getResources().getString(
							R.string.session_KEY_IS_curretnversionurl), 0)
			);

			MyCrypto mC = new MyCrypto(ReportSalesManDaySelectionActivity.this);
			// If encryption throws, strLogin keeps its value as built above and is still posted.
			try
			{
				byte[] ee = mC.encrypt(strLogin);
				strLogin = MyCrypto.bytesToHex(ee);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}


			FormBody formBody = new FormBody.Builder()
					.add("senddata",strLogin)
					.add("date1",reportDate)
					.add("name",session.getString(getResources().getString(
							R.string.loginPrefs_username), "")).
					add("emp",session.getString(getResources().getString(
							R.string.loginPrefs_treasurer_code_send), "")).//Send employee code
					add("token",session.getString(getResources().getString(
							R.string.session_KEY_IS_gettoken), ""))
					.build();
			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody).build();

			// Stays "" on any network or read failure. onPostExecute treats "" as "no data".
			String responseString = "";
			try {
				OkHttpClient.Builder b = new OkHttpClient.Builder();
				b.connectTimeout(5, TimeUnit.MINUTES);
				b.readTimeout(5, TimeUnit.MINUTES);
				b.writeTimeout(5, TimeUnit.MINUTES);
				// Each timeout is 5 minutes, so a stalled server can hold this background thread
				// for several minutes before "" is returned.
				client = b.build();

				Response response = client.newCall(request).execute();
				// string() reads the whole body into memory before it is closed.
				responseString = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {

			// Stays null when the result is empty or either key is missing, so the view method
			// must accept null.
			JSONArray response = null;
			if (!result.equals("")) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(result);

					// The converted value is not used. A missing "errorcode" still throws here,
					// before "ivnvat" is read.
					commonUtilities
							.ConvertStringToInteger(jsonObject
									.getString("errorcode"));

					response = jsonObject.getJSONArray("ivnvat");

				} catch (JSONException e) {
					// Each task uses its own tag ("RD361" here, "RD3612" in the no-VAT task) so
					// the tracked errors can be told apart.
					AppController.getInstance().trackException(e,"RD361");
					e.printStackTrace();
				}
			}

			//Reset default en
			Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
			// Runs on the UI thread after the default locale is reset to the value of text_en.
			ViewDataSetInvByVat(response);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}



	/**
	 * Same request flow as the VAT task, but it shows its result with ViewDataSetInvByNoVat.
	 */
	private class HttpAsyncTaskReportSalesmanGetInvByNoVatTypeNew extends
			AsyncTask<String, Void, String> {

		OkHttpClient client = new OkHttpClient();

		@Override
		protected String doInBackground(String... urls) {
			GetSessionData mGetSessionData = new GetSessionData();

			String strLogin = mGetSessionData.getstrlogin(
					session.getString(getResources().getString(
							R.string.session_KEY_IS_trackBuildDEVICE), ""),
					CommonUtilities.getToken(3),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_imeicode), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklat), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklan), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_trackversion), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_appid), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_sessionid), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_tracktimesetid), ""),
					session.getString(getResources().getString(
							R.string.loginPrefs_treasurer_code_send), ""),
					session.getString(getResources().getString(
							R.string.session_KEY_IS_tracklockpremname), ""),
					session.getInt(getResources().getString(
							R.string.session_KEY_IS_curretnversionurl), 0)
			);

			MyCrypto mC = new MyCrypto(ReportSalesManDaySelectionActivity.this);
			try
			{
				byte[] ee = mC.encrypt(strLogin);
				strLogin = MyCrypto.bytesToHex(ee);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				AppController.getInstance().trackException(e,"L5");
			}


			FormBody formBody = new FormBody.Builder()
					.add("senddata",strLogin)
					.add("date1",reportDate)
					.add("name",session.getString(getResources().getString(
							R.string.loginPrefs_username), "")).
							add("emp",session.getString(getResources().getString(
									R.string.loginPrefs_treasurer_code_send), "")).//Send employee code
					add("token",session.getString(getResources().getString(
							R.string.session_KEY_IS_gettoken), ""))
					.build();
			Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build())
					.post(formBody).build();

			String responseString = "";
			try {
				// newBuilder keeps the settings of the initial client. The pool keeps up to 3 idle
				// connections for 10 minutes each.
				client = client.newBuilder()
						.connectionPool(new ConnectionPool( 3, 10, TimeUnit.MINUTES ))
						.connectTimeout(5, TimeUnit.MINUTES)
						.readTimeout(5, TimeUnit.MINUTES)
						.writeTimeout(5, TimeUnit.MINUTES)
						.build();

				Response response = client.newCall(request).execute();
				responseString = response.body().string();
				response.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {

			JSONArray response = null;
			if (!result.equals("")) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(result);

					commonUtilities
							.ConvertStringToInteger(jsonObject
									.getString("errorcode"));

					// Reads the same "ivnvat" key as the VAT task. Only the view method that gets
					// the result differs.
					response = jsonObject.getJSONArray("ivnvat");

				} catch (JSONException e) {
					AppController.getInstance().trackException(e,"RD3612");
					e.printStackTrace();
				}
			}

			//Reset default en
			Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
			ViewDataSetInvByNoVat(response);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}


}

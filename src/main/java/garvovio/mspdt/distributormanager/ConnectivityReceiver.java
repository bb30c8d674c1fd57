/*
 * Reacts to connectivity broadcasts by deciding whether the app can reach its server, then passes
 * that decision to the session store and to one static listener. With no connected WIFI or MOBILE
 * network it stores false and notifies the listener at once. Otherwise, if the active network is
 * connected, it builds a probe URL from the stored server address and a date-check suffix and
 * POSTs to it on a background task. That task stores and reports true on HTTP 200 or false on any
 * other status. The static isConnected gives a quick answer from the active network alone and
 * writes nothing.
 */
package garvovio.mspdt.distributormanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class ConnectivityReceiver extends BroadcastReceiver {

	/**
	 * Static, so one listener is shared by every receiver instance; setting a new one replaces the
	 * old, and null means nobody is told.
	 */
	public static ConnectivityReceiverListener connectivityReceiverListener;
	Context context;
	SessionManager sessionManager;
	JSONParser jsonParser = new JSONParser();

	public ConnectivityReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

		boolean iswifi = false;
		boolean ismobile = false;
		NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					iswifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					ismobile = true;
		}

		CommonUtilities mCommonUtilities = new CommonUtilities();
		sessionManager = SessionManager.getInstance(context,
				context.getResources().getString(R.string.session_PREF_NAME));

		// Must be set before the probe starts, because the background task reads resources through
		// this field and writes through sessionManager.
		this.context = context;

		if (!iswifi && !ismobile) {
			sessionManager.putBoolean(String.valueOf(context.getResources()
					.getString(R.string.session_KEY_IS_internetconnected)),
					false);

			if (connectivityReceiverListener != null)
				connectivityReceiverListener.onNetworkConnectionChanged(false);

		} else {
			// If WIFI or MOBILE is connected but the active network is null or not yet connected,
			// nothing is stored and the listener is not called.
			if (activeNetwork != null && activeNetwork.isConnected()) {

				// A missing server address comes back as the empty string, so the URL is then only
				// the suffix built from the stored version number (default 0).
				String Url1 = sessionManager.getString(String
						.valueOf(context
								.getResources()
								.getString(R.string.session_KEY_IS_realurl)),
						"");
				GetSessionData session = new GetSessionData();
				// Probe the server to confirm that the connection really works
				new HttpAsyncTaskDate()
						.execute(Url1
								+ mCommonUtilities.GetStringData(session
										.getcheckdate(sessionManager.getInt(String
												.valueOf(context
														.getResources()
														.getString(
																R.string.session_KEY_IS_curretnversionurl)), 0))));
			}

		}
	}

	/**
	 * Counts a connecting network as connected and uses the application context, so it needs no
	 * receiver instance.
	 */
	public static boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) AppController
				.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting();
	}

	private class HttpAsyncTaskDate extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			try {
				HttpClient httpclient = jsonParser.getNewHttpClient();
				HttpPost httpPost = new HttpPost(urls[0]);
				StringEntity se = new StringEntity("", "UTF-8");
				httpPost.setEntity(se);

				httpPost.setHeader("Accept", "text/html");
				httpPost.setHeader("Content-type",
						"text/html;charset=UTF-8");

				HttpResponse httpResponse = httpclient.execute(httpPost);

				// On this path the listener is called from the background thread, not from the
				// broadcast thread as in the no-network case. A null response or an exception
				// returns "0" with no store and no callback.
				if (httpResponse != null) {

					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						sessionManager
								.putBoolean(
										String.valueOf(context
												.getResources()
												.getString(
														R.string.session_KEY_IS_internetconnected)),
										true);

						if (connectivityReceiverListener != null)
							connectivityReceiverListener
									.onNetworkConnectionChanged(true);

						return "1";
					} else {
						sessionManager
								.putBoolean(
										String.valueOf(context
												.getResources()
												.getString(
														R.string.session_KEY_IS_internetconnected)),
										false);
						if (connectivityReceiverListener != null)
							connectivityReceiverListener
									.onNetworkConnectionChanged(false);

						return "0";
					}
				} else {
					return "0";
				}
			} catch (Exception e) {
				return "0";
			}

		}

		@Override
		protected void onPostExecute(String result) {
		}

	}

	public interface ConnectivityReceiverListener {
		void onNetworkConnectionChanged(boolean isConnected);
	}
}

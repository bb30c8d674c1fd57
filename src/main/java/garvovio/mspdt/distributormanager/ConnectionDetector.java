/*
 * Reports whether the device has a usable network and stores each answer as a boolean in the
 * shared session store under the internetconnected key, so other code can read the last known
 * state without asking Android again. The constructor fetches the session store once, and each
 * check method fetches it again before writing. isConnected scans every network for a connected
 * WIFI or MOBILE entry. isConnectingToInternet looks only at the active network and also accepts
 * one that is still connecting, so the two can store different answers for the same moment, and
 * whichever ran last wins. An inner background task can POST to a URL and store the outcome in the
 * same key.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class ConnectionDetector {

	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final int MAX_ATTEMPTS = 5;
	private static final Random random = new Random();
	private final Context _context;
	/**
	 * Supplies the HTTP client used by the background task.
	 */
	JSONParser jsonParser = new JSONParser();
	SessionManager sessionManager;

	public ConnectionDetector(Context context) {
		this._context = context;
		sessionManager = SessionManager.getInstance(_context,
				context.getResources().getString(R.string.session_PREF_NAME));

	}

	public boolean isConnected() {
		boolean iswifi = false;
		boolean ismobile = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();

		// Only the type names WIFI and MOBILE count, matched case-insensitively; a connected
		// network of any other type leaves both flags false, so the method stores and returns
		// false.
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					iswifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					ismobile = true;
		}

		sessionManager = SessionManager.getInstance(_context,
				_context.getResources()
						.getString(R.string.session_PREF_NAME));
		sessionManager.putBoolean(String.valueOf(_context.getResources()
				.getString(R.string.session_KEY_IS_internetconnected)),
				iswifi || ismobile);

		return iswifi || ismobile;

	}

	public boolean isConnectingToInternet() {

		sessionManager = SessionManager.getInstance(_context,
				_context.getResources()
						.getString(R.string.session_PREF_NAME));
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

		// A null active network gives false, and a network that is still connecting counts as
		// true.
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting();

		sessionManager.putBoolean(String.valueOf(_context.getResources()
				.getString(R.string.session_KEY_IS_internetconnected)),
				isConnected);

		return isConnected;

	}

	/**
	 * Returns true without checking anything, so callers learn nothing about whether the server
	 * can be reached.
	 */
	public boolean isConnectedToServer() {
		return true;

	}

	private class HttpAsyncTaskDate extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {

			try {
				HttpClient httpclient = jsonParser.getNewHttpClient();
				HttpPost httpPost = new HttpPost(urls[0]);
				StringEntity se = new StringEntity("", "UTF-8");
				httpPost.setEntity(se);
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type",
						"application/json;charset=UTF-8");
				HttpResponse httpResponse = httpclient.execute(httpPost);

				if (httpResponse != null) {

					// Only status 200 stores true, and any other status stores false. A null
					// response or any thrown exception returns "0" without writing the flag, so it
					// keeps its previous value.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						sessionManager
								.putBoolean(
										String.valueOf(_context
												.getResources()
												.getString(
														R.string.session_KEY_IS_internetconnected)),
										true);
						return "1";
					} else {
						sessionManager
								.putBoolean(
										String.valueOf(_context
												.getResources()
												.getString(
														R.string.session_KEY_IS_internetconnected)),
										false);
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
}

/*
 * Sends form parameters to a URL through the Apache HTTP client and turns the response body into a
 * JSONObject in three stages: request, read as UTF-8 text, parse. A failure in a stage is reported
 * to AppController.trackException under its own tag and control moves on, so later stages see a
 * null stream or empty text. makeHttpRequest creates a plain DefaultHttpClient per call rather
 * than the one getNewHttpClient builds.
 */
package garvovio.mspdt.distributormanager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * makeHttpRequest keeps its stream, text and result in locals, so no two calls share them. If
 * reading or parsing fails, null is returned.
 */
public class JSONParser {
	/**
	 * Builds a client with HTTP/1.1, UTF-8 content and 150000 ms (150 s) connect and read
	 * timeouts, registering only the http scheme on port 80; the thread-safe connection manager
	 * lets one client serve several threads. Any failure is tracked as J6 and a default client is
	 * returned.
	 */
	public HttpClient getNewHttpClient() {
		try{
			DefaultHttpClient conn= new DefaultHttpClient();
			HttpParams params = conn.getParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpConnectionParams.setConnectionTimeout(params, 150000);
			HttpConnectionParams.setSoTimeout(params, 150000);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
			return new DefaultHttpClient(cm, params);
		}
		catch(Exception e){
            AppController.getInstance().trackException(e,"J6");
			return new DefaultHttpClient();
		}
	}

	
	// constructor
	public JSONParser() {

	}

	// function get json from url
	// by making HTTP POST or GET method
	public JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) {
		InputStream is = null;
		JSONObject jObj = null;
		String json = "";
		// Making HTTP request
		try {
			// check for request method
			if(method == "POST"){
				// request method is POST
				// defaultHttpClient
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();

			}else if(method == "GET"){
				// request method is GET
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// GET appends the form-encoded params as a query string, so name=a and id=5 give
				// "url?name=a&id=5"; empty params still add a bare "?".
				String paramString = URLEncodedUtils.format(params, "utf-8");
				url += "?" + paramString;
				HttpGet httpGet = new HttpGet(url);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
			}			

		}
        catch (UnsupportedEncodingException e) {
            AppController.getInstance().trackException(e,"J1");
			e.printStackTrace();
		} catch (ClientProtocolException e) {
            AppController.getInstance().trackException(e,"J2");
			e.printStackTrace();
		} catch (IOException e) {
            AppController.getInstance().trackException(e,"J3");
			e.printStackTrace();
		}

		try {
			// Reads line by line through an 8-char buffer and adds back a newline after each line,
			// which the JSON parser treats as whitespace.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
		} catch (Exception e) {

            // A null stream or read error lands here. json then stays empty.
            AppController.getInstance().trackException(e,"J4");
		} finally {
			// Closes the stream even when reading throws before the close above.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		// try parse the string to a JSON object
		try {
			// JSONObject accepts only text holding an object, so an empty body or a top-level
			// array lands in the catch.
			jObj = new JSONObject(json);
		} catch (JSONException e) {

            // Unparseable text leaves jObj null.
            AppController.getInstance().trackException(e,"J5");
		}

		// return JSON object
		return jObj;

	}
}

package garvovio.mspdt.distributormanager;

import android.app.IntentService;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.SystemClock;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;

/**
 * IntentService that pushes the collected JSON arrays to the server. Each HttpAsyncTask* posts one
 * array and hands the reply to its InsertData* task. InsertDataL and the date task end by calling
 * CallSyncTasck, so the next step starts only after the current one has finished.
 */
public class BackroundSendData extends IntentService {

    private SessionManager session;
    JSONParser jsonParser = new JSONParser();
    JSONArray actionsArray;
    JSONArray collectionArray;
    JSONArray bonusJson;
    JSONArray noSaleArray;
    JSONArray noSaleArray2;
    JSONArray auxArray;
    JSONArray dateArray;
    JSONArray newDistributorArray;
    JSONArray pollArray;
    JSONArray configArray;
    String text;
    int count;

    private class HttpAsyncTaskTug extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            // An empty configArray gives "" and an exception gives "". A non-200 status keeps
            // text_no_data_send, and only a 200 returns the response body.
            if (configArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = configArray.toString();
                    // The entity is encoded as UTF-8 and the Content-type header declares the same
                    // charset, so non-ASCII text is sent and read the same way. The same pairing
                    // is used in every sender.
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1020");
                    result = "";
                }
            } else {
                result = "";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs for every outcome, including "", so the chain continues even when nothing was
            // sent.
            new InsertDataTug().execute(result);
        }
    }

    private class HttpAsyncTaskS extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            if (newDistributorArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = newDistributorArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1019");
                    result = "";
                }
            } else {
                result = "";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataS().execute(result);
        }
    }

    private class HttpAsyncTaskPollset extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            if (pollArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = pollArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_txt0);
                    } else {
                        result = getResources().getString(R.string.text_txt0);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1018");
                    // "3232222" marks a request that threw. It differs from "" (nothing to send)
                    // and from text_txt0 (a non-200 status).
                    result = "3232222";
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataPollset().execute(result);
        }
    }

    private class HttpAsyncTaskNoSale extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            // Posts noSaleArray2; noSaleArray is posted separately by HttpAsyncTaskO.
            if (noSaleArray2.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = noSaleArray2.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1018");
                    result = "";
                }
            } else {
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataNoSale().execute(result);
        }
    }

    private class HttpAsyncTaskO extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            if (noSaleArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = noSaleArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1017");
                    result = "";
                }
            } else {
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataO().execute(result);
        }
    }

    private class HttpAsyncTaskL extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            // Posts auxArray. The reply goes to InsertDataL, which uses it to decide on the
            // newdistributor shop list update.
            if (auxArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = auxArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1016");
                    result = "";
                }
            } else {
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataL().execute(result);
        }
    }
    private class InsertDataL extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // The update runs only when the server replied exactly text_txt1. Every other reply
            // falls to the else branch, including "" when nothing was sent or the request threw.
            if (params[0].equals(getResources().getString(R.string.text_txt1))) {
                SQLiteDatabase db = new DatabaseHelper(BackroundSendData.this).getWritableDatabase();

                try {
                    db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_newdistributor_shop_list));
                } catch (SQLException error) {
                    AppController.getInstance().trackException(error, "A12");
                }
                // Reached after an SQLException as well, since that is caught above; any other
                // exception type would skip the close.
                db.close();
            } else {
                newDistributorShopCount = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Starts the next sync step after the database work, whether or not the update ran.
            CallSyncTasck();
        }
    }

    private class HttpAsyncTaskDate extends AsyncTask<String, Void, String> { // fetch the server date
        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            // elapsedRealtime counts milliseconds since boot, and the stored time is read on the
            // same clock. 14400000 = 4 × 60 × 60 × 1000. With no stored value the default of 0
            // makes the difference equal the uptime, so the first fetch happens only once the
            // device has been up for more than four hours.
            long milliSeconds = SystemClock.elapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_getversiontime), 0);
            // at most once every four hours
            if (milliSeconds > 14400000) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    // The body is empty; the date is requested by the URL alone, and text/html is
                    // accepted because the reply is a plain date string.
                    String json = "";
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "text/html");
                    httpPost.setHeader("Content-type", "text/html;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        // On a non-200 status or an exception the result stays "", which skips the
                        // whole date update in onPostExecute.
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : "";
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1015");
                }

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            Date date = new Date();
            if (result.equals("")) {
                result = "";
            }

            // A yyyy-MM-dd date is 10 characters. Any reply longer than 11 is treated as not a
            // date and cleared, which still leaves room for one extra character such as a trailing
            // newline.
            if (result.length() > 11) {
                result = "";
            }

            if (!result.equals("")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                try {
                    //Setting the date to the given date
                    cal.setTime(dateFormat.parse(result));
                } catch (
                        ParseException e
                        )

                {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();
                }

                //Number of Days to add
                cal.add(Calendar.DAY_OF_MONTH, 1);
                //Date after adding the days to the given date
                String newDate = dateFormat.format(cal.getTime());

                // Example: a server date D becomes D+1 in newDate. If parsing the server date
                // failed above, cal still holds the current time, so newDate is the day after
                // today.
                Date newDateCur = null;
                Date lastDateCur = null;

                try {
                    // When achlaltdate is absent it defaults to newDate, which is one day after
                    // the server date. The comparison below then fails, so on the first run only
                    // currentdate is written.
                    newDateCur = dateFormat.parse(session.getString(getResources().getString(R.string.loginPrefs_achlaltdate), newDate));
                    lastDateCur = dateFormat.parse(result);
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();
                }

                if (newDateCur != null && lastDateCur != null) {
                    // achlaltdate is only moved forward, to the day after the server date, and
                    // only when the stored date is strictly earlier than the server date. For a
                    // server date D, a stored D-2 becomes D+1, while a stored D or later is left
                    // as it is.
                    if (newDateCur.compareTo(lastDateCur) < 0) {
                        session.putString(getResources().getString(R.string.loginPrefs_achlaltdate), newDate);
                    }

                    // currentdate is written only when both parses succeeded, so a reply that is
                    // not a date changes neither key.
                    session.putString(getResources().getString(R.string.loginPrefs_currentdate), result);
                }
            }
            // Runs whether or not a date was fetched, so the sync chain goes on even inside the
            // four-hour window.
            CallSyncTasck();

        }
    }

    private class HttpAsyncTaskD extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            if (dateArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = dateArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1014");
                    result = "";
                }
            } else {
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataD().execute(result);
        }
    }

    /**
     * Posts bonusJson. Unlike the other senders, an empty array and an exception both return
     * text_no_data_send, not "".
     */
    private class HttpAsyncTaskB extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = getResources().getString(R.string.text_no_data_send);

            if (bonusJson.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = bonusJson.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1013");
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataB().execute(result);
        }
    }

    private class HttpAsyncTaskA extends AsyncTask<String, Void, String> { // send data to server
        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            // An empty collectionArray gives "", while a non-200 status or an exception gives
            // text_no_data_send, so the two cases reach InsertDataMove as different values.
            if (collectionArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = collectionArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_no_data_send);
                    } else {
                        result = getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1012");
                    result = getResources().getString(R.string.text_no_data_send);
                }
            } else {
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataMove().execute(result);
        }
    }

    private class HttpAsyncTask extends AsyncTask<String, Void, String> { // send actions to server
        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            if (actionsArray.length() > 0) {
                // Preset so that an exception thrown before the reply is read leaves this marker
                // in result.
                result = "3232222";
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(urls[0]);
                    String json = actionsArray.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");
                    HttpResponse response = httpclient.execute(httpPost);
                    InputStream inputStream = response.getEntity().getContent();
                    if (response.getStatusLine().getStatusCode() == 200) {
                        result = (inputStream != null) ? convertInputStreamToString(inputStream) : getResources().getString(R.string.text_txt0);
                    } else {
                        result = getResources().getString(R.string.text_txt0);
                    }
                } catch (Exception e) {
                    result = "3232222";
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is not used; the chain continues with CallSyncTasck whatever came back.
            CallSyncTasck();
        }

    }
}

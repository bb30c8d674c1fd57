package garvovio.mspdt.distributormanager;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;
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
 * Sends locally stored records to the server through a chain of AsyncTasks. The B, D and Move
 * results reach CallSyncTasck through their InsertData task, and the other tasks here call it
 * directly, on success and on failure alike. The codes and docDate, and every data array, must be
 * set before a task reads them, because length() and toString() are called on them.
 */
public class DataAlarmSchedulingService extends JobIntentService {
    String docDate, treasurerCode, distributorCode;
    String statusMessage;
    CommonUtilities commonUtils;
    private SessionManager session;
    JSONParser jsonParser = new JSONParser();

    JSONArray syncDataArray, productSerialDataArray, tugDataArray;
    JSONArray borluulaltDataArray, butsaaltDataArray;
    JSONArray dataArrayL, dataArrayO;
    JSONArray dataArrayS;

    // Reset to 0 when the matching send did not succeed
    int achiltCount = 0, borluulaltCount = 0, dismissCount = 0, serialCount = 0;

    private class InsertDataD extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... param) {
            // Rows are marked only when the server body equals text_data_send exactly. Any other
            // body, including the empty or text_no_data_send result from HttpAsyncTaskD, resets
            // the count.
            if (param[0].equals(getResources().getString(R.string.text_data_send))) {
                SQLiteDatabase db = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                // The resource text must end inside an open quote: the distributor code is
                // appended after it and the quote is closed here. Only rows with this exact
                // docdate are marked.
                String updSql = getResources().getString(R.string.appinfo_send_sql_upd_DistributorTransDismissOrder) + distributorCode + "'  and treasurer_code='" + treasurerCode + "' and docdate='" + docDate + "'";
                try {
                    db.execSQL(updSql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "A8");
                }
                db.close();
            } else {
                dismissCount = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    private class InsertDataB extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... param) {
            // Same rule as InsertDataD: any body other than text_data_send, including the
            // text_no_data_send default from HttpAsyncTaskB, resets borluulaltCount.
            if (param[0].equals(getResources().getString(R.string.text_data_send))) {
                SQLiteDatabase db = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                String updSql = getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanCustomerOrder) + distributorCode + "'  and treasurer_code='" + treasurerCode + "' and docdate='" + docDate + "'";
                try {
                    db.execSQL(updSql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "A6");
                }
                db.close();
            } else {
                borluulaltCount = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    private class InsertDataMove extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... param) {
            // Any body other than text_data_send resets achiltCount.
            if (param[0].equals(getResources().getString(R.string.text_data_send))) {
                SQLiteDatabase db = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                // Unlike the other updates, this marks rows whose docdate is on or after docDate,
                // not only equal to it.
                String updSql = getResources().getString(R.string.appinfo_send_sql_upd_distributorTransSalesmanMoveOrder) + distributorCode + "'  and treasurer_code='" + treasurerCode + "' and docdate>='" + docDate + "'";
                try {
                    db.execSQL(updSql);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "A4");
                }
                db.close();
            } else {
                achiltCount = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            // With an empty array no request is made and "" is returned. onPostExecute ignores the
            // result either way.
            if (syncDataArray.length() > 0) {
                // Kept as the result when the request throws
                result = "3232222";
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = syncDataArray.toString();

                    // The body encoding matches the charset declared in Content-type.
                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    // The content stream is obtained before the status check. On a non-200 status
                    // the body is never read.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            result = convertInputStreamToString(inputStream);
                        else
                            result = getResources().getString(R.string.text_txt0);
                    } else {
                        result = getResources().getString(R.string.text_txt0);
                    }
                } catch (Exception e) {

                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            CallSyncTasck();
        }
    }

    private class HttpAsyncTaskProductSerial extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String result = "";
            try {
                HttpClient httpclient = jsonParser.getNewHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);
                // No length check here, so the array is posted even when it is empty.
                String Params = productSerialDataArray.toString();

                httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                HttpResponse httpResponse = httpclient.execute(httpPost);

                // On a non-200 status the body is not read and result stays "".
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (inputStream != null)
                        result = convertInputStreamToString(inputStream);
                }

            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only an exact "1" body marks the serial rows. An empty result, left by a thrown
            // exception or a non-200 status, resets serialCount.
            if (!result.equals("") && result.equals("1")) {
                // Serial rows are matched by distributor and treasurer only, with no docdate
                // filter.
                String sqlDel = getResources().getString(R.string.appinfo_send_sql_upd_invserialnumber) + distributorCode + "'  and treasurer_code='" + treasurerCode + "'";
                // This runs in onPostExecute, so the update executes on the main thread rather
                // than in the background.
                SQLiteDatabase db = new DatabaseHelper(DataAlarmSchedulingService.this).getWritableDatabase();
                try {
                    db.execSQL(sqlDel);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "A41");
                }
                db.close();
            } else {
                serialCount = 0;
            }

            CallSyncTasck();
        }
    }


    private class HttpAsyncTaskUsrConfigUp extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            CallSyncTasck();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    private class HttpAsyncTaskTug extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String s = "";
            // With an empty array, or when the request throws, "" is passed on to InsertDataTug.
            if (tugDataArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = tugDataArray.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    // A non-200 status or a missing stream yields text_no_data_send rather than
                    // "", so InsertDataTug can tell a server refusal from a skipped or failed
                    // send.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null) {
                            s = convertInputStreamToString(inputStream);
                        } else {
                            s = getResources().getString(R.string.text_no_data_send);
                        }
                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1020");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataTug().execute(new String[]{result});
        }
    }

    private class HttpAsyncTaskS extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String s = "";
            // Empty array or thrown request gives "" to InsertDataS; a non-200 status gives
            // text_no_data_send.
            if (dataArrayS.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = dataArrayS.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            s = convertInputStreamToString(inputStream);
                        else
                            s = getResources().getString(R.string.text_no_data_send);

                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1019");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataS().execute(new String[]{result});
        }
    }

    private class HttpAsyncTaskO extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String s = "";
            // Empty array or thrown request gives "" to InsertDataO; a non-200 status gives
            // text_no_data_send.
            if (dataArrayO.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = dataArrayO.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            s = convertInputStreamToString(inputStream);
                        else
                            s = getResources().getString(R.string.text_no_data_send);

                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1017");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataO().execute(new String[]{result});
        }
    }

    private class HttpAsyncTaskL extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String s = "";
            // Empty array or thrown request gives "" to InsertDataL; a non-200 status gives
            // text_no_data_send.
            if (dataArrayL.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = dataArrayL.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            s = convertInputStreamToString(inputStream);
                        else
                            s = getResources().getString(R.string.text_no_data_send);
                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1016");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataL().execute(new String[]{result});
        }
    }

    // Fetches the server date at most once every 4 hours and stores it in the session
    private class HttpAsyncTaskDate extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String str2 = "";
            // Uses elapsedRealtime, which counts from boot, so the stored time must have been
            // taken from the same clock. The threshold is 4*3600*1000 = 14,400,000 ms. With no
            // stored value the default 0 makes the interval equal the time since boot.
            long interval =SystemClock.elapsedRealtime() - session.getLong(getResources().getString(R.string.session_KEY_IS_getversiontime),0);
            if (interval>4*3600 *1000) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    // The request carries an empty body; the server date comes back as plain text.
                    String Params = "";

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "text/html");
                    httpPost.setHeader("Content-type", "text/html;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    // A non-200 status leaves str2 empty, and onPostExecute then stores nothing.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            str2 = convertInputStreamToString(inputStream);

                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1015");
                }
            }

            return str2;
        }

        @Override
        protected void onPostExecute(String result) {
            String value = result;
            Date cDate = new Date();
            if (value.equals(""))
                value = "";
            // A yyyy-MM-dd value is 10 characters, so one extra character, such as a trailing
            // newline, still passes. SimpleDateFormat.parse reads only the leading date and
            // ignores what follows.
            if (value.length() > 11)
                value = "";
            String fDate = value;
            if (!value.equals("")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                try {
                    // If this parse fails, cal keeps the device's current time, so fDate becomes
                    // the day after the device date. The second parse of the same value below then
                    // fails too, so nothing is stored.
                    cal.setTime(sdf.parse(value));
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();

                }
                // fDate is the day after the server date: a server date of day N gives N+1.
                cal.add(Calendar.DATE, 1);
                fDate = sdf.format(cal.getTime());

                Date fDate1 = null;
                try {
                    // When the achlaltdate key is missing, the default fDate is one day after
                    // cDate, so the compare below is not negative and nothing is written.
                    fDate1 = sdf.parse(session.getString(getResources().getString(R.string.loginPrefs_achlaltdate), fDate));
                    cDate = sdf.parse(value);
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();
                    cDate = null;
                }
                if (fDate1 != null && cDate != null) {
                    // achlaltdate only moves forward. If it lies before the server date it is set
                    // to the server date plus one day. If it equals or follows the server date it
                    // is left unchanged.
                    if (fDate1.compareTo(cDate) < 0) {
                        session.putString(getResources().getString(R.string.loginPrefs_achlaltdate), fDate);

                    }
                    // currentdate is stored only when both the stored date and the server value
                    // parsed.
                    session.putString(getResources().getString(R.string.loginPrefs_currentdate), value);
                }
            }
            // Runs on every outcome, including an empty or rejected response, so the chain keeps
            // going.
            CallSyncTasck();
        }
    }

    private class HttpAsyncTaskD extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Stays "" when the array is empty or the request throws. InsertDataD treats that like
            // any failure.
            String s = "";
            if (butsaaltDataArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = butsaaltDataArray.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            s = convertInputStreamToString(inputStream);
                        else
                            s = getResources().getString(R.string.text_no_data_send);

                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }

                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1014");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataD().execute(new String[]{result});
        }
    }

    private class HttpAsyncTaskB extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Unlike the sibling tasks, this starts from text_no_data_send rather than "". An
            // empty array or a thrown request therefore passes text_no_data_send to InsertDataB.
            String s = getResources().getString(R.string.text_no_data_send);
            if (borluulaltDataArray.length() > 0) {
                try {
                    HttpClient httpclient = jsonParser.getNewHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    String Params = borluulaltDataArray.toString();

                    httpPost.setEntity(new StringEntity(Params, "UTF-8"));
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        if (inputStream != null)
                            s = convertInputStreamToString(inputStream);
                        else
                            s = getResources().getString(R.string.text_no_data_send);
                    } else {
                        s = getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1013");
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            new InsertDataB().execute(new String[]{result});
        }
    }
}

package garvovio.mspdt.distributormanager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataAlarmSchedulingService extends JobIntentService {
    private SessionManager session;
    JSONParser jsonParser = new JSONParser();
    CommonUtilities commonUtils;

    int countA0=0,countB0=0;


    String pendingTextR;
    String pendingUrlE;

    JSONArray achiltDataArray;
    JSONArray dataArrayN;
    JSONArray dataArrayX;
    JSONArray dataArrayS;


   private class HttpAsyncTaskNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient;
        public HttpAsyncTaskNew(){
            httpClient = new OkHttpClient();
        }

        @Override
        protected String doInBackground(String... url) {


            String strReturnB="";

                if(dataArrayN.length()>0) {

                    GetSessionData getSessionData = new GetSessionData();
                    String IMEICODE = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
                    String DateTime= CommonUtilities.getToken(3);
                    String USERCODE  = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
                    String CODEIMEI = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
                    String LAARDD = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
                    String NIFIRASL = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
                    String VMHDLKED = session.getString(getResources().getString( R.string.session_KEY_IS_trackversion),"");
                    String EDKPIAN = session.getString(getResources().getString( R.string.session_KEY_IS_appid),"");
                    String USPE = session.getString(getResources().getString( R.string.session_KEY_IS_sessionid),"");
                    String TRCDID = session.getString(getResources().getString( R.string.session_KEY_IS_tracktimesetid),"");
                    String COMP = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                    String premname = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");

                    int version = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);

                    String finalstring1 = getSessionData.getstrlogin(IMEICODE,DateTime,USERCODE,CODEIMEI,LAARDD,NIFIRASL,VMHDLKED,EDKPIAN,USPE,TRCDID,COMP,premname,version);
                    MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);
                    // Falls back to the plain login string if encryption fails
                    String result1  = finalstring1;
                    try {
                        result1  =  MyCrypto.bytesToHex(myCrypto.encrypt(finalstring1));
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppController.getInstance().trackException(e, "L5");
                    }


                    FormBody body = new FormBody.Builder()
                            .add("senddata", result1)

                            .add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
                            .add("emp",session.getString(getResources().getString( R.string.loginPrefs_treasurer_code),""))
                            .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                            .add("value",dataArrayN.toString())
                            .build();


                    Request request = new Request.Builder()
                            .url(url[0])
                            .cacheControl(new CacheControl.Builder().noCache().build())
                            .post(body)
                            .build();



                    try {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.connectTimeout(5, TimeUnit.MINUTES);
                        builder.readTimeout(5, TimeUnit.MINUTES);
                        builder.writeTimeout(5, TimeUnit.MINUTES);
                        httpClient = builder.build();


                        Response response = httpClient.newCall(request).execute();
                        strReturnB = response.body().string();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else
                {
                    strReturnB  = "";
                }

                return strReturnB;


        }

        @Override
        protected void onPostExecute(String result) {
            CallSyncTasck();
        }
    }


   private class InsertDataTugNew extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {

        }
        protected Void doInBackground(String... activityresult) {
            countA0=0;
            ArrayList<String> strIDac = new ArrayList<>();
            JSONArray field;
           JSONObject jsonObject =new JSONObject();
            int json3=101;
            if(!activityresult[0].equals("")) {
                try {
                     jsonObject = new JSONObject(activityresult[0]);
                    commonUtils.ConvertStringToInteger(jsonObject.getString("mgs"));
                     json3 = commonUtils.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    if (json3 == 100) {
                        if(jsonObject.has("transid")) {
                            field = jsonObject.getJSONArray("transid");
                            for (int z = 0; z < field.length(); z++) {
                                field = jsonObject.getJSONArray("transid");
                                Object ik = field.get(z);
                                strIDac.add(ik.toString());
                            }
                        }

                    }

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "C53");
                    e.printStackTrace();
                }
            }

                if (json3==100) {
                    DatabaseHelper PlDb11 = new DatabaseHelper(DataAlarmSchedulingService.this);
                    SQLiteDatabase db = PlDb11.getWritableDatabase();
                    for (int ic = 0; ic < strIDac.size(); ic++) {
                        try {
                            db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_distributor_distribution12), new String[]{strIDac.get(ic).toString()});
                            countA0=countA0+1;
                        } catch (SQLException sq) {
                            AppController.getInstance().trackException(sq, "MD31");

                        }
                    }
                    db.close();


                }
            return null;

        }
        protected void onPostExecute(Void result) {
            CallSyncTasck();
        }
    }

   private class HttpAsyncTaskProductSerialNew extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient;
        public HttpAsyncTaskProductSerialNew(){
            httpClient = new OkHttpClient();
        }

        @Override
        protected String doInBackground(String... url) {
            String strReturnB="";
            countB0=0;
            if(dataArrayX.length()>0) {

                FormBody body = new FormBody.Builder()
                        .add("senddata", pendingUrlE)

                        .add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
                        .add("emp",session.getString(getResources().getString( R.string.loginPrefs_treasurer_code),""))
                        .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                        .add("value",dataArrayX.toString())
                        .build();


                Request request = new Request.Builder()
                        .url(url[0])
                        .cacheControl(new CacheControl.Builder().noCache().build())
                        .post(body)
                        .build();




                try {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    httpClient = builder.build();
                    Response response = httpClient.newCall(request).execute();
                    strReturnB = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else
            {
                strReturnB  = "";
            }


            return strReturnB;

        }

        @Override
        protected void onPostExecute(String result) {
            ArrayList<String> strID0B = new ArrayList<>();
            if (!result.equals("")) {
                JSONObject jsonObject;
                JSONArray field;
                try {
                    jsonObject = new JSONObject(result);
                    commonUtils.ConvertStringToInteger(jsonObject.getString("mgs"));
                    int myvalues = commonUtils.ConvertStringToInteger(jsonObject.getString("errorcode"));
                    if (myvalues == 100) {
                        if (jsonObject.has("transid")) {
                            field = jsonObject.getJSONArray("transid");
                            for (int z = 0; z < field.length(); z++) {
                                field = jsonObject.getJSONArray("transid");
                                Object ik = field.get(z);
                                strID0B.add(ik.toString());
                            }
                        }
                        DatabaseHelper PlDb11 = new DatabaseHelper(DataAlarmSchedulingService.this);
                        SQLiteDatabase db = PlDb11.getWritableDatabase();
                        for (int ic = 0; ic < strID0B.size(); ic++) {
                            try {
                                    db.execSQL(getResources().getString(R.string.appinfo_send_sql_upd_invserialnumber1), new String[]{strID0B.get(ic).toString()});
                                    countB0 = countB0 + 1;
                            } catch (SQLException sq) {
                                AppController.getInstance().trackException(sq, "MD3512");
                            }
                        }
                        db.close();
                    }

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "R532");
                    e.printStackTrace();
                }
            }

            CallSyncTasck();

        }
    }

   private class HttpAsyncTaskA extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {

                String result = "";

            if((achiltDataArray.length()>0))
            {
                try {
                    // Create a new HttpClient and Post Header
                    HttpClient httpclient =jsonParser.getNewHttpClient();
                    HttpPost httppost = new HttpPost(urls[0]);
                    // Post Data
                    String jsonString = achiltDataArray.toString();
                    StringEntity se = new StringEntity(jsonString,"UTF-8");
                    httppost.setEntity(se);
                    httppost.setHeader("Accept","application/json");
                    httppost.setHeader("Content-type","application/json;charset=UTF-8");

                    // Execute HTTP Post Request
                    HttpResponse response = httpclient.execute(httppost);
                    InputStream entity = response.getEntity().getContent();
                    if(response.getStatusLine().getStatusCode() == 200){
                        if (entity != null) {

                            result= convertInputStreamToString(entity);
                        }
                        else{
                            result= getResources().getString(R.string.text_no_data_send);
                        }


                    }
                    else{
                        result= getResources().getString(R.string.text_no_data_send);
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackException(e, "A1012");
                    result= getResources().getString(R.string.text_no_data_send);
                }
            }


            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            new InsertDataMove().execute(result);
        }
    }

   private class HttpAsyncTaskOnCheckVersionServer extends AsyncTask<String, Void, String> {
        OkHttpClient httpClient;
        public HttpAsyncTaskOnCheckVersionServer(){
            httpClient = new OkHttpClient();
        }

        @Override
        protected String doInBackground(String... urls) {


            int valDatain = session.getInt(getResources().getString(R.string.session_KEY_IS_getversion),0);
            String strvalDatain = String.valueOf(valDatain);
            // The stored version is returned when the request fails
            String strReturnB = strvalDatain;

            session.putLong(getResources().getString(R.string.session_KEY_IS_getversiontime), SystemClock.elapsedRealtime());

            GetSessionData getSessionData = new GetSessionData();
            String IMEICODE = session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE),"");
            String DateTime= CommonUtilities.getToken(3);
            String USERCODE  = session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),"");
            String CODEIMEI = session.getString(getResources().getString(R.string.session_KEY_IS_imeicode),"");
            String LAARDD = session.getString(getResources().getString(R.string.session_KEY_IS_tracklat),"");
            String NIFIRASL = session.getString(getResources().getString(R.string.session_KEY_IS_tracklan),"");
            String VMHDLKED = session.getString(getResources().getString( R.string.session_KEY_IS_trackversion),"");
            String EDKPIAN = session.getString(getResources().getString( R.string.session_KEY_IS_appid),"");
            String USPE = session.getString(getResources().getString( R.string.session_KEY_IS_sessionid),"");
            String TRCDID = session.getString(getResources().getString( R.string.session_KEY_IS_tracktimesetid),"");
            String COMP = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            String premname = session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), "");
            int version = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);

            String finalstring1 = getSessionData.getstrlogin(IMEICODE,DateTime,USERCODE,CODEIMEI,LAARDD,NIFIRASL,VMHDLKED,EDKPIAN,USPE,TRCDID,COMP,premname,version);
            MyCrypto myCrypto = new MyCrypto(DataAlarmSchedulingService.this);
            // Falls back to the plain login string if encryption fails
            String result1  = finalstring1;
            try {
                result1  =  MyCrypto.bytesToHex(myCrypto.encrypt(finalstring1));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }


            FormBody body = new FormBody.Builder()
                    .add("senddata", result1)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username),""))
                    .add("emp",session.getString(getResources().getString( R.string.loginPrefs_treasurer_code),""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken),""))
                    .build();



            Request request = new Request.Builder()
                    .addHeader("User-Agent", "OkHttp")
                    .addHeader("Accept", "text/html")
                    .addHeader("Content-type", "text/html;charset=UTF-8")
                    .url(urls[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(body)
                    .build();



            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(3, TimeUnit.MINUTES);
                builder.readTimeout(2, TimeUnit.MINUTES);
                builder.writeTimeout(2, TimeUnit.MINUTES);
                httpClient = builder.build();
                Response response = httpClient.newCall(request).execute();
                strReturnB = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return strReturnB;

        }

        @Override
        protected void onPostExecute(String result) {
            int jsonCurrentVersion=commonUtils.ConvertStringToInteger(result);
            if (jsonCurrentVersion > 0) {
                session.putInt(getResources().getString(R.string.session_KEY_IS_getversion), (commonUtils.ConvertStringToInteger(result)));
            }
            CallSyncTasck();
        }
    }



}

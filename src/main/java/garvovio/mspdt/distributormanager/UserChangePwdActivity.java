/*
 * Lets a logged-in user change their password. The save button checks connectivity and the three
 * input fields, then verifies the typed current password by looking up its SHA-1 hex digest for
 * the session username in the local SQLite database. When a row matches, a progress dialog is
 * shown and one of two background tasks posts the change to a URL built from session values,
 * chosen by an integer session flag. Both tasks read the oldPassword, newPassword, username and
 * payload fields that the click handler fills before starting them, and both dismiss the shared
 * progress dialog. On server success the local hash is replaced with the new password's hash, a
 * row is written to a local system-info table, an action is passed to GPSTracker, and a dialog
 * closes the screen.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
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

/**
 * Screen that owns the whole change flow. The two inner AsyncTask classes are non-static, so they
 * read and write this activity's fields and resources directly. They must be started only after
 * the click handler has set oldPassword, newPassword and, for the legacy path, payload.
 */
public class UserChangePwdActivity extends Activity {

    /**
     * Created and shown by the save handler just before a task starts. Each task's onPostExecute
     * dismisses it, so it must be non-null whenever a task finishes.
     */
    private ProgressDialog progressDialog = null;

    /**
     * oldPassword holds column 0 of the matched local user row, not the typed text. newPassword
     * holds the trimmed typed new password. passwordHash first holds the hash of the typed current
     * password and later the hash of the new one. encryptedData is the hex cipher text placed in
     * the legacy payload.
     */
    String passwordHash, oldPassword, newPassword, encryptedData,
            companyCode = "DMG";

    /**
     * Read from the session in onCreate and used both as the lookup key in the local query and as
     * a field sent to the server.
     */
    String username;

    private static final String TAG_SUCCESS = "success";
    private static final String TAG_INFO = "treasurer_code";
    private static final String TAG_MESSAGE = "message";

    /**
     * Obtained once in onCreate. Click handlers and both tasks read preferences through it, so
     * nothing here may run before onCreate.
     */
    private SessionManager session = null;
    /**
     * Built fresh by the save handler for the legacy path only, holding one object with the
     * encrypted user detail; HttpAsyncTaskChangePswd sends it as the request body.
     */
    JSONArray payload;

    JSONParser jsonParser = new JSONParser();

    public static int NO_OPTIONS = 0;

    /**
     * Elapsed-realtime millisecond stamp of the last accepted save click, compared against a
     * one-second window.
     */
    private long lastClickTime = 0;

    private String SHAHash;

    /**
     * Created in onCreate; used to turn the session data into the URL suffix and to parse the
     * numeric fields of the form-post reply.
     */
    CommonUtilities utilities;
    /**
     * Supplies the Apache HttpClient used by the legacy task.
     */
    JSONParser httpParser = new JSONParser();
    /**
     * Assigned in each task's onPostExecute just before the change action is recorded.
     */
    GPSTracker gpsTracker;

    /**
     * Reads the stream line by line and concatenates the lines with their terminators removed, so
     * a body of 'a', newline, 'b' becomes 'ab'. The stream is closed after the last line. The
     * legacy task uses this to turn the reply into a single string.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;
    }

    private static String convertToHex(byte[] data) throws java.io.IOException {
        StringBuffer sb = new StringBuffer();
        String hex = Base64.encodeToString(data, 0, data.length, NO_OPTIONS);
        sb.append(hex);

        return sb.toString();
    }

    public void computeMD5Hash(String password) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(password.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer MD5Hash = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = getResources().getString(R.string.text_txt0) + h;
                MD5Hash.append(h);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public String computeSHAHash(String password) {
        MessageDigest mSHA1 = null;
        try {
            mSHA1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e1) {
            Log.e("myapp", "Error initializing SHA1 message digest");
        }
        mSHA1.digest();

        return SHAHash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Change language
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));

        setContentView(R.layout.activity_user_change_pwd);

        // The session must be fetched before any listener or field read below, since username and
        // every handler depend on it.
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));

        Button itemsetup = (Button) findViewById(R.id.itemsetupbutton);
        Button btncls = (Button) findViewById(R.id.mainsettingsclosebutton);
        Button btnsavedata = (Button) findViewById(R.id.changepaswdtn);
        Button btnqtticanel = (Button) findViewById(R.id.buttoncls);

        final EditText current_password = (EditText) findViewById(R.id.currentpaswd);
        final EditText new_password = (EditText) findViewById(R.id.newpaswd);
        final EditText new_password_re = (EditText) findViewById(R.id.newpaswd2);

        utilities = new CommonUtilities();

        username = session.getString(getResources().getString(R.string.loginPrefs_username), "");

        MainActivity.curopenactivity = UserChangePwdActivity.this;

        // Only on platform releases newer than API level 34 (UPSIDE_DOWN_CAKE) does the top
        // container get a 35 dp top margin. applyDimension converts dp to pixels with the display
        // density, so at a density of 2.0 the margin becomes 70 px. The cast requires the
        // container's layout params to be LinearLayout params.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
            int dpToPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
                    rl.getResources().getDisplayMetrics());
            layoutParams.topMargin = dpToPx;
            rl.setLayoutParams(layoutParams);
        }

        // All three exit buttons (this one, OK and close) do the same thing: reset the two session
        // flags to false and finish the activity. Because the back key is ignored, these and the
        // result dialog are the only ways out.
        btnqtticanel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Cancel
                session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
                finish();
            }
        });

        itemsetup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //OK
                session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
                finish();
            }
        });

        btncls.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Close
                session.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                session.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
                finish();
            }
        });

        // Runs the full change in this order: debounce, connectivity check, field validation,
        // local verification of the current password, then one of the two network tasks.
        btnsavedata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated clicks within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                    return;

                // The stamp is updated only on accepted clicks. With clicks at 0, 600 and 1200 ms,
                // the second is ignored and the third passes, because 1200 - 0 is at least 1000.
                lastClickTime = SystemClock.elapsedRealtime();

                // Connectivity is checked before any field is read, so an offline user sees only
                // the no-internet toast and the fields are left untouched.
                ConnectionDetector conn = new ConnectionDetector(getApplicationContext());
                boolean isConn = conn.isConnectingToInternet();

                if (isConn) {

                } else {
                    //Creating a Toast:
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_changepaswd_nointernet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                    return;
                }

                // The fields are looked up again here rather than through the final locals from
                // onCreate; both refer to the same views.
                EditText curpaswd = (EditText) findViewById(R.id.currentpaswd);
                EditText newpaswd = (EditText) findViewById(R.id.newpaswd);
                EditText newpaswd2 = (EditText) findViewById(R.id.newpaswd2);

                // The current password is trimmed and then stripped of every whitespace run, so '
                // ab c ' becomes 'abc'. Both new-password entries are only trimmed and keep their
                // inner spaces.
                String currentpaswd = curpaswd.getText().toString().trim();
                currentpaswd = currentpaswd.replaceAll("\\s+", "");
                String newpaswds = newpaswd.getText().toString().trim();
                String newpaswds2 = newpaswd2.getText().toString().trim();

                // Checks run in the order current, new, confirmation, match, length. The first
                // failure shows an error dialog with its own message and returns, so only one
                // error appears per click. Each empty check also rejects a value equal to the
                // text_txt_null resource string.
                if (currentpaswd.isEmpty() || currentpaswd.equals("") || currentpaswd.equals(getResources().getString(R.string.text_txt_null))) {
                    AlertDialog altdial = new AlertDialog.Builder(UserChangePwdActivity.this).create();

                    altdial.setTitle(getResources().getString(R.string.text_error));
                    altdial.setMessage(getResources().getString(R.string.text_changepaswd_current));
                    altdial.setIcon(R.drawable.ic_launcher);

                    altdial.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    altdial.show();
                    return;
                } else if (newpaswds.isEmpty() || newpaswds.equals("") || newpaswds.equals(getResources().getString(R.string.text_txt_null))) {
                    AlertDialog altdial = new AlertDialog.Builder(UserChangePwdActivity.this).create();

                    altdial.setTitle(getResources().getString(R.string.text_error));
                    altdial.setMessage(getResources().getString(R.string.text_changepaswd_new));
                    altdial.setIcon(R.drawable.ic_launcher);

                    altdial.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    altdial.show();
                    return;
                } else if (newpaswds2.isEmpty() || newpaswds2.equals("") || newpaswds2.equals(getResources().getString(R.string.text_txt_null))) {
                    AlertDialog altdial = new AlertDialog.Builder(UserChangePwdActivity.this).create();

                    altdial.setTitle(getResources().getString(R.string.text_error));
                    altdial.setMessage(getResources().getString(R.string.text_changepaswd_renew));
                    altdial.setIcon(R.drawable.ic_launcher);

                    altdial.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    altdial.show();
                    return;
                } else if (!newpaswds.equals(newpaswds2)) {
                    newpaswd.setText("");
                    newpaswd2.setText("");

                    AlertDialog altdial = new AlertDialog.Builder(UserChangePwdActivity.this).create();

                    altdial.setTitle(getResources().getString(R.string.text_error));
                    altdial.setMessage(getResources().getString(R.string.text_changepaswd_renew_error));
                    altdial.setIcon(R.drawable.ic_launcher);

                    altdial.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    altdial.show();
                    return;
                } else if (newpaswds.length() < 5) {
                    newpaswd.setText("");
                    newpaswd2.setText("");

                    AlertDialog altdial = new AlertDialog.Builder(UserChangePwdActivity.this).create();

                    altdial.setTitle(getResources().getString(R.string.text_error));
                    altdial.setMessage(getResources().getString(R.string.text_changepaswd_new_error));
                    altdial.setIcon(R.drawable.ic_launcher);

                    altdial.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    altdial.show();
                    return;
                } else {
                    // newPassword is stored in the field so the task started below can read it on
                    // its worker thread and in onPostExecute.
                    newPassword = newpaswds;
                    // The typed current password is hashed with the same sha1 routine the tasks
                    // use when storing a new password, so the local lookup compares values made
                    // the same way.
                    passwordHash = sha1(currentpaswd);

                    if (currentpaswd.length() > 0) {

                        DatabaseHelper myhelper = new DatabaseHelper(UserChangePwdActivity.this);
                        SQLiteDatabase mydb = myhelper.getWritableDatabase();
                        Cursor cur;
                        boolean isuserok = false;

                        // The select statement comes from a string resource and binds username,
                        // then passwordHash. A returned row means the typed current password
                        // matches the locally stored hash.
                        cur = mydb.rawQuery(getResources().getString(R.string.appinfo_user_sel), new String[]{username, passwordHash});
                        oldPassword = "";

                        if (cur != null) {
                            if (cur.getCount() > 0) {
                                isuserok = true;
                                cur.moveToFirst();
                                // Column 0 of each row overwrites oldPassword, so with several
                                // matching rows the last row's value is kept and sent as the old
                                // password.
                                while (!cur.isAfterLast()) {
                                    oldPassword = cur.getString(0).toString();
                                    cur.moveToNext();
                                }
                            }
                            cur.close();
                        }
                        // The connection is closed here; each task's onPostExecute opens its own.
                        mydb.close();

                        // The progress dialog is non-cancelable and cannot be closed by a touch
                        // outside, so it stays up until the task's onPostExecute dismisses it.
                        if (isuserok) {
                            //Showing progress dialog
                            progressDialog = new ProgressDialog(UserChangePwdActivity.this);
                            progressDialog.setMessage(getResources().getString(R.string.text_save_data));

                            // disable the default Canecl button behaviour
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();

                            //Creating a Toast:
                            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_save_data), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();

                            GetSessionData getdata = new GetSessionData();

                            // The integer session flag picks the protocol: 1 uses the form-post
                            // task, and any other value, including the default 0, uses the legacy
                            // JSON task. In both cases the URL is the session base URL followed by
                            // a suffix derived from the same flag.
                            int isactivethisapp = session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0);
                            if (isactivethisapp == 1) {
                                HttpAsyncTaskChangePswdNew ht = new HttpAsyncTaskChangePswdNew();
                                ht.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") +
                                        utilities.GetStringData(getdata.getdsetsalesmaneinfo(isactivethisapp)));
                            } else {
                                payload = new JSONArray();
                                // The legacy payload is the plain text 'old,username,new',
                                // encrypted with MyCrypto and hex-encoded. If encryption throws,
                                // encryptedData keeps whatever it held before, and that value is
                                // sent.
                                String userdetail = oldPassword + "," +
                                        username + "," + newPassword;

                                MyCrypto crypo = new MyCrypto(UserChangePwdActivity.this);

                                try {
                                    byte[] byteArray = crypo.encrypt(userdetail);
                                    encryptedData = MyCrypto.bytesToHex(byteArray);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.accumulate("users", encryptedData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // payload ends up as a one-element array holding an object with
                                // the single key users, which the legacy task serializes as the
                                // request body.
                                payload.put(jsonObject);

                                HttpAsyncTaskChangePswd ht = new HttpAsyncTaskChangePswd();
                                ht.execute(session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") +
                                        utilities.GetStringData(getdata.getdsetsalesmaneinfo(isactivethisapp)));
                            }
                        } else {
                            // When no local row matches, only the current-password field is
                            // cleared and no network call is made.
                            curpaswd.setText("");

                            AlertDialog altdial = new AlertDialog.Builder(UserChangePwdActivity.this).create();

                            altdial.setTitle(getResources().getString(R.string.text_error));
                            altdial.setMessage(getResources().getString(R.string.text_changepaswd_currentpas_error));
                            altdial.setIcon(R.drawable.ic_launcher);

                            altdial.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            altdial.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the SHA-1 digest of the text's default-charset bytes as lowercase hex. BigInteger
     * with signum 1 reads the 20 digest bytes as a positive number. The format width is
     * digest.length shifted left by one, i.e. 40, with zero padding, so leading zero bytes that
     * BigInteger drops are restored and the result is 40 characters long.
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

        BigInteger bi = new BigInteger(1, digest);

        String hex = String.format("%0" + (digest.length << 1) + "X", bi);
        hex = hex.toLowerCase();
        return hex;
    }

    /**
     * Form-post variant, used when the session flag equals 1. doInBackground builds and sends the
     * request; onPostExecute interprets the JSON reply, updates local data and reports the
     * outcome.
     */
    private class HttpAsyncTaskChangePswdNew extends AsyncTask<String, Void, String> {

        /**
         * Replaced in doInBackground by a client with one-minute timeouts before the request is
         * sent.
         */
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... uri) {
            String responseString = "";
            GetSessionData getdata = new GetSessionData();

            // senddata is a string built by GetSessionData from eleven session strings, a token
            // from CommonUtilities.getToken(3) and the session protocol flag.
            String senddata = getdata.getstrlogin(
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), ""),
                    CommonUtilities.getToken(3),
                    session.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_appid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""),
                    session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""),
                    session.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""),
                    session.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));

            // The string is encrypted and hex-encoded. If encryption throws, the exception is
            // reported to AppController with tag L5 and the unencrypted string is sent instead.
            MyCrypto crypto = new MyCrypto(UserChangePwdActivity.this);
            try {
                senddata = MyCrypto.bytesToHex(crypto.encrypt(senddata));
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().trackException(e, "L5");
            }

            // oldpwd carries the value read from the local user row and newpwsd carries the typed
            // new password as plain text. These go alongside the username, the session name, the
            // treasurer code and the session token.
            FormBody formBody = new FormBody.Builder()
                    .add("senddata", senddata)
                    .add("oldpwd", oldPassword)
                    .add("username", username)
                    .add("newpwsd", newPassword)
                    .add("name", session.getString(getResources().getString(R.string.loginPrefs_username), ""))
                    .add("emp", session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""))
                    .add("token", session.getString(getResources().getString(R.string.session_KEY_IS_gettoken), ""))
                    .build();

            // noCache makes the request bypass any cached response.
            Request request = new Request.Builder()
                    .url(uri[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();
            try {
                // Any failure while connecting, sending or reading, including a missing body, is
                // caught below and leaves responseString empty, which onPostExecute reports as
                // failure code 101.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES); // connect timeout
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);
                client = builder.build();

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
            // Runs on the UI thread. isok becomes true only for a reply whose errorcode is 100 and
            // whose msg is 1, such as {"errorcode":"100","msg":"1"}. A reply with msg 0 or
            // errorcode 200 gets the not-success message instead.
            boolean isok = false;

            progressDialog.dismiss();

            DatabaseHelper myhelper = new DatabaseHelper(UserChangePwdActivity.this);
            SQLiteDatabase mydb = myhelper.getWritableDatabase();

            String sdate = "";
            int resultCode = 0;
            // An empty result means the network call failed in doInBackground; the message then
            // appends code 101 to the not-success text.
            if (result.length() == 0) {
                sdate = getResources().getString(R.string.text_changepaswd_notsuccess)
                        + " \u0410\u043b\u0434\u0430\u0430\u043d\u044b \u043a\u043e\u0434 : " + String.valueOf(101);
            } else {
                try {
                    // A reply that is not JSON, or that lacks either key, throws JSONException.
                    // That exception is reported with tag C53 and treated as failure.
                    JSONObject jObject = new JSONObject(result);
                    resultCode = utilities.ConvertStringToInteger(jObject.getString("msg"));

                    if (utilities.ConvertStringToInteger(jObject.getString("errorcode")) == 100
                            && resultCode == 1)
                        isok = true;
                    else
                        sdate = getResources().getString(R.string.text_changepaswd_notsuccess);

                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "C53");
                    e.printStackTrace();
                    sdate = getResources().getString(R.string.text_changepaswd_notsuccess);
                }
            }

            if (isok) {
                // On success the local hash is replaced with the new password's hash, so the next
                // local check of the current password needs the new password. The update statement
                // is the resource prefix plus a placeholder for the hash and a WHERE clause
                // binding the session treasurer code and the username.
                passwordHash = sha1(newPassword);

                //Сонгосон компанид update password
                String updatepswd = getResources().getString(R.string.appinfo_user_upd) + "?" +
                        " WHERE treasurer_code=?" +
                        " and username=?";
                getResources().getString(R.string.text_changepaswd_success);
                try {
                    mydb.execSQL(updatepswd, new Object[]{passwordHash,
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                            username});
                } catch (SQLException mSQLException) {
                    // a failed local update is ignored
                }
                // sdate serves both as the user message and as the logged text; on success it
                // becomes the change-password text.
                sdate = getResources().getString(R.string.text_change_pwd);
            }

            // A log row is inserted whatever the outcome. It holds the timestamp in yyyy-MM-dd
            // HH:mm:ss form, the message, the group code, the marker '7,1', the value 1, the
            // current epoch milliseconds, the imeicode session value (default '0') and the
            // treasurer code. The values are appended directly to the statement prefix from
            // resources, and an SQL error is only printed.
            String dateentry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
            String datasave = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
            //(errorlog, SystemInfo)
            datasave += "'" + dateentry + "','" + sdate + "','" +
                    session.getString(getResources().getString(R.string.loginPrefs_groupcode), "") +
                    "','7,1',1,'" +
                    System.currentTimeMillis() + "','" +
                    session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") +
                    "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";

            try {
                mydb.execSQL(datasave);
            } catch (SQLException mSQLException) {
                mSQLException.printStackTrace();
            }

            //GPS Tracker
            gpsTracker = new GPSTracker(UserChangePwdActivity.this);
            // GPSTracker receives the action string '12,' followed by the message twice, so both
            // outcomes are recorded.
            String locationstring = "12," +
                    sdate + "," +
                    sdate;

            gpsTracker.SaveAndSendAction(locationstring);

            // The connection is closed only after the log insert.
            mydb.close();

            // Closing this dialog finishes the activity on both success and failure; the toast
            // below repeats the same message.
            AlertDialog altdial = new AlertDialog.Builder(UserChangePwdActivity.this).create();

            altdial.setTitle(getResources().getString(R.string.p_app_txt_info));
            altdial.setMessage(sdate);
            altdial.setIcon(R.drawable.ic_launcher);

            altdial.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            altdial.show();

            //Creating a Toast:
            Toast toast = Toast.makeText(getApplicationContext(), sdate, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    /**
     * With this empty override, the screen can only be left through the exit buttons or the result
     * dialog.
     */
    @Override
    public void onBackPressed() {
        // Back button is disabled on this screen
    }

    /**
     * Legacy variant, used when the session flag is not 1. It posts the encrypted payload as JSON
     * and treats a body equal to the text_txt1 resource string as success.
     */
    private class HttpAsyncTaskChangePswd extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            String result = "";
            // Nothing is sent when payload is empty, so result stays empty and onPostExecute takes
            // the failure branch. Any exception also yields an empty result.
            if (payload.length() > 0)
                try {
                    HttpClient httpClient = httpParser.getNewHttpClient();
                    HttpPost httppost = new HttpPost(urls[0]);

                    String json = payload.toString();
                    StringEntity se = new StringEntity(json, "UTF-8");

                    // 6. set httpPost Entity
                    httppost.setEntity(se);
                    // The body is the UTF-8 JSON array, and the headers declare JSON for both the
                    // request and the accepted response.
                    httppost.setHeader("Accept", "application/json");
                    httppost.setHeader("Content-type", "application/json;charset=UTF-8");

                    HttpResponse response = httpClient.execute(httppost);
                    InputStream inputStream = response.getEntity().getContent();

                    // A null content stream yields the text_no_data_send resource string, which
                    // onPostExecute then compares like any other reply.
                    if (inputStream != null)
                        result = convertInputStreamToString(inputStream);
                    else
                        result = getResources().getString(R.string.text_no_data_send);
                } catch (Exception e) {
                    result = "";
                }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            DatabaseHelper myhelper = new DatabaseHelper(UserChangePwdActivity.this);
            SQLiteDatabase mydb = myhelper.getWritableDatabase();

            // The dialog is dismissed after the database is opened but before the outcome is
            // examined.
            progressDialog.dismiss();

            // Success needs an exact match with the text_txt1 resource string. Line breaks are
            // dropped when the body is read, so a trailing newline in the reply does not prevent a
            // match.
            if (result.equals(getResources().getString(R.string.text_txt1))) {
                // As in the form-post task, the local hash is replaced by the new password's hash,
                // keyed by the session treasurer code and the username.
                passwordHash = sha1(newPassword);

                //Сонгосон компанид update password
                String updatepswd = getResources().getString(R.string.appinfo_user_upd) + "?" +
                        " WHERE treasurer_code=?" +
                        " and username=?";
                String message = getResources().getString(R.string.text_changepaswd_success);
                try {
                    mydb.execSQL(updatepswd, new Object[]{passwordHash,
                            session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""),
                            username});
                } catch (SQLException mSQLException) {
                    // a failed local update is ignored
                }

                // The success log row uses the change-password text and the marker '7,1'.
                String dateentry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String datasave = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                //(errorlog, SystemInfo)
                datasave += "'" + dateentry + "','" + getResources().getString(R.string.text_change_pwd) + "','" +
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), "") +
                        "','7,1',1,'" +
                        System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") +
                        "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";

                try {
                    mydb.execSQL(datasave);
                } catch (SQLException mSQLException) {
                    mSQLException.printStackTrace();
                }

                //GPS Tracker
                gpsTracker = new GPSTracker(UserChangePwdActivity.this);
                // The GPS action string is '12,' followed by the change-password text twice.
                String locationstring = "12," +
                        getResources().getString(R.string.text_change_pwd) + "," +
                        getResources().getString(R.string.text_change_pwd);

                gpsTracker.SaveAndSendAction(locationstring);

                mydb.close();

                // Closing the success dialog finishes the activity.
                AlertDialog altdial = new AlertDialog.Builder(UserChangePwdActivity.this).create();

                altdial.setTitle(getResources().getString(R.string.p_app_txt_info));
                altdial.setMessage(message);
                altdial.setIcon(R.drawable.ic_launcher);

                altdial.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                altdial.show();
            } else {
                // On failure the activity stays open so the user can try again; only a toast is
                // shown.
                String message = getResources().getString(R.string.text_changepaswd_notsuccess);

                //Creating a Toast:
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();

                // The failure log row carries the not-success message and the marker '40,' instead
                // of '7,1', and no GPS action is recorded.
                String dateentry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                String datasave = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo);
                //(errorlog, SystemInfo)
                datasave += "'" + dateentry + "','" + message + "','" +
                        session.getString(getResources().getString(R.string.loginPrefs_groupcode), "") +
                        "','40,',1,'" +
                        System.currentTimeMillis() + "','" +
                        session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") +
                        "','" + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";

                try {
                    mydb.execSQL(datasave);
                } catch (SQLException mSQLException) {
                    mSQLException.printStackTrace();
                }

                // Closes the connection opened at the start of onPostExecute, on the failure path
                // as well.
                mydb.close();
            }

        }

    }

}

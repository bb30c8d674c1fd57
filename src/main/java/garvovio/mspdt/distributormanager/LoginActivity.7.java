package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class LoginActivity extends Activity {

    String deviceId, androidVersion, deviceToken;
    int pendingCount;
    ImageView logoImage;
    TextView messageView;
    /**
     * commonUtilities and session must be set before onResume or resSetDataClear use them.
     */
    CommonUtilities commonUtilities;
    private SessionManager session;
    /**
     * errorCode is written from the OkHttpHandler background thread.
     */
    String errorCode;
    int versionCode;

    @Override
    protected void onResume() {
        super.onResume();

        // These two calls run on every resume, before the Play check and before any permission is
        // granted.
        requistUrl(pendingCount);
        GetWebInfo();
        if (checkIfGooglePlayEnabled()) {
            boolean needed = needRequestRuntimePermissions();

            // Each missing permission is requested on its own, and the method returns. The
            // permission dialog pauses the activity, so onResume runs again afterwards and asks
            // for the next one. The order here is the order the user sees.
            if (needed) {
                boolean perPhoneState = checkPermission(Manifest.permission.READ_PHONE_STATE);
                if (!perPhoneState) {
                    requestPermission(Manifest.permission.READ_PHONE_STATE, 1);
                    return;
                }

                boolean perLOC = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                if (!perLOC) {
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 2);
                    return;
                }

                boolean perCall = checkPermission(Manifest.permission.CALL_PHONE);
                if (!perCall) {
                    requestPermission(Manifest.permission.CALL_PHONE, 12);
                    return;
                }

                boolean perCamera = checkPermission(Manifest.permission.CAMERA);
                if (!perCamera) {
                    requestPermission(Manifest.permission.CAMERA, 5);
                    return;
                }

                // From API 33 (TIRAMISU), storage access is asked as READ_MEDIA_IMAGES instead of
                // the two external-storage permissions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    boolean perWrite = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!perWrite) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                        return;
                    }

                    boolean perRead = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!perRead) {
                        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 4);
                        return;
                    }
                } else {
                    boolean perReadImage = checkPermission(Manifest.permission.READ_MEDIA_IMAGES);
                    if (!perReadImage) {
                        requestPermission(Manifest.permission.READ_MEDIA_IMAGES, 5);
                        return;
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    checkPermissions();
                }
            }
            // This runs only after every permission above was found granted, or when no check is
            // needed.
            loadIMEI();

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            try {
                boolean isGPSEnabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                // If the GPS lookup throws, the stored isGPSEnabled keeps its previous value.
                session.putBoolean("isGPSEnabled", isGPSEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean isBlock = session.getBoolean(getResources().getString(R.string.session_KEY_IS_isblockln), false);
            if (isBlock) {
                // The block counter is reset to 0 before switching to the block screen.
                session.putInt(getResources().getString(R.string.session_KEY_IS_blockcount), 0);
                Intent i = new Intent(this, BlockLoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } else {

                int lastVersion = session.getInt(getResources().getString(R.string.session_KEY_IS_lastversion), 0);
                // The stored last version is ahead of the installed one by more than 9 (e.g.
                // stored 120, installed 110, diff 10). The warning level is then forced to 5,
                // which is above the dialog threshold of 2.
                int diff = lastVersion - versionCode;
                if (diff > 9)
                    session.putInt(getResources().getString(R.string.session_KEY_IS_updatewarring), 5);
                // This runs after the check above, so an installed build at or past the stored
                // version always clears the warning. With no stored version (default 0), it always
                // clears.
                if (versionCode >= session.getInt(getResources().getString(R.string.session_KEY_IS_lastversion), 0))
                    session.putInt(getResources().getString(R.string.session_KEY_IS_updatewarring), 0);

                int warring = session.getInt(getResources().getString(R.string.session_KEY_IS_updatewarring), 0);
                if (warring > 2) {
                    ShowUpdateDialaog();
                }

                // A stored version newer than the installed build switches the logo and shows the
                // new-version text. Otherwise the text is hidden.
                if (versionCode < session.getInt(getResources().getString(R.string.session_KEY_IS_getversion), 0)) {
                    String msg = getResources().getString(R.string.text_app_newversiontxt);
                    messageView.setText(msg);
                    messageView.setVisibility(View.VISIBLE);
                    logoImage.setBackgroundResource(R.drawable.isupdate_icon);
                } else {
                    logoImage.setBackgroundResource(R.drawable.app_update_icon);
                    messageView.setVisibility(View.GONE);
                }
            }

        }

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    private class OkHttpHandler extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            // The result is "" on failure, so callers cannot tell an empty response body from a
            // failed call by output alone.
            String output = "";
            RequestBody formBody;

            formBody = new FormBody.Builder()
                    .add("senddata", deviceToken)
                    .build();

            Request request = new Request.Builder()
                    .url(params[0])
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formBody)
                    .build();

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(1, TimeUnit.MINUTES);
                builder.readTimeout(1, TimeUnit.MINUTES);
                builder.writeTimeout(1, TimeUnit.MINUTES);

                client = builder.build();

                // A new client with one-minute connect, read and write timeouts replaces the field
                // before each call, so the field's original client is never used.
                Response response = client.newCall(request).execute();
                // This holds the HTTP status. It is also set to "400" when the call throws, so a
                // network failure looks the same as a server 400. In that case output stays "".
                errorCode = String.valueOf(response.code());
                output = response.body().string();
                response.body().close();

            } catch (Exception e) {
                e.printStackTrace();
                errorCode = "400";
            }

            return output;
        }
    }

    /**
     * Back press is swallowed, so this screen cannot be left with the back button.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * This always returns true, so the permission chain in onResume always runs.
     */
    private boolean needRequestRuntimePermissions() {
        return true;
    }

    // Deletes old local records, each table with its own date cut-off.
    public void resSetDataClear() {
        Calendar c_txn_date = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        c_txn_date.add(Calendar.DATE, -1);
        String yesterday = dateFormat.format(c_txn_date.getTime());

        Calendar c_txn_date2 = Calendar.getInstance();
        c_txn_date2.add(Calendar.DATE, -2);
        String theDayBeforeYes = dateFormat.format(c_txn_date2.getTime());

        Calendar c_txn_dateOch = Calendar.getInstance();
        c_txn_dateOch.add(Calendar.DATE, -5);
        String theDayBeforeYesOch = dateFormat.format(c_txn_dateOch.getTime());

        Calendar c_txn_date15 = Calendar.getInstance();
        c_txn_date15.add(Calendar.DATE, -15);
        String theDayBeforeYes15 = dateFormat.format(c_txn_date15.getTime());


        Calendar c_txn_date30 = Calendar.getInstance();
        c_txn_date30.add(Calendar.DATE, -32);
        String theDayBeforeYes30 = dateFormat.format(c_txn_date30.getTime());
        // This uses the same instant as the 32-day cut-off, but with the current time of day. It
        // is for the table compared against full timestamps.
        String theDayBeforeYes30_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c_txn_date30.getTime());

        String delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorCustomerHandIn) + "'"
                + theDayBeforeYes30 + "'";
        DatabaseHelper myDb = new DatabaseHelper(LoginActivity.this);
        SQLiteDatabase appdb = myDb.getWritableDatabase();
        // Each delete has its own try, so a failing statement does not stop the remaining tables.
        // Only SQLException is caught.
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // This cut-off comes from commonUtilities.getDate(), not from the dates computed above.
        String delSql100 = getResources().getString(R.string.appinfo_del_CustomerNearbyLocation) + "'"
                + commonUtilities.getDate() + "'";
        try {
            appdb.execSQL(delSql100);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorTransSalesmanCustomerOrder) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_cardgiftinfotrans) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_DistributorTransDismissOrder) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorTransSalesmanMoveOrder) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorTransSalesmanMoveOrderd) + "'"
                + theDayBeforeYes30 + "'";

        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_distribution_order) + "'"
                + theDayBeforeYes30 + "'";

        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_distribution) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_direction_detail) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // These two tables keep only the last two days.
        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_custstatus) + "'"
                + theDayBeforeYes + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_ochson_shop_list) + "'"
                + theDayBeforeYes + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_product_img) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_salesmanselectproduct)
                + "'" + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_gpstracer) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_message) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_systeminfo) + "'"
                + theDayBeforeYes15 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_poll_journal) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_nuuts) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_orderinfo) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_orderinfodist) + "'"
                + theDayBeforeYes30_1 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_userinfo) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        delSql = getResources().getString(R.string.appinfo_logindel_sql_invserialnumber) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_toroljilt) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorTransMerchantDismissOrder) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        delSql = getResources().getString(R.string.appinfo_logindel_sql_custsanal) + "'"
                + theDayBeforeYes30 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributor_salesman_notsale) + "'"
                + yesterday + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        delSql = getResources().getString(R.string.appinfo_logindel_sql_distributorTransSalesmanCustomerOrder_paytype)
                + "'" + theDayBeforeYes15 + "'";
        try {
            appdb.execSQL(delSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        appdb.close();
        // elapsedRealtime counts milliseconds since boot, including sleep. It restarts at zero
        // after a reboot, so the stored value is only comparable within one boot.
        long SystemClockDuration = SystemClock.elapsedRealtime();
        session.putLong(getResources().getString(R.string.session_KEY_IS_datadelcount), SystemClockDuration);
    }

    public String sha1(String input) {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            AppController.getInstance().trackException(e, "L16");
        }
        mDigest.reset();
        // getBytes() with no argument uses the platform default charset, so the hash of non-ASCII
        // input depends on that charset.
        byte[] result = mDigest.digest(input.getBytes());
        // Width is twice the digest length (40 for SHA-1), so leading zero bytes stay as "0"
        // digits. BigInteger(1, ...) reads the bytes as unsigned, so no minus sign appears. For
        // example, a digest starting 0x00 0x0A gives "000a...", not "a...".
        return String.format("%0" + (result.length * 2) + "X", new BigInteger(1, result)).toLowerCase();

    }

}

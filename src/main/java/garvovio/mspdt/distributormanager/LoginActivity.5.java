package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Login screen
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class LoginActivity extends Activity {
    /**
     * Static, so the value is shared by every instance and outlives a single screen.
     */
    public static String loginuser;
    TextView messageView;
    CommonUtilities commonUtilities;
    String resultText;
    Button cancelButton;
    String treasurerCode;
    private SessionManager session;
    String loginId;
    String currentTime;
    String extraText;

    /**
     * Alert dialog shown when the phone's date is wrong
     */
    public void CheckDate(final String trackerDate) {

        // The wrong-date flag is saved before the dialog shows, so it stays set whichever button
        // is chosen. currentTime must already hold the reference time, because the message reads
        // it.
        session.putString(getResources().getString(R.string.loginPrefs_dateworng), getResources().getString(R.string.defstryes));

        final AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle(getResources().getString(R.string.text_ankhaar));
        builder.setCancelable(false);
        builder.setMessage(
                getResources().getString(R.string.text_worngdate) + " " + trackerDate + " " + currentTime + ". " + getResources().getString(R.string.text_worngdate2));
        builder.setPositiveButton(getResources().getString(R.string.menu_settings),
                new DialogInterface.OnClickListener() {
                    @Override
                    //Open the date settings
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent myIntent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                        startActivity(myIntent);

                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.btnClose),
                new DialogInterface.OnClickListener() {
                    @Override
                    //Cancel the dialog

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }

    /**
     * Alert dialog shown when the phone's time is wrong
     */
    public void CheckDateTime(final String trackerDate) {
        // The wrong-time flag is likewise saved before the dialog appears. The message puts
        // currentTime next to the phone's own hour and minute.
        session.putString(getResources().getString(R.string.loginPrefs_timeworng), getResources().getString(R.string.defstryes));
        final AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle(getResources().getString(R.string.text_ankhaar));
        builder.setCancelable(false);
        builder.setMessage(
                getResources().getString(R.string.text_worngtime) + "\n "
                        + getResources().getString(R.string.text_worngtime1) + currentTime + "\n "
                        + getResources().getString(R.string.text_phonetime) + commonUtilities.getHourMinuts() + "\n "
                        + getResources().getString(R.string.text_worngtime2));
        builder.setPositiveButton(getResources().getString(R.string.menu_settings),
                new DialogInterface.OnClickListener() {
                    @Override
                    //Open the date settings
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent myIntent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                        startActivity(myIntent);

                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.btnClose),
                new DialogInterface.OnClickListener() {
                    @Override
                    //Cancel the dialog

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }


    /**
     * Get starting distance
     */
    public float GetFirstTimeDistance(final String today, float distance1) {
        // Stays 0 when the cursor is null or empty, so distance1 alone decides the result.
        float firsttimedistance = 0;
        SQLiteDatabase sdb = new DatabaseHelper(LoginActivity.this).getReadableDatabase();

        // Matches rows for the current treasurer code from midnight through 23:59:59 of the given
        // day, so today must be a date string in the form the query compares against.
        Cursor c = sdb.rawQuery(
                getResources().getString(R.string.appinfo_main_sql_gpstracernew),
                new String[]{this.treasurerCode, today + " 00:00:00.000", today + " 23:59:59"});

        if (c != null) {
            c.moveToFirst();
            float resultf = 0;
            if (c.getCount() > 0) {
                // Only the first column of the first row is read.
                String result = c.getString(0);
                resultf = commonUtilities.ConvertStringToFloatDot(result);
                firsttimedistance = resultf;
            }
            c.close();
        }
        sdb.close();

        // Keeps the larger of today's stored value and distance1, then scales it by 1000. With a
        // stored "2.5" and distance1 1.8 the result is 2500; with no row for today it is distance1
        // * 1000.
        firsttimedistance = distance1 > firsttimedistance ? distance1 : firsttimedistance;
        firsttimedistance = firsttimedistance * 1000;
        return firsttimedistance;
    }

    /**
     * Set Default Values
     */
    public void SetDefaultVal() {

        session.putString(getResources().getString(R.string.appconfig_listprefprinter),getResources().getString(R.string.dtpsa_printername));
        // The printer size is stored as the string "57", like the other numeric settings here.
        session.putString(getResources().getString(R.string.appconfig_listprefprintersize),"57");
        session.putString(getResources().getString(R.string.appconfig_autoprintcheckBox),getResources().getString(R.string.dtpsa_uguij));
        session.putString(getResources().getString(R.string.appconfig_aqnty),getResources().getString(R.string.text_txt0));
        session.putString(getResources().getString(R.string.appconfig_acheckBox),getResources().getString(R.string.dtpsa_uguij));
        session.putString(getResources().getString(R.string.appconfig_bqnty),getResources().getString(R.string.text_txt1));
        session.putString(getResources().getString(R.string.appconfig_bcheckBox),getResources().getString(R.string.dtpsa_tiim));
        session.putString(getResources().getString(R.string.appconfig_dqnty),getResources().getString(R.string.text_txt1));
        session.putString(getResources().getString(R.string.appconfig_dcheckBox),getResources().getString(R.string.dtpsa_tiim));

        session.putString(getResources().getString(R.string.appconfig_oqnty),getResources().getString(R.string.text_txt1));
        session.putString(getResources().getString(R.string.appconfig_ocheckBox),getResources().getString(R.string.dtpsa_tiim));
        session.putString(getResources().getString(R.string.appconfig_distqnty),getResources().getString(R.string.text_txt1));
        session.putString(getResources().getString(R.string.appconfig_distcheckBox),getResources().getString(R.string.dtpsa_tiim));
        session.putString(getResources().getString(R.string.loginPrefs_auto_handin),getResources().getString(R.string.defstryes));
        session.putString(getResources().getString(R.string.appconfig_print_barcode),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_print_serial),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_settings_posview),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_delimgproduct),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_moveviewtype),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.text_switchpriceqnty),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_stockview),getResources().getString(R.string.defstrno));
        session.putString(getResources().getString(R.string.appconfig_order_limit),"0");
        session.putString(getResources().getString(R.string.appconfig_pers),"0");
        session.putString(getResources().getString(R.string.appconfig_productsort),getResources().getString(R.string.dtpsa_erembeer));
        // treasurerCode must be assigned before this runs, since it is saved as it stands.
        session.putString(getResources().getString(R.string.loginPrefs_treasurer_code),this.treasurerCode);

        // Written last, so this flag is only set once every default above has been stored.
        session.putBoolean(getResources().getString(R.string.session_KEY_IS_setdefaultvalprintersetting),true);
    }

    /**
     * Store today's exit time (23:55) and the data refresh time
     */
    public void SetdateCurrentdate() {
        // The exit time is today at 23:55:00, parsed in the device's default time zone.
        final String dateStr = commonUtilities.getDate() + " 23:55:00";
        Date date = null;
        final DateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = dt.parse(dateStr);
        } catch (ParseException e) {
            AppController.getInstance().trackException(e,"A33");

            e.printStackTrace();
        }
        long milodd = date.getTime();
        session.putLong(getResources().getString(R.string.session_KEY_IS_exit_time), milodd);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milodd);

        if (session.getInt(getResources().getString(R.string.session_KEY_IS_isData),0)<=0){
            session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime());
        }
        else {
            // Once isData is positive the stamp is set one hour back, so any elapsed-time check
            // against it already sees 3,600,000 ms passed. elapsedRealtime counts from boot, so
            // changing the phone's clock does not move it.
            session.putLong(getResources().getString(R.string.session_KEY_IS_isDataTime), SystemClock.elapsedRealtime()-3600*1000);
        }
    }

    /**
     * Shows an update prompt that cannot be cancelled and links to the app's store page, and logs
     * the user out at the same time.
     */
    public void ShowUpdateDialaog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.p_text_updateapp));
        builder.setMessage(getResources().getString(R.string.text_updateversion));

        // The prompt cannot be closed with back or an outside tap; its single button opens the
        // store page.
        builder.setCancelable(false);

        builder.setNegativeButton(
                getResources().getString(R.string.text_updatetxt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "market://details?id=garvovio.mspdt.distributormanager")));
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialogk = builder.create();
        alertDialogk.show();
        // These writes run right after show(), not on the button press, because show() does not
        // wait. The user is logged out and card data is cleared while the update prompt is still
        // on screen.
        session.putBoolean(getResources().getString(R.string.session_KEY_IS_LOGGEDIN), false);
        session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME),
                session.getString(getResources().getString(R.string.loginPrefs_username), ""));
        session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME_SETLOGIN),
                session.getString(getResources().getString(R.string.loginPrefs_username), ""));
        // Saves the static loginuser, which is shared by every instance of this activity.
        session.putString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER),
                loginuser);

        session.ClearCardData();
    }

    /**
     * Location-use notice. Its Close button unlocks after 10 seconds and then presses itself,
     * which starts the permission requests.
     */
    public void ShowWarringsAlert() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
                this);
        alertDialog.setIcon(android.R.drawable.ic_dialog_info);
        alertDialog.setTitle("Анхаар");
        alertDialog.setCancelable(false);
        alertDialog
                .setMessage(
                        "Та өөрийн явсан замын урт болон очсон харицлагчийн мэдээллийг газрын зураг дээр үзэхийн тулд DManager апп таны байршлыг байнга ашиглах хэрэгтэй. DManager апп нь таны борлуулалт,түгээлтийн үйл ажиллагааг тэмдэглэх, газрын зураг, төхөөрөмж дээр өгөгдлийг харуулах, зар сурталчилгааг дэмжих, борлуулалтын үзүүлэлт параметрүүдийг тооцоолох зорилгоор байршлалын мэдээллийн арын хэсэгт  ажиллах болно.Энэ зөвхөн программ нэвтэрч GPS ээ асаасан үед ажилллана.Бусад үед байршлын мэдээллийг авахгүй.");

        alertDialog.setPositiveButton(getResources().getString(R.string.btnClose),
                new android.app.AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The flag is cleared on every press, including the automatic one, so the
                        // notice counts as shown once it closes.
                        session.putBoolean(getResources().getString(R.string.session_KEY_IS_showalertmeassagegps),false);

                        // Each press asks for at most one missing permission, in this fixed order.
                        // The request code tells the result handler which step answered.
                        if (needRequestRuntimePermissions()) {

                                    if (!checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                                        requestPermission(Manifest.permission.READ_PHONE_STATE, 1);
                                    } else {
                                        if (!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 2);
                                        } else {
                                            // From API 33 the storage permissions are skipped and
                                            // READ_MEDIA_IMAGES is asked for instead. It uses
                                            // request code 5, the same code CAMERA uses below API
                                            // 33.
                                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                                                if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
                                                } else {
                                                    if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                                        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 4);
                                                    } else {
                                                        if (!checkPermission(Manifest.permission.CAMERA)) {
                                                            requestPermission(Manifest.permission.CAMERA, 5);
                                                        } else {
                                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                                checkPermissions();
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (!checkPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
                                                    requestPermission(Manifest.permission.READ_MEDIA_IMAGES, 5);
                                                } else {
                                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                        checkPermissions();
                                                    }
                                                }
                                            }
                                        }
                                    }

                        }
                    }
                });

        AlertDialog dialog = alertDialog.create();
        dialog.show();
        cancelButton = ((AlertDialog) dialog)
                .getButton(AlertDialog.BUTTON_POSITIVE);
        // The button can only be fetched after show(). It stays disabled until the timer finishes,
        // and with setCancelable(false) the dialog cannot be dismissed any sooner.
        cancelButton.setEnabled(false);

        // Close button stays disabled for 10 seconds, then closes the dialog itself
        new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {

                // With 9000 ms left, minutes is 0 and seconds is 9, shown as "0:09". Integer
                // division truncates, so 9990 ms also shows "0:09".
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int seconds = (int) (((millisUntilFinished - (minutes * 60 * 1000)) / 1000));
                if (seconds < 10) {

                    cancelButton.setText(getResources().getString(R.string.btnClose) + "  " + minutes + ":0" + seconds);
                } else {
                    cancelButton.setText(getResources().getString(R.string.btnClose) + "  " + minutes + ":" + seconds);
                }
                cancelButton.setTextColor(Color.RED);
            }

            public void onFinish() {
                cancelButton.setText(getResources().getString(R.string.btnClose));
                cancelButton.setTextColor(Color.BLACK);
                cancelButton.setEnabled(true);
                // A programmatic click runs the same handler as a manual press, so the permission
                // steps start even if the user never touches the button.
                cancelButton.performClick();
            }

        }.start();
    }

}

/*
 * Bundles helpers for an Android app. They cover number parsing and formatting, dates, HTTP status
 * text, hashing, random tokens and bill document ids, great-circle distances, storage folders,
 * per-day text logs, and records kept in SessionManager or the SQLite database. Parsing helpers
 * strip whitespace and commas and return 0 instead of throwing. Distance helpers all use one
 * haversine formula with a 6378137 m radius. The location-aware variants keep the smallest of
 * three distances: to the first point, to a stored bill point and to a previous point.
 * CheckLocationCust copies its arguments into the instance fields before it decides, so one
 * instance should not run it from two threads at once.
 */
package garvovio.mspdt.distributormanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import static java.lang.Math.PI;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class CommonUtilities {
    /**
     * Working copies of CheckLocationCust's arguments. They are overwritten on every call and read
     * only inside that call.
     */
    private double current_lat = 0;
    private double current_long = 0;
    private double custLat = 0;
    private double custLan = 0;
    private double gpsraduis = 0;
    private String custCode;
    private String transtype;
    private String isCard;
    private double bLatitude = 0;
    private double bLongitude = 0;
    private double previousLatitude = 0;
    private double previousLongitude = 0;
    private Context mContext;

    /**
     * Alphabet for getToken. Each token character is picked uniformly from this string.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefhijklmnopqrstuvwyz0123456789";
    /**
     * One generator shared by every getToken call, so tokens come from a single random sequence.
     */
    private static final Random random = new Random();

    public CommonUtilities() {
    }

    /** Shows a short toast with the application's context. */
    public void toast(String message) {
        Toast.makeText(AppController.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the distance in metres from (lat2, lon2) to the nearest of three points: (lat1,
     * lon1), (bLatitude, bLongitude) and (previousLatitude, previousLongitude). Each distance uses
     * the haversine formula. The parameters hide the fields of the same names, so only the passed
     * values are used.
     */
    private double distancecalc(double lat1, double lon1, double lat2, double lon2, double bLatitude, double bLongitude, double previousLatitude, double previousLongitude) {
        // Earth's equatorial radius in metres, so each central angle c times a gives metres.
        double a = 6378137;
        double dLat = toRadians((lat2 - lat1));
        double dLon = toRadians((lon2 - lon1));
        double a2 = sin(dLat / 2) * sin(dLat / 2) + cos(toRadians(lat1)) * cos(toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2);
        double c2 = 2 * atan2(Math.sqrt(a2), Math.sqrt(1 - a2));
        double d2 = a * c2;

        double dLat3 = toRadians((lat2 - bLatitude));
        double dLon3 = toRadians((lon2 - bLongitude));
        double a3 = sin(dLat3 / 2) * sin(dLat3 / 2) + cos(toRadians(bLatitude)) * cos(toRadians(lat2)) * sin(dLon3 / 2) * sin(dLon3 / 2);
        double c3 = 2 * atan2(Math.sqrt(a3), Math.sqrt(1 - a3));
        double d3 = a * c3;

        double dLat4 = toRadians((lat2 - previousLatitude));
        double dLon4 = toRadians((lon2 - previousLongitude));
        double a4 = sin(dLat4 / 2) * sin(dLat4 / 2) + cos(toRadians(previousLatitude)) * cos(toRadians(lat2)) * sin(dLon4 / 2) * sin(dLon4 / 2);
        double c4 = 2 * atan2(Math.sqrt(a4), Math.sqrt(1 - a4));
        double d4 = a * c4;

        // Keeps the minimum of the three. For example, distances of 900, 150 and 400 m return 150.
        if (d3 < d2)
            d2 = d3;
        if (d4 < d2)
            d2 = d4;
        return d2;
    }

    /**
     * Formats an epoch-millisecond value as local date and time, using the device's default time
     * zone.
     */
    public static String getMillisectoDate(long currentTimeMillis) {
        SimpleDateFormat dfg = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentTimeMillis);
        return dfg.format(c.getTime());
    }

    /**
     * Builds a random string of exactly length characters from CHARS. A length of 0 gives an empty
     * string; a negative length makes the StringBuilder constructor throw.
     */
    public static String getToken(int length) {
        StringBuilder token = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            token.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return token.toString();
    }

    /**
     * True exactly when isTablet is false, so it shares the same 6-unit threshold.
     */
    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    /**
     * Divides width and height in pixels by the x and y dpi, takes the diagonal of the two, and
     * compares it with 6.
     */
    public static boolean isTablet(Context context) {

        // Compute screen size
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(dm);
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;
        // Example: 1080 x 1920 pixels at 420 dpi gives 2.571 and 4.571. The root of 6.61 + 20.90
        // is about 5.24, so the device counts as a phone.
        double size = Math.sqrt(Math.pow((double) screenWidth / dm.xdpi, 2) + Math.pow((double) screenHeight / dm.ydpi, 2));

        // Treated as a tablet when the computed size is at least 6
        return size >= 6;
    }

    /**
     * Lower-case nibble-to-character table used by md5 to build its hex output.
     */
    private static char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * Reads the stream to its end in 4096-byte blocks and returns the 32-character lower-case hex
     * MD5 digest. On any exception it prints the trace and returns an empty string instead. The
     * stream is left open for the caller to close.
     */
    public static String md5(InputStream in) throws IOException {
        String ret = "";
        try {
            MessageDigest digester = null;
            byte[] buffer = new byte[4096];
            int len = 0;
            digester = MessageDigest.getInstance("MD5");
            while ((len  = in.read(buffer)) != -1) {
                digester.update(buffer, 0, len);
            }
            byte[] digest = digester.digest();
            StringBuilder builder = new StringBuilder(32);
            for (byte bytc : digest) {
                // A byte is signed, so the shift extends the sign and the mask keeps only the low
                // nibble. For 0xA3, which is -93, the shift gives -6 and the mask gives 0xA,
                // appending "a3".
                builder.append(hexDigits[(bytc >> 4) & 0xF]).append(hexDigits[(bytc & 0xF)]);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Scales by 10^places, rounds to a long and scales back. For example, 12.3456 with 2 places
     * becomes 1234.56, then 1235, then 12.35. A negative places value throws.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        // The factor is a long, so it is exact only while 10^places fits in a long, that is up to
        // 18 places.
        long factor = (long) pow(10, places);
        value = value * factor;
        // Math.round rounds halves toward positive infinity, so -2.5 scaled with 0 places gives
        // -2.
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Inserts one distributor_config row (code, empty descr, value, treasurer) with insertSql in
     * its own transaction, and closes the statement. bindString throws on a null value.
     */
    public static void insertDistributorConfig(SQLiteDatabase db, String insertSql, String code, String value, String treasurerCode) {
        SQLiteStatement statement = db.compileStatement(insertSql);
        db.beginTransaction();
        try {
            statement.bindString(1, code);
            statement.bindString(2, "");
            statement.bindString(3, value);
            statement.bindString(4, treasurerCode);
            statement.execute();
            db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached, endTransaction rolls the insert back.
            // The statement is closed in either case.
            db.endTransaction();
            statement.close();
        }
    }

    /**
     * Always shows a top-centred toast asking for GPS. It shows the settings dialog only when the
     * session flag for an open GPS dialog is false, so only one dialog is raised at a time.
     */
    public static void showSettingsAlert(Context context) {
        int text_to_right;
        Toast toast = Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.appinfo_gps_ongpsalert), Toast.LENGTH_LONG);
        text_to_right = Gravity.CENTER_HORIZONTAL;
        toast.setGravity(text_to_right | Gravity.TOP, 0, 0);
        toast.show();

        final SessionManager session = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        // The flag is stored in the session, so it persists across calls. It is true from the
        // moment the dialog is shown until one of its buttons is pressed.
        if (!session.getBoolean(context.getResources().getString(R.string.session_KEY_IS_GPSopenAlertDialog), false)) {
            // Setting Dialog Title
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("GPS ийн тохиргоо");
            // Setting Dialog Message
            alertDialog.setCancelable(false);
            alertDialog.setMessage(context.getResources().getString(R.string.appinfo_gps_alerttxt));

            // On pressing Settings button
            alertDialog.setPositiveButton(context.getResources().getString(R.string.appinfo_gps_settingstxt), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(intent);
                    // Starts the system location settings screen and clears the flag so that a
                    // later call can show the dialog again.
                    session.putBoolean(context.getResources().getString(R.string.session_KEY_IS_GPSopenAlertDialog), false);
                    dialog.cancel();
                }
            });
            // on pressing cancel button
            alertDialog.setNegativeButton(context.getResources().getString(R.string.dtpsa_ugui), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    session.putBoolean(context.getResources().getString(R.string.session_KEY_IS_GPSopenAlertDialog), false);
                }
            });
            // Showing Alert Message
            alertDialog.show();

            // Set after show() returns. The dialog's button handlers run later on the UI thread,
            // so they clear the flag only after this has set it.
            session.putBoolean(context.getResources().getString(R.string.session_KEY_IS_GPSopenAlertDialog), true);
        }
    }

    /**
     * Compresses the bitmap in the given format and quality, then Base64-encodes the bytes. If
     * encoding runs out of memory, it retries with JPEG at quality 50. Any other exception gives
     * null.
     */
    public String BitMapToString(Bitmap bitmap, Bitmap.CompressFormat compFormat, int quality) {
        String encodedImage = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(compFormat, quality, baos);
        byte[] b = baos.toByteArray();
        try {
            System.gc();
            // Base64.DEFAULT output contains line breaks, so the string is multi-line for anything
            // but tiny images.
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            encodedImage = null;
        }
        catch (OutOfMemoryError e) {
            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos1);
            byte[] b1 = baos1.toByteArray();
            encodedImage = Base64.encodeToString(b1, Base64.DEFAULT);
            Log.e("EWN", "Out of memory error catched");
        }
        return encodedImage;
    }

    /**
     * Decides whether a transaction may be recorded at the current position. It returns true for
     * the special customer code, for transaction types other than the distance-checked one, and
     * for any non-empty isCard. Otherwise it returns false when a third of the minimum distance
     * exceeds the radius. A null cust, transtyp or iscard throws NullPointerException.
     */
    public boolean CheckLocationCust(Context context, double bill_latitude, double bill_longitude, String cust, double cust_latitude, double cust_longitude, String transtyp,
                                     double gps_raduis, String iscard, double GPSbillLatitude, double GPSbillLongitude, double GPSpreviousLatitude, double GPSpreviousLongitude) {
        boolean dvalue = true;
        mContext = context;
        current_lat = bill_latitude;
        current_long = bill_longitude;
        custCode = cust;
        custLat = cust_latitude;
        custLan = cust_longitude;
        transtype = transtyp;
        gpsraduis = gps_raduis;
        isCard = iscard;
        bLatitude = GPSbillLatitude;
        bLongitude = GPSbillLongitude;
        previousLatitude = GPSpreviousLatitude;
        previousLongitude = GPSpreviousLongitude;

        // A customer code equal to this resource string skips every location check.
        if (custCode.equals(context.getResources().getString(R.string.text_txt_00001))) {
            dvalue = true;
        } else {
            double sraduis;
            // A radius of zero or less falls back to 200 m.
            if (gpsraduis <= 0)
                sraduis = 200;
            else
                sraduis = gpsraduis;

            if (transtype.equals(context.getResources().getString(R.string.dtpsa_tiim))) {
                // The minimum of the distances to the customer from the bill point, the stored
                // bill point and the previous point, divided by 3. For example, 450 m gives 150,
                // which is within the 200 m default, so the result is true; 700 m gives about 233,
                // so the result is false.
                double dval = distancecalc(current_lat, current_long, custLat, custLan, bLatitude, bLongitude, previousLatitude, previousLongitude) / 3;
                if (dval > sraduis)
                    dvalue = false;
                else
                    dvalue = true;
            } else
                dvalue = true;
            // Checked last, so a non-empty card value overrides a failed distance check.
            if (!isCard.equals(""))
                dvalue = true;
        }
        return dvalue;
    }

    /**
     * Parses a display number into a double. Null counts as "0". On a parse failure, it reports
     * the exception under tag PSA2 and returns 0.
     */
    public double ClearTxtToFloat(String value) {
        String s = "0";
        if (value == null)
            value = s;
        // Drops all whitespace and every comma. So "1,234.50" becomes "1234.50" (1234.5), and "1
        // 234" becomes 1234.
        s = value.toString().trim().replaceAll("\\s+", "")
                .replace("", "")
                .replace(",", "");
        double ret = 0;
        if (s.length() > 0) {
            try {
                ret = Double.parseDouble(s);
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "PSA2");
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * Parses with Integer.parseInt after the same stripping. Decimals such as "12.5" and values
     * outside the int range fail and return 0 without being reported. A lone "." is mapped to 0
     * first.
     */
    public long ClearTxtToLong(String value) {
        String s = "0";
        if (value == null)
            value = s;
        s = value.toString().trim().replaceAll("\\s+", "")
                .replace("", "")
                .replace(",", "");
        int ret = 0;
        if (s.length() > 0) {
            if (s.equals("."))
                s = "0";
            if (s.equals(""))
                s = "0";
            try {
                ret = Integer.parseInt(s);
            } catch (Exception e) {
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * Compares a yyyy-MM-dd date with today's date. It returns true when the date is later than
     * today, and also when it equals today if equals is 1. Null, empty or unparseable input
     * returns false.
     */
    public boolean CompareDate(String cmpdate, int equals) {
        boolean result = false;
        String tn = getDate();
        if (cmpdate != null && tn != null) {
            if (cmpdate.length() > 0 && tn.length() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = sdf.parse(cmpdate);
                    endDate = sdf.parse(tn);
                } catch (ParseException e) {
                    AppController.getInstance().trackException(e, "A10");
                    e.printStackTrace();
                }
                if (startDate != null && endDate != null) {
                    // Both dates are parsed at midnight, so only the calendar day matters.
                    result = (startDate.compareTo(endDate) > 0);
                    if (startDate.compareTo(endDate) == 0) {
                        if (equals == 1)
                            result = true;
                    }
                }
            }
        }
        return result;

    }

    /**
     * Same stripping as ClearTxtToFloat, but it also maps the literal text "null" and a lone "."
     * to 0. A parse failure is reported under tag MC15.
     */
    public double ConvertStringToDouble(String value) {
        String s = "0";
        if (value == null)
            value = s;
        s = value.toString().trim().replaceAll("\\s+", "")
                .replace("", "")
                .replace(",", "");
        if (s.equals("null"))
            s = "0";
        double ret = 0;
        if (s.length() > 0) {
            if (s.equals("."))
                s = "0";
            if (s.equals(""))
                s = "0";
            if (s.isEmpty())
                s = "0";
            try {
                // Double.valueOf also accepts forms such as "1e3" (1000.0) and "NaN", which pass
                // through unchanged.
                ret = Double.valueOf(s.trim());
            } catch (NumberFormatException e) {
                AppController.getInstance().trackException(e, "MC15");
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * Float version of ClearTxtToFloat, with the same stripping, tag and 0 fallback. Results carry
     * float precision, so 0.1 is held as about 0.1 in 24-bit mantissa form.
     */
    public float ConvertStringToFloat(String value) {
        String s = "0";
        if (value == null)
            value = s;
        s = value.toString().trim().replaceAll("\\s+", "")
                .replace("", "")
                .replace(",", "");
        float ret = 0;
        if (s.length() > 0) {
            try {
                ret = Float.parseFloat(s);
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "PSA2");
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * Treats commas as decimal points instead of removing them. So "12,5" gives 12.5, while
     * "1,234,5" has two dots, fails and returns 0.
     */
    public float ConvertStringToFloatDot(String value) {
        String s = "0";
        if (value == null)
            value = s;
        s = value.toString().trim().replaceAll("\\s+", "")
                .replace("", "")
                .replace(",", ".");
        float ret = 0;
        if (s.length() > 0) {
            try {
                ret = Float.parseFloat(s);
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "PSA2");
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * Integer version of ConvertStringToDouble, with the same "null" and "." handling. Decimal
     * text such as "3.0" fails, is reported under tag MCI15 and returns 0.
     */
    public int ConvertStringToInteger(String value) {
        String s = "0";
        if (value == null)
            value = s;
        s = value.toString().trim().replaceAll("\\s+", "")
                .replace("", "")
                .replace(",", "");
        if (s.equals("null"))
            s = "0";
        int ret = 0;
        if (s.length() > 0) {
            if (s.equals("."))
                s = "0";
            if (s.equals(""))
                s = "0";
            if (s.isEmpty())
                s = "0";
            try {
                ret = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                AppController.getInstance().trackException(e, "MCI15");
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * Picks a folder by code: "p" gives DManager, "b" gives DManagerBillImg, and any other value
     * gives DManagerCustImg. It creates the folder when missing and returns its path. A null useOf
     * throws.
     */
    public String CreatePicfolder(String useOf) {
        File mediaStorageDir = null, imagesFolder = null;
        if (useOf.equals("p")) {
            // Before Android 10 (API 29), the folder sits at the external storage root. From
            // Android 10 on, it sits under the public Documents directory.
            if (Build.VERSION_CODES.Q > Build.VERSION.SDK_INT) {
                mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DManager");
            }
            else {
                mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + File.separator + "DManager");
            }

            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            if (Build.VERSION_CODES.Q > Build.VERSION.SDK_INT) {
                imagesFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "DManager");
                if (!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }
            } else {
                imagesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath(), "DManager");
                if (!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }
            }
        } else if (useOf.equals("b")) {
            if (Build.VERSION_CODES.Q > Build.VERSION.SDK_INT) {
                mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DManagerBillImg");
            } else {
                mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + File.separator + "DManagerBillImg");
            }

            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            if (Build.VERSION_CODES.Q > Build.VERSION.SDK_INT) {
                imagesFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DManagerBillImg");
                if (!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }
            } else {
                imagesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + File.separator + "DManagerBillImg");
                if (!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }
            }
        } else {
            if (Build.VERSION_CODES.Q > Build.VERSION.SDK_INT) {
                mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DManagerCustImg");
            } else {
                mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + File.separator + "DManagerCustImg");
            }

            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            if (Build.VERSION_CODES.Q > Build.VERSION.SDK_INT) {
                imagesFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DManagerCustImg");
                if (!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }
            } else {
                imagesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + File.separator + "DManagerCustImg");
                if (!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }
            }
        }

        // mkdirs results are not checked, so the path is returned even when the folder could not
        // be created.
        return imagesFolder.getPath();
    }

    /**
     * Treats the arguments as nanosecond readings and returns seconds rounded to 2 places. For
     * example, a difference of 1,500,000,000 gives 1.5. A zero or negative difference gives 0.
     */
    public double ExecutionTime(double d1, double d2) {
        double ret = 0;
        // Dividing by 1e6 and then by 1000 divides by 1e9 in total, converting nanoseconds to
        // seconds.
        ret = (d2 - d1) / 1000000.0 / 1000;
        if (ret > 0)
            ret = round(ret, 2);
        else
            ret = 0;
        return ret;
    }

    /**
     * PrevNext 0 moves days back; any other value moves forward. The time of day is kept, and the
     * result is epoch milliseconds.
     */
    public long GetDaysPrevNextMillSec(int PrevNext, int days) {
        Calendar cal = Calendar.getInstance();
        if (PrevNext == 0)
            cal.add(Calendar.DATE, (-days));
        else
            cal.add(Calendar.DATE, days);
        return cal.getTimeInMillis();
    }

    /**
     * Same shift as GetDaysPrevNextMillSec, returned as yyyy-MM-dd.
     */
    public String GetPrevNextDay(int PrevNext, int days) {
        String ret = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        if (PrevNext == 0)
            cal.add(Calendar.DATE, (-days));
        else
            cal.add(Calendar.DATE, days);
        ret = sdf.format(cal.getTime());
        return ret;
    }

    /**
     * Shifts p1, parsed as yyyy-MM-dd, by days: backward for PrevNext 0, otherwise forward. If p1
     * does not parse, it shifts from today instead, so the result is always a formatted date.
     */
    public String GetPrevNextDayFromDate(int PrevNext, int days, String p1) {
        String ret = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String tn = getDate();
        Date startDate = null;
        try {
            startDate = sdf.parse(p1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        // startDate being non-null means p1 parsed once, so the second parse in setTime parses the
        // same text again.
        if (startDate != null) {
            try {
                cal.setTime(sdf.parse(p1));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (PrevNext == 0)
                cal.add(Calendar.DATE, (-days));
            else
                cal.add(Calendar.DATE, days);
            ret = sdf.format(cal.getTime());
        }
        else {
            if (PrevNext == 0)
                cal.add(Calendar.DATE, (-days));
            else
                cal.add(Calendar.DATE, days);
            ret = sdf.format(cal.getTime());
        }
        return ret;
    }

    /**
     * Returns the code followed by its standard reason phrase for the listed 4xx and 5xx codes.
     */
    public String GetStatusByCode(int status) {
        String s = Integer.toString(status);
        switch (status) {
            case 400:
                s += " Bad Request";
                break;
            case 401:
                s += " Unauthorized";
                break;
            case 402:
                s += " Payment Required";
                break;
            case 403:
                s += " Forbidden";
                break;
            case 404:
                s += " Not Found";
                break;
            case 405:
                s += " Method Not Allowed";
                break;
            case 406:
                s += " Not Acceptable";
                break;
            case 407:
                s += " Proxy Authentication Required";
                break;
            case 408:
                s += " Request Timeout";
                break;
            case 409:
                s += " Conflict";
                break;
            case 429:
                s += " Too Many Requests";
                break;
            case 414:
                s += " URI Too Long";
                break;
            case 420:
                s += " Method Failure";
                break;
            case 500:
                s += " Internal Server Error";
                break;
            case 501:
                s += " Not Implemented";
                break;
            case 502:
                s += " Bad Gateway";
                break;
            case 503:
                s += " Service Unavailable";
                break;
            case 504:
                s += " Gateway Timeout";
                break;
            case 505:
                s += " HTTP Version Not Supported";
                break;
            case 509:
                s += " Bandwidth Limit Exceeded ";
                break;
        }
        // Unlisted codes return the number alone, for example 200 gives "200". The 509 text ends
        // with a space.
        return s;
    }

    /**
     * Decodes Base64 text to a string with the platform default charset. Null input gives "".
     * Input that fails to decode prints the trace and also gives "".
     */
    public String GetStringData(String valin) {
        String str = "";
        if (valin != null && valin != "") {
            try {
                str = new String((Base64.decode(valin, Base64.DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
                str = "";
            }
        }
        return str;
    }

    /**
     * Masks characters at even positions with '*' and keeps those at odd positions. For example,
     * "abcd" becomes "*b*d" and "abc" becomes "*b*". A null value throws.
     */
    public String OddCharReplace(String value) {
        String retval = "";
        for (int i = 0; i < value.length(); i++)
            retval = retval + ((i % 2 == 0) ? '*' : value.charAt(i));
        return retval;
    }

    /**
     * Values with a fraction show two decimals and grouping in the default locale: 1234.5 gives
     * "1,234.50", while 1234.0 gives "1,234". A negative fraction keeps its decimals too, so -1.5
     * prints as "-1.50". Values beyond the int range always show decimals.
     */
    public String SetFormatView(double value) {
        final double decPart = value - (int) value;
        String imageUrl = "";
        if (decPart != 0.00)
            imageUrl = String.format("%,.2f", value);
        else
            imageUrl = String.format("%,.0f", value);
        return imageUrl;
    }

    /**
     * No decimals, with grouping. The formatter rounds halves up, so 2.5 gives "3" and 1234.4
     * gives "1,234".
     */
    public String SetFormatView0(double value) {
        return String.format("%,.0f", value);
    }

    /**
     * One decimal, with grouping, when the value has a positive fraction. For example, 3.04 gives
     * "3.0" and 3.25 gives "3.3".
     */
    public String SetFormatView1(double value) {
        final double decPart = value - (int) value;
        String imageUrl = "";
        // Only a positive fraction counts here. A negative value such as -1.5 goes to the
        // no-decimal branch and prints "-2".
        if (decPart > 0.00)
            imageUrl = String.format("%,.1f", value);
        else
            imageUrl = String.format("%,.0f", value);
        return imageUrl;
    }

    /**
     * Like SetFormatView1 with three decimals. For example, 1234.5 gives "1,234.500".
     */
    public String SetFormatView3(double value) {
        final double decPart = value - (int) value;
        String imageUrl = "";
        if (decPart > 0.00)
            imageUrl = String.format("%,.3f", value);
        else
            imageUrl = String.format("%,.0f", value);
        return imageUrl;
    }

    /**
     * Float version of SetFormatView3. The fraction test widens the float to double, so binary
     * error is carried into the printed digits.
     */
    public String SetFormatView3f(float value) {
        final double decPart = value - (int) value;
        String imageUrl = "";
        if (decPart > 0.00)
            imageUrl = String.format("%,.3f", value);
        else
            imageUrl = String.format("%,.0f", value);
        return imageUrl;
    }

    /**
     * Two decimals without grouping for a positive fraction. For example, 1234.5 gives "1234.50"
     * and 1234.0 gives "1234".
     */
    public String SetFormatViewNoComma(double value) {
        final double decPart = value - (int) value;
        String retValue = "";
        if (decPart > 0.00)
            retValue = String.format("%.2f", value);
        else
            retValue = String.format("%.0f", value);
        return retValue;
    }

    /**
     * Same rule with three decimals and no grouping.
     */
    public String SetFormatViewNoComma3(double value) {
        final double decPart = value - (int) value;
        String retValue = "";
        if (decPart > 0.00)
            retValue = String.format("%.3f", value);
        else
            retValue = String.format("%.0f", value);
        return retValue;
    }

    /**
     * Same rule with six decimals, for example 47.9184 gives "47.918400".
     */
    public String SetFormatViewNoComma6(double value) {
        final double decPart = value - (int) value;
        String retValue = "";
        if (decPart > 0.00)
            retValue = String.format("%.6f", value);
        else
            retValue = String.format("%.0f", value);
        return retValue;
    }

    /**
     * No decimals and no grouping. Halves round up, so 2.5 gives "3".
     */
    public String SetFormatViewNoCommaNoBut(double value) {
        return String.format("%.0f", value);
    }

    /**
     * Floors first, so 2.9 gives "2" and -2.1 gives "-3".
     */
    public String SetFormatViewNoCommaToInt(double value) {
        return String.format("%.0f", Math.floor(value));
    }

    /**
     * Prints Double.toString, so 100 gives "100.0" and 10000000 gives "1.0E7".
     */
    public String SetFormatViewNoCommaUnLimit(double value) {
        return String.format("%s", value);
    }

    /**
     * Prepares the three bill document ids in the session. Stored "From" values are copied over
     * first. If the main bill id is still empty, it generates all three fresh and records a
     * deadline 30 s ahead on the elapsed-realtime clock. Otherwise it leaves everything as is.
     */
    public void SetSenDocnum(Context context, int min, int max, String TagID) {
        Random rand = new Random();
        final SessionManager session = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        int randomNum = rand.nextInt((max - min) + 1);
        // Each non-empty "From" key overwrites its matching id, so a preset id wins over
        // generation.
        if (!session.getString(context.getResources().getString(R.string.session_KEY_IS_BillidFrom), "").equals(""))
            session.putString(context.getResources().getString(R.string.session_KEY_IS_Billid), session.getString(context.getResources().getString(R.string.session_KEY_IS_BillidFrom), ""));

        if (!session.getString(context.getResources().getString(R.string.session_KEY_IS_BillidnovatFrom), "").equals(""))
            session.putString(context.getResources().getString(R.string.session_KEY_IS_Billidnovat), session.getString(context.getResources().getString(R.string.session_KEY_IS_BillidnovatFrom), ""));

        if (!session.getString(context.getResources().getString(R.string.session_KEY_IS_Billidvat0From), "").equals(""))
            session.putString(context.getResources().getString(R.string.session_KEY_IS_Billidvat0), session.getString(context.getResources().getString(R.string.session_KEY_IS_Billidvat0From), ""));

        // Removes every "emp" in the tag. For example, "emp12" becomes "12".
        TagID = TagID.replace("emp", "");
        // Only the main id decides. When it is set, the no-VAT and zero-VAT ids are kept as
        // stored, even if they are empty.
        if (session.getString(context.getResources().getString(R.string.session_KEY_IS_Billid), "").equals("")) {
            String docval = UUID.randomUUID().toString().replaceAll("-", "");
            String docvalnovat = UUID.randomUUID().toString().replaceAll("-", "");
            String docvalvat0 = UUID.randomUUID().toString().replaceAll("-", "");

            // Each id joins the first 10 hex characters of a fresh UUID, the tag, the six-digit
            // yyMMdd date and the stored maxdocnum (default 1). For tag "12", the id is ten hex
            // characters followed by "12", the date and "1".
            String docid = docval.substring(0, 10) + TagID + getDateNoLine() + Integer.toString(session.getInt(context.getResources().getString(R.string.session_KEY_IS_maxdocnum), 1));
            String docidnovat = docvalnovat.substring(0, 10) + TagID + getDateNoLine() + Integer.toString(session.getInt(context.getResources().getString(R.string.session_KEY_IS_maxdocnum), 1));
            String docidvat0 = docvalvat0.substring(0, 10) + TagID + getDateNoLine() + Integer.toString(session.getInt(context.getResources().getString(R.string.session_KEY_IS_maxdocnum), 1));

            session.putString(context.getResources().getString(R.string.session_KEY_IS_Billidnovat), docidnovat);
            session.putString(context.getResources().getString(R.string.session_KEY_IS_Billidvat0), docidvat0);
            session.putString(context.getResources().getString(R.string.session_KEY_IS_Billid), docid);
            // Elapsed realtime counts from boot and ignores wall-clock changes, so the deadline is
            // unaffected if the user changes the time.
            long timevalue = getElapsedRealtime();
            timevalue = timevalue + 30000;
            session.putLong(context.getResources().getString(R.string.session_KEY_IS_senddocnumsessiontime), timevalue);
        } else {
            Log.d("DMG", "NOT EMTPY");
        }

    }

    public void ShowViewLog(String getvalue) {
        Log.d("DMG", getvalue);
    }

    /**
     * Writes one system-info row through a fresh DatabaseHelper and closes the database
     * afterwards. SQL errors are reported under tag BC1675 and otherwise ignored.
     */
    public void SystemLog(Context context, String Mess, String LogData, String UserCode, String Retrans, String location) {
        String sql = "";
        final SessionManager session = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        // The statement prefix comes from resources. This suffix adds seven placeholders around a
        // literal 1 in the fifth column, matching the seven arguments below in order.
        sql = context.getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "?,?,?,?,1,?,?,?);";
        // The message gets the session's battery percentage appended. Retrans and UserCode are
        // joined by a comma. The IMEI defaults to "0".
        Object[] args = new Object[]{
                getDateTime(),
                Mess + ", Батарей:" + session.getInt(context.getResources().getString(R.string.session_KEY_IS_baterylevel), 0) + "%",
                String.valueOf(LogData),
                Retrans + "," + UserCode,
                String.valueOf(System.currentTimeMillis()),
                String.valueOf(session.getString(context.getResources().getString(R.string.session_KEY_IS_imeicode), "0")),
                String.valueOf(location)
        };
        SQLiteDatabase db0 = null;
        DatabaseHelper dbHelper0 = new DatabaseHelper(context);
        db0 = dbHelper0.getWritableDatabase();
        try {
            db0.execSQL(sql, args);
        } catch (SQLException ex) {
            AppController.getInstance().trackException(ex, "BC1675");
            ex.printStackTrace();
        }
        db0.close();
    }

    /**
     * Appends one line, the timestamp, a space and logty, to log_<locataion>_<date>.txt in the
     * DManager folder, creating the file when needed. It then clears the locationstart session
     * key, whether or not the write succeeded.
     */
    public void appendLog(String logty, String locataion, Context context) {
        String currentPath = CreatePicfolder("p");
        // One file per location label and calendar day, so a new file starts each day.
        String filePath = currentPath + File.separator + "log_" + locataion + "_" + getDate() + ".txt";
        Date temp = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = format.format(temp);
        File logFile = new File(filePath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final SessionManager session = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));

        String logdts = strDate + " " + logty;
        logdts = logdts + "\n";
        try {
            FileOutputStream stream = new FileOutputStream(filePath, true);
            try {
                FileWriter writer = new FileWriter(stream.getFD());
                writer.write(logdts);
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                stream.getFD().sync();
                stream.close();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        session.putString(context.getResources().getString(R.string.session_KEY_IS_locationstart), "");
    }

    /**
     * Appends "type,message" as one line to the day's locgps_<date>.txt in the DManager folder.
     */
    public void appendLogGPS(String message, String type) {
        String currentPath = CreatePicfolder("p");
        String filePath = currentPath + File.separator + "locgps_" + getDate() + ".txt";
        Date temp = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = format.format(temp);
        File logFile = new File(filePath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String logdts = type + "," + message;
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(logdts);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends message as one line to the day's locgpsget_<date>.txt in the DManager folder.
     */
    public void appendLogGPSGet(String message, String secval) {
        String currentPath = CreatePicfolder("p");
        String filePath = currentPath + File.separator + "locgpsget_" + getDate() + ".txt";
        Date temp = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = format.format(temp);
        File logFile = new File(filePath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String logdts = message;
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(logdts);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to location_JSON_<secval>_<date>.txt at the relative path "sdcard", which resolves
     * against the process's working directory, not through CreatePicfolder.
     */
    public void appendLogJ(String message, String secval) {
        Date temp = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String filePath = "sdcard/location_JSON_" + secval + "_" + getDate() + ".txt";
        File logFile = new File(filePath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The added "\n" and newLine() together leave a blank line after every entry.
        message = message + "\n";
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(message);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as appendLogJ, but the file is named location_Lat_<secval>_<date>.txt.
     */
    public void appendLogL(String message, String secval) {
        Date temp = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String filePath = "sdcard/location_Lat_" + secval + "_" + getDate() + ".txt";
        File logFile = new File(filePath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        message = message + "\n";
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(message);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Multiplies dp by the display density and rounds. For example, 16 dp at density 2.625 gives
     * 42 px.
     */
    public int convertDpToPx(int dp, DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    /**
     * Reads the stream line by line with the default charset and joins the lines without their
     * line breaks, so "a\nb" gives "ab". It closes the stream after the last line.
     */
    public String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        String line = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        inputStream.close();
        return result;
    }

    /**
     * Haversine distance in metres between two latitude/longitude pairs in degrees. For example,
     * points 0.001 degrees of latitude apart are about 111.3 m apart.
     */
    public double distance(double lat1, double lon1, double lat2, double lon2) {
        double a = 6378137;
        double dLat = toRadians((lat2 - lat1));
        double dLon = toRadians((lon2 - lon1));
        double a1 = sin(dLat / 2) * sin(dLat / 2) + cos(toRadians(lat1)) * cos(toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2);
        double c1 = 2 * atan2(sqrt(a1), sqrt(1 - a1));
        double d = a * c1;
        return d;
    }

    /**
     * Same result as distance; the context is not read.
     */
    public double distance2(Context context, double lat1, double lon1, double lat2, double lon2) {
        double a = 6378137;
        double dLat = toRadians((lat2 - lat1));
        double dLon = toRadians((lon2 - lon1));
        double a1 = sin(dLat / 2) * sin(dLat / 2) + cos(toRadians(lat1)) * cos(toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2);
        double c1 = 2 * atan2(sqrt(a1), sqrt(1 - a1));
        double d = a * c1;
        return d;
    }

    /**
     * Like distancecalc, but the bill and previous points come from the session floats bLatitude,
     * bLongitude, previousLatitude and previousLongitude. It returns the smallest of the three
     * distances to (lat2, lon2).
     */
    public double distance3(Context context, double lat1, double lon1, double lat2, double lon2) {
        final SessionManager session = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        double a = 6378137;
        double dLat = toRadians((lat2 - lat1));
        double dLon = toRadians((lon2 - lon1));
        double a1 = sin(dLat / 2) * sin(dLat / 2) + cos(toRadians(lat1)) * cos(toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2);
        double c1 = 2 * atan2(sqrt(a1), sqrt(1 - a1));
        double d = a * c1;

        // A missing key reads as 0, which places that point at latitude 0, longitude 0. That point
        // then only wins when the target is nearer to it than to (lat1, lon1).
        double dLat3 = toRadians((lat2 - session.getFloat("bLatitude", 0)));
        double dLon3 = toRadians((lon2 - session.getFloat("bLongitude", 0)));
        double a3 = sin(dLat3 / 2) * sin(dLat3 / 2) + cos(toRadians(session.getFloat("bLatitude", 0))) * cos(toRadians(lat2)) * sin(dLon3 / 2) * sin(dLon3 / 2);
        double c3 = 2 * atan2(sqrt(a3), sqrt(1 - a3));
        double d3 = a * c3;

        double dLat4 = toRadians((lat2 - session.getFloat("previousLatitude", 0)));
        double dLon4 = toRadians((lon2 - session.getFloat("previousLongitude", 0)));
        double a4 = sin(dLat4 / 2) * sin(dLat4 / 2) + cos(toRadians(session.getFloat("previousLatitude", 0))) * cos(toRadians(lat2)) * sin(dLon4 / 2) * sin(dLon4 / 2);
        double c4 = 2 * atan2(sqrt(a4), sqrt(1 - a4));
        double d4 = a * c4;
        if (d3 < d)
            d = d3;
        if (d4 < d)
            d = d4;
        return d;
    }

    /**
     * Same computation as distance3, reading the same four session keys.
     */
    public double distance(Context context, double lat1, double lon1, double lat2, double lon2) {
        final SessionManager session = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        double a = 6378137;
        double dLat = toRadians((lat2 - lat1));
        double dLon = toRadians((lon2 - lon1));
        double a1 = sin(dLat / 2) * sin(dLat / 2) + cos(toRadians(lat1)) * cos(toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2);
        double c1 = 2 * atan2(sqrt(a1), sqrt(1 - a1));
        double d = a * c1;

        double dLat3 = toRadians((lat2 - session.getFloat("bLatitude", 0)));
        double dLon3 = toRadians((lon2 - session.getFloat("bLongitude", 0)));
        double a3 = sin(dLat3 / 2) * sin(dLat3 / 2) + cos(toRadians(session.getFloat("bLatitude", 0))) * cos(toRadians(lat2)) * sin(dLon3 / 2) * sin(dLon3 / 2);
        double c3 = 2 * atan2(sqrt(a3), sqrt(1 - a3));
        double d3 = a * c3;

        double dLat4 = toRadians((lat2 - session.getFloat("previousLatitude", 0)));
        double dLon4 = toRadians((lon2 - session.getFloat("previousLongitude", 0)));
        double a4 = sin(dLat4 / 2) * sin(dLat4 / 2) + cos(toRadians(session.getFloat("previousLatitude", 0))) * cos(toRadians(lat2)) * sin(dLon4 / 2) * sin(dLon4 / 2);
        double c4 = 2 * atan2(sqrt(a4), sqrt(1 - a4));
        double d4 = a * c4;

        if (d3 < d)
            d = d3;
        if (d4 < d)
            d = d4;
        return d;
    }

    /**
     * Returns a number from 0 up to value - 1. A value of zero or less makes nextInt throw.
     */
    public int generateRandomInt(int value) {
        Random r = new Random();
        return r.nextInt(value);
    }

    public String getDate() {
        SimpleDateFormat dfg = new SimpleDateFormat("yyyy-MM-dd");
        return dfg.format(new Date());
    }

    public String getDateNoForm() {
        SimpleDateFormat dfg = new SimpleDateFormat("yyyyMMdd");
        return dfg.format(new Date());
    }

    /**
     * Six-digit date such as yyMMdd; SetSenDocnum embeds it in generated ids.
     */
    public String getDateNoLine() {
        SimpleDateFormat dfg = new SimpleDateFormat("yyMMdd");
        return dfg.format(new Date());
    }

    public String getDateTime() {
        SimpleDateFormat dfg = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dfg.format(new Date());
    }

    public String getDateTimeByMills(long millis) {
        SimpleDateFormat dfg = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millis);
        return dfg.format(date);
    }

    public long getDateTimeMills() {
        return System.currentTimeMillis();
    }

    public String getDay() {
        SimpleDateFormat dfg = new SimpleDateFormat("dd");
        return dfg.format(new Date());
    }

    /**
     * Milliseconds since boot, deep sleep included. It never jumps when the wall clock is changed.
     */
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getHourMinuts() {
        SimpleDateFormat dfg = new SimpleDateFormat("HH:mm");
        return dfg.format(new Date());
    }

    public String getHours() {
        SimpleDateFormat dfg = new SimpleDateFormat("HH");
        return dfg.format(new Date());
    }

    public String getMinuts() {
        SimpleDateFormat dfg = new SimpleDateFormat("mm");
        return dfg.format(new Date());
    }

    public String getMonth() {
        SimpleDateFormat dfg = new SimpleDateFormat("MM");
        return dfg.format(new Date());
    }

    public String getTime() {
        SimpleDateFormat dfg = new SimpleDateFormat("HH:mm:ss");
        return dfg.format(new Date());
    }

    /**
     * Maps Calendar's Sunday-first numbering to Monday 1 through Sunday 7.
     */
    public int getTodayDay() {
        int retval = 0;
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                retval = 7;
                break;
            case Calendar.MONDAY:
                retval = 1;
                break;
            case Calendar.TUESDAY:
                retval = 2;
                break;
            case Calendar.WEDNESDAY:
                retval = 3;
                break;
            case Calendar.THURSDAY:
                retval = 4;
                break;
            case Calendar.FRIDAY:
                retval = 5;
                break;
            case Calendar.SATURDAY:
                retval = 6;
                break;
        }
        return retval;
    }

    public String getYear() {
        SimpleDateFormat dfg = new SimpleDateFormat("yyyy");
        return dfg.format(new Date());
    }

    /**
     * True only when the whole lower-cased string matches Patterns.WEB_URL, not just part of it. A
     * null url throws.
     */
    public boolean isValidUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        if (m.matches())
            return true;
        else
            return false;
    }

    /**
     * Reads a JSON object string from the session under session_key and returns its entries as a
     * String map. A missing key gives an empty map. Text that does not parse is caught and gives
     * an empty map.
     */
    public HashMap<String, String> loadMapAction(Context context, String session_key) {
        final SessionManager session = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        HashMap<String, String> outputMap = new HashMap<String, String>();
        try {
            if (session.getString(session_key, "") != null) {
                String jsonString = session.getString(session_key, new JSONObject().toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    // A non-string value, such as a JSON number, throws ClassCastException here.
                    // The catch below then returns the entries read so far.
                    String value = (String) jsonObject.get(key);
                    outputMap.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }

    public void printtestexam(long tmilis, String secval) {
        Date temp = new Date(tmilis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * new BigDecimal(d) uses the exact binary value of d. For that reason 2.675 rounded to 2
     * places half-up gives 2.67, because 2.675 is stored as 2.67499999.... roundingMode is a
     * BigDecimal rounding-mode constant.
     */
    public double roundDecimal(double d, int decimalPlace, int roundingMode) {
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(decimalPlace, roundingMode);
        return bd.doubleValue();
    }

    /**
     * Serialises the map as a JSON object and stores it under session_key, after first writing an
     * empty string to the same key.
     */
    public void saveMapAction(Context context, String session_key, HashMap<String, String> mapAction) {
        final SessionManager session = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        if (session.getString(session_key, "") != null) {
            JSONObject jsonObject = new JSONObject(mapAction);
            String jsonString = jsonObject.toString();
            session.putString(session_key, "");
            session.putString(session_key, jsonString);
        }
    }

    /**
     * Returns the SHA-1 digest of input's default-charset bytes as 40 lower-case hex characters.
     */
    public String sha1(String input) {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            AppController.getInstance().trackException(e, "S57");
            e.printStackTrace();
        }
        mDigest.reset();
        byte[] result = mDigest.digest(input.getBytes());
        // BigInteger drops leading zero bytes, so the width of twice the digest length pads them
        // back. Upper-case X output is then lower-cased.
        return String.format("%0" + (result.length * 2) + "X", new BigInteger(1, result)).toLowerCase();
    }

    /**
     * Converts degrees to radians, so 180 gives PI and 90 gives PI/2.
     */
    public double toRadians(double deg) {
        return deg * (PI / 180);
    }

    // Decimal places that GetRoundValue keeps for prices, discounts and VAT percents.
    public int defDecimalPlace = 2;

    /**
     * The value parsed as by ConvertStringToDouble and rounded half-up to the given places, for
     * example "12.346" with 2 places gives "12.35".
     */
    public String GetRoundValue(String value, int places) {
        return String.valueOf(round(ConvertStringToDouble(value), places));
    }
}

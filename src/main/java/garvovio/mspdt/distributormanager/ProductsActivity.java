/*
 * Shows the product list for a chosen price list from the local SQLite store, and refreshes that
 * store from the server through chains of background downloads. The update button builds an
 * encrypted payload and offers four actions. After a reachability check it starts one chain. The
 * full refresh fetches equivalents, units, company configuration, categories, brands, dismiss
 * comments, products and price details in that order; each step parses its reply on a worker
 * thread, then starts the next request on the UI thread. The other actions refresh stock
 * quantities, price details alone, or product images. All steps share resultCode, errorMessages
 * and the in-memory product lists, and leaving the screen writes changed selection flags back
 * before finishing.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsActivity extends Activity {
    /**
     * Request code for the barcode scanner; onActivityResult copies the scanned text into the
     * search box only when the result comes back with this code.
     */
    private static final int BARCODE_REQUEST_CODE = 100;
    Button updateButton;
    Button barcodeScanButton;
    InputMethodManager inputMethodManager;
    /**
     * Maps a product code to its stored selected value. GetFristTimeData fills it for every
     * product loaded as selected, and the product and stock-quantity download steps treat any code
     * found here as still selected when they rewrite rows, so a user's choice survives a refresh.
     */
    HashMap selectedProductCodes;
    int downloadMode;
    /**
     * Index of the action picked in the update dialog: 0 starts the full refresh, 1 the
     * stock-quantity update, 2 the price-detail update and 3 the image download.
     * HttpAsyncisURLReachableNew reads it once the server check succeeds.
     */
    int downloadChoiceIndex;
    /**
     * Column name appended verbatim after ORDER BY in GetFristTimeData, not bound as a parameter;
     * onCreate sets it to rownum, the name column or code from the stored sort preference.
     */
    String sortColumn;
    TextView productCountView;
    SessionManager sessionManager;
    /**
     * Appended to the error messages of the parse branches that have no server error code
     * (IDTaskDC and the older reply format in IDTaskPu), in place of a numeric code.
     */
    String errorSuffix;
    RelativeLayout productFooter;
    /**
     * Holds either the text_txt0 or the text_txt1 string; the footer click flips it and passes it
     * to the adapter's filterByQnty.
     */
    String quantityFilterMode;
    GPSTracker gpsTracker;
    ListView productListView;
    private CommonUtilities commonUtilities;
    /**
     * Rebuilt after every reload because each adapter is constructed over the current products
     * list; the search watcher and the footer handler read this field at the moment they run, so
     * they always act on the newest adapter.
     */
    ProductsListViewAdapter productsAdapter;
    EditText searchEditText;
    Spinner priceListSpinner;
    /**
     * Hex text of the encrypted login payload built in the update button handler. Every download
     * task posts it as senddata, so no chain may be started before that handler has run.
     */
    String encryptedPayload;
    private ProgressDialog progressDialog;
    LinearLayout searchLayoutBefore;
    LinearLayout searchLayoutAfter;
    /**
     * Its getters take the stored version index; their results go through GetStringData and are
     * appended to the stored server base address to form each request URL.
     */
    GetSessionData sessionData;
    TextView searchLabel;
    Button clearSearchButton;
    /**
     * Time of the last accepted spinner selection; a selection within 1000 ms of it is ignored, so
     * quick repeated changes do not start several reloads.
     */
    long lastSpinnerClickTime = 0;
    JSONArray pendingJsonArray = new JSONArray();
    /**
     * Greatest last_update string seen while loading rows. Values are compared as text, so the
     * result is the latest time only when all values share one fixed-width date-time layout.
     */
    String lastUpdateTime = "";
    /**
     * Spinner position of the price list stored in the session, found in onCreate and restored
     * after each reload.
     */
    int priceListIndex = 0;
    String encryptedUserInfo = "";
    /**
     * Rows loaded from the local table for display. Each reload clears and refills it, and the
     * adapter, the footer filter, SaveChangedData, the image downloader and IDTaskPDBySNew all
     * read it.
     */
    ArrayList products = new ArrayList();
    /**
     * Products parsed from the last product download, kept after the insert so the price detail
     * step of the same chain can look up each product's unit code.
     */
    ArrayList downloadedProducts = new ArrayList();
    ArrayList downloadedUnits = new ArrayList();
    /**
     * Unit codes and names loaded from the local table and handed to the adapter together with the
     * products.
     */
    ArrayList productUnits = new ArrayList();
    /**
     * Debounce timestamp shared by the update button (1000 ms window), the setup button and the
     * back key (3000 ms window); a click inside the window is dropped.
     */
    private long lastClickTime = 0;
    /**
     * Wall-clock time at which the image download was requested.
     */
    long imageStartTime = 0L;
    long lastSyncTime = 0L;
    /**
     * Equivalent-unit rows from the last download; cleared when the reply's count does not match
     * the number of rows parsed, so a partial list is never saved.
     */
    ArrayList productEquivalents = new ArrayList();
    /**
     * Turns false once the product table returns at least one row; SetUpdateVaLS uses it to choose
     * between the 'downloaded' and the 'updated' log text.
     */
    boolean firstLoad = true;
    /**
     * Errors collected across one download chain. A choice in the update dialog clears it;
     * updateSyncStatus shows its entries and writes each one through setlog.
     */
    ArrayList errorMessages = new ArrayList();
    /**
     * Price detail rows parsed by IDTaskPD during the full refresh.
     */
    ArrayList priceDetails = new ArrayList();
    /**
     * Parallel to priceListCodes: position i of the two lists holds the display name and the code
     * of one price list, so one spinner position indexes both.
     */
    List priceListNames = new ArrayList();
    List priceListCodes = new ArrayList();
    /**
     * Shared status of the latest parse step: each step resets it to 101, copies the server's
     * errorcode into it, and treats any value other than 100 as a failure to report.
     */
    int resultCode = 101;
    /**
     * Status of the equivalents step, copied from resultCode in IDTaskEq; updateSyncStatus reads
     * it together with priceDetailResultCode.
     */
    int equivalentResultCode = 100;
    /**
     * Status of the price-detail-only action, set in IDTaskPDBySNew to the server code or to 102
     * when the count does not match.
     */
    int priceDetailResultCode = 100;
    boolean pendingFlag = false;
    /**
     * Flag used by the steps that have no server error code; after such a failure is recorded it
     * is set back to true, so the next step starts clean.
     */
    boolean downloadOk = true;
    String logTag = "DMG";
    /**
     * Set only when the full refresh is chosen; after an error-free chain updateSyncStatus then
     * writes 0 to the first-install session key.
     */
    boolean firstInstall = false;

    /**
     * Reads the stream as UTF-8 line by line and joins the lines with no separator, so a reply of
     * 'a' newline 'b' yields 'ab'; the stream is closed after the last line.
     */
    private static String convertInputStreamToString(InputStream inputStream2) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream2, "UTF-8"), 8);
        String bstr = "";
        while (true) {
            String tStr = bufferedReader.readLine();
            if (tStr == null) {
                break;
            }
            bstr = bstr + tStr;
        }
        inputStream2.close();
        return bstr;
    }

    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved before the check.
     * The folder path gets a trailing separator first, so folder '/x/p' admits '/x/p/a.png' but
     * not '/x/p2/a.png'. An IOException while resolving either path counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Interrupts the given thread if one is passed; the method is synchronized on the activity
     * instance.
     */
    private synchronized void stopThread(Thread theards) {
        if (theards != null) {
            theards.interrupt();
        }
    }

    /**
     * Fetches a URL with GET into the picture folder under _saveAs plus '.png' and returns the
     * saved path. The path is returned only when the bytes read equal the server's Content-Length;
     * when no length is sent getContentLength gives -1, so the result is null although the file
     * was written. Network and file errors are reported to AppController and also yield null.
     */
    public String Download(String _url, String _saveAs) {
        _saveAs = _saveAs + ".png";
        String _saveImage = null;
        URL url = null;
        try {
            url = new URL(_url);
        } catch (MalformedURLException e) {
            AppController.getInstance().trackException(e, "IN60");
            e.printStackTrace();
        }
        try {

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(true);
            urlConnection.connect();
            Log.i("Local filename:", "" + _saveAs);
            // The file goes into the folder CreatePicfolder returns for 'p', the same folder
            // DownloadImages writes thumbnails to.
            File file = new File(commonUtilities.CreatePicfolder("p"), _saveAs);
            if (file.createNewFile()) {
                file.createNewFile();
            }
            FileOutputStream fileOutput = new FileOutputStream(file);
            int totalSize = urlConnection.getContentLength();
            int downloadedSize = 0;
            try {
                InputStream inputStream2 = urlConnection.getInputStream();
                byte[] buffer = new byte[3072];
                while (true) {
                    int bufferLength = inputStream2.read(buffer);
                    // read returns -1 at end of stream; a zero-length read also ends the loop.
                    if (bufferLength <= 0) {
                        break;
                    }
                    fileOutput.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;
                    Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);
                }
            } finally {
                fileOutput.close();
                urlConnection.disconnect();
            }
            // Compares against the Content-Length read before the transfer, e.g. 4096 expected and
            // 4096 read returns the path, 4000 read returns null.
            if (downloadedSize == totalSize) {
                _saveImage = file.getPath();
            }
        } catch (MalformedURLException e2) {
            AppController.getInstance().trackException(e2, "IN61");
            e2.printStackTrace();
            return _saveImage;
        } catch (IOException e3) {
            AppController.getInstance().trackException(e3, "IN62");
            e3.printStackTrace();
            return _saveImage;
        }
        return _saveImage;
    }

    /**
     * Requests the product list from the product-update endpoint; IDTaskProdNew parses the reply
     * and the price details are fetched next. Like every Get starter here, it does nothing without
     * a connection, so the chain stops at this step and no later step runs.
     */
    public void GetDataCustNew() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            HttpAsyncTaskCustNew task7 = new HttpAsyncTaskCustNew();
            String[] strArr = new String[1];
            // URL = stored server base address followed by the endpoint path chosen by the stored
            // version index.
            strArr[0] = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getdproductupdate(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            task7.execute(strArr);
        }
    }

    /**
     * Starts the price-detail-only action (dialog choice 2); IDTaskPDBySNew stores the reply and
     * then updateSyncStatus reloads the list.
     */
    public void GetDataPriceDetailBySNew() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        downloadMode = 1;
        if (cd.isConnectingToInternet()) {
            HttpAsyncTaskPricedetailBySNew task6 = new HttpAsyncTaskPricedetailBySNew();
            String[] strArr = new String[1];
            strArr[0] = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getdpricedetail(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            task6.execute(strArr);
        }
    }

    /**
     * Last network step of the full refresh: fetches price details, which IDTaskPD stores before
     * updateSyncStatus reloads the screen. It calls the same endpoint as the price-detail-only
     * action but parses the reply with a different step.
     */
    public void GetDataPriceDetailNew() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            HttpAsyncTaskPricedetailNew task6 = new HttpAsyncTaskPricedetailNew();
            String[] strArr = new String[1];
            strArr[0] = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getdpricedetail(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            task6.execute(strArr);
        }
    }

    /**
     * Starts the stock-quantity action (dialog choice 1); IDTaskUpQntyNew writes the reply and
     * updateStQnty then reloads the list.
     */
    public void GetDataProductLastQntyNew() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            HttpAsyncTaskLastQntyNew task8 = new HttpAsyncTaskLastQntyNew();
            String[] strArr = new String[1];
            strArr[0] = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getdinvlastqntyget(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            task8.execute(strArr);
        }
    }

    /**
     * Second step of the full refresh: fetches units, which IDTaskPu stores before the company
     * configuration is requested.
     */
    public void GetDataProductUnitNew() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            HttpAsyncTaskPUnitNew task5 = new HttpAsyncTaskPUnitNew();
            String[] strArr = new String[1];
            strArr[0] = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getdproductunit(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            task5.execute(strArr);
        }
    }

    /**
     * First step of the full refresh (dialog choice 0): fetches unit equivalents, which IDTaskEq
     * parses before units are requested.
     */
    public void GetDataequivalentNew() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        downloadMode = 1;
        if (cd.isConnectingToInternet()) {
            HttpAsyncTaskEqNew task4 = new HttpAsyncTaskEqNew();
            String[] strArr = new String[1];
            strArr[0] = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getdproducteq(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            task4.execute(strArr);
        }
    }

    /**
     * Fills products and productUnits from the database for one price list, using the session's
     * price code (default p0002) when the argument is null. GetViewDataScreen runs it on a worker
     * thread and builds the adapter afterwards on the UI thread, so nothing here touches views.
     */
    public void GetFristTimeData(String _pricecode) {
        String m_pricecode;
        if (_pricecode == null) {
            m_pricecode = sessionManager.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002");
        } else {
            m_pricecode = _pricecode;
        }
        products.clear();
        // The readable database is closed at the end, after both cursors have been closed.
        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        productUnits.clear();
        // Unit rows for the current treasurer code: column 0 is the code and column 1 the name.
        Cursor unitCursor = db.rawQuery(getResources().getString(R.string.dtpsa_name_product), new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
        if (unitCursor != null) {
            if (unitCursor.getCount() > 0) {
                unitCursor.moveToFirst();
                while (!unitCursor.isAfterLast()) {
                    ProductUnit p = new ProductUnit(unitCursor.getString(0), unitCursor.getString(1));
                    productUnits.add(p);
                    unitCursor.moveToNext();
                }
            }
            unitCursor.close();
        }
        // The price code and treasurer code bind to the two placeholders of the stored select
        // text; only the ORDER BY clause is added here.
        Cursor cursor = db.rawQuery(getResources().getString(R.string.appinfo_inv_product_sel) + " ORDER BY " + sortColumn + " ASC", new String[]{m_pricecode, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                firstLoad = false;
                while (!cursor.isAfterLast()) {
                    // Keeps the largest last_update by string comparison; the empty initial value
                    // is smaller than any non-empty string, so the first row always sets it.
                    if (lastUpdateTime.compareTo(cursor.getString(cursor.getColumnIndex("last_update"))) < 0) {
                        lastUpdateTime = cursor.getString(cursor.getColumnIndex("last_update"));
                    }
                    // Column 16 holds the stored selected flag; for users whose work type equals
                    // the dtpsa_tugeeltmeneger string every product is treated as selected.
                    String selected = cursor.getString(16);
                    if (sessionManager.getString(getResources().getString(R.string.loginPrefs_work_type), "").equals(getResources().getString(R.string.dtpsa_tugeeltmeneger))) {
                        selected = getResources().getString(R.string.text_txt1);
                    }
                    // Selected products are remembered by code so the later download steps keep
                    // them selected when they rewrite the rows.
                    if (selected.equals(getResources().getString(R.string.text_txt1))) {
                        selectedProductCodes.put(cursor.getString(cursor.getColumnIndex("code")), cursor.getString(cursor.getColumnIndex("selected")));
                    }
                    // The displayed name is the code, a space and the name column, e.g. code A12
                    // and name Milk give 'A12 Milk'. The selected value is passed in both the 10th
                    // (textfield) and the 17th (selected) argument, so the two start equal and
                    // SaveChangedData can tell which products changed.
                    Products newproduct = new Products(cursor.getString(0), cursor.getString(0) + " " + cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), selected, cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15), selected, cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getString(22), cursor.getString(23), cursor.getString(cursor.getColumnIndex("img")), cursor.getString(24), cursor.getString(25), cursor.getString(26), cursor.getString(27), cursor.getString(28), cursor.getString(29), cursor.getString(30), cursor.getString(31));
                    products.add(newproduct);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
    }

    /**
     * Fifth step of the full refresh: fetches brands after categories; IDTaskBrandNew stores them
     * and dismiss comments are requested next.
     */
    public void GetProductBrandNew() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        downloadMode = 1;
        if (cd.isConnectingToInternet()) {
            HttpAsyncTaskBrandGetNew task2 = new HttpAsyncTaskBrandGetNew();
            String[] strArr = new String[1];
            strArr[0] = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getdproductbrand(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            task2.execute(strArr);
        }
    }

    /**
     * Fourth step of the full refresh: fetches categories, which IDTaskCatNew stores before brands
     * are requested.
     */
    public void GetProductCatNew() {
        downloadMode = 1;
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            HttpAsyncTaskCatGetNew task3 = new HttpAsyncTaskCatGetNew();
            String[] strArr = new String[1];
            strArr[0] = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getdproductcat(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            task3.execute(strArr);
        }
    }

    /**
     * Image action (dialog choice 3). The progress dialog is closed first because the image
     * downloads run without one; with no products loaded a notice dialog is shown instead, and
     * without a connection only a toast appears.
     */
    public void GetProductImgNew() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_download_picdownload), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            imageStartTime = System.currentTimeMillis();
            if (products.size() > 0) {
                // DownloadImages walks the products already in memory, so the images fetched
                // follow the list currently shown.
                new DownloadImages().execute(new String[0]);
                return;
            }
            AlertDialog alertDialog = new AlertDialog.Builder(ProductsActivity.this).create();
            alertDialog.setTitle(getResources().getString(R.string.text_ankhaar));
            alertDialog.setMessage(getResources().getString(R.string.text_data_noproducts));
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setIcon(R.drawable.ic_launcher);
            alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            Toast toast2 = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast2.show();
        }
    }

    /**
     * Third step of the full refresh: fetches the company and user configuration;
     * IDTaskUsrConfigNew writes it and categories are fetched next.
     */
    public void GetUsrConfigUpNew() {
        downloadMode = 1;
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            HttpAsyncTaskUsrConfigUpNew task6 = new HttpAsyncTaskUsrConfigUpNew();
            String[] strArr = new String[1];
            strArr[0] = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getuserinfo(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            task6.execute(strArr);
        }
    }

    /**
     * Builds the text 'param,username,treasurer code' and returns it encrypted and hex-encoded, or
     * an empty string if encryption throws. The param is column 2 of the last row the users query
     * returns for the stored username, or empty when there is none; e.g. param P, user u1 and code
     * T5 give 'P,u1,T5' before encryption.
     */
    public String GetUsrInfo() {
        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users), new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")});
        String _cparam = "";
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                _cparam = cursor.getString(2).toString();
                cursor.moveToNext();
            }
            cursor.close();
        }
        String _data = _cparam + "," + sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "") + "," + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        String _encrypted = "";
        MyCrypto myCrypto = new MyCrypto(this);
        try {
            _encrypted = MyCrypto.bytesToHex(myCrypto.encrypt(_data));
        } catch (Exception e) {
            AppController.getInstance().trackException(e, "IN81");
            e.printStackTrace();
        }
        db.close();
        return _encrypted;
    }

    /**
     * Reloads the list for one price code: the database read runs on a new thread and only the
     * view updates are posted to the UI thread, where Android requires views to be touched. It
     * also closes any progress dialog, including the one onCreate shows.
     */
    public void GetViewDataScreen(final String _pricecode) {
        new Thread(new Runnable() {
            public void run() {
                GetFristTimeData(_pricecode);
                runOnUiThread(new Runnable() {
                    public void run() {
                        productsAdapter = new ProductsListViewAdapter(ProductsActivity.this, products, productUnits);
                        // The count label shows the plain size here, while the other reload paths
                        // format it with SetFormatView.
                        productCountView.setText(getResources().getString(R.string.produncts_allnum_txt) + " " + String.valueOf(products.size()));
                        productListView.setAdapter(productsAdapter);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The watcher lowercases the text with the default locale and hands it to
                        // whatever adapter productsAdapter holds when the text changes.
                        searchEditText.addTextChangedListener(new TextWatcher() {
                            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                            }

                            public void afterTextChanged(Editable arg0) {
                                String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                                if (text != null) {
                                    productsAdapter.filter(text);
                                }
                            }

                            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Parses the brand reply and replaces this treasurer's rows in distributor_product_brend. The
     * delete and all inserts share one transaction, so on a JSON error the transaction ends
     * without being marked successful, SQLite rolls it back and the old rows stay. A non-100 code
     * adds an error ending in ' C' and the code, e.g. ' C101' for an empty reply.
     */
    public void IDTaskBrandNew(String result) {
        resultCode = 101;
        SQLiteDatabase db = null;
        if (result.equals("")) {
            resultCode = 101;
        } else {
            try {
                JSONArray catinfo = null;
                JSONObject mainObject = new JSONObject(result);
                commonUtilities.ConvertStringToInteger(mainObject.getString("count"));
                resultCode = commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                catinfo = mainObject.getJSONArray("catinfo");
                db = new DatabaseHelper(this).getWritableDatabase();
                // The transaction begins before the delete, so the delete is rolled back together
                // with the inserts on failure.
                db.beginTransaction();
                db.delete("distributor_product_brend", "treasurer_code= ?", new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.appinfo_inv_product_ins_distributor_product_brend));
                for (int i = 0; i < catinfo.length(); i++) {
                    stmt.clearBindings();
                    stmt.bindString(1, catinfo.getJSONObject(i).getString("code").trim());
                    stmt.bindString(2, catinfo.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim());
                    // A descr or Textfield equal to the text_txt_null string, or empty, is stored
                    // as an empty string.
                    if (catinfo.getJSONObject(i).getString("descr").equals(getResources().getString(R.string.text_txt_null)) || catinfo.getJSONObject(i).getString("descr").isEmpty()) {
                        stmt.bindString(3, "");
                    } else {
                        stmt.bindString(3, catinfo.getJSONObject(i).getString("descr"));
                    }
                    if (catinfo.getJSONObject(i).getString("Textfield").equals(getResources().getString(R.string.text_txt_null)) || catinfo.getJSONObject(i).getString("Textfield").isEmpty()) {
                        stmt.bindString(4, "");
                    } else {
                        stmt.bindString(4, catinfo.getJSONObject(i).getString("Textfield"));
                    }
                    stmt.bindString(5, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                    stmt.execute();
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "IN13");
                resultCode = 101;
                e.printStackTrace();
                // db is still null when parsing failed before the database was opened, so there is
                // no transaction to end in that case.
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
        }
        if (resultCode != 100) {
            errorMessages.add(getResources().getString(R.string.text_prodbrend_download_error) + " C" + resultCode);
        }
    }

    /**
     * Parses the category reply into distributor_product_category for this treasurer, trimming
     * every stored text and storing type and tag as empty when they equal the text_txt_null string
     * or are empty. An empty reply or malformed JSON records error C101.
     */
    public void IDTaskCatNew(String result) {
        if (result.equals("")) {
            resultCode = 101;
        } else {
            try {
                JSONArray catinfo = null;
                JSONObject mainObject = new JSONObject(result);
                resultCode = commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                catinfo = mainObject.getJSONArray("catinfo");
                SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
                db.delete("distributor_product_category", "treasurer_code= ?", new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.appinfo_inv_product_ins_distributor_product_category));
                db.beginTransaction();
                for (int i = 0; i < catinfo.length(); i++) {
                    stmt.clearBindings();
                    stmt.bindString(1, catinfo.getJSONObject(i).getString("code").trim());
                    stmt.bindString(2, catinfo.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim());
                    if (catinfo.getJSONObject(i).getString("type").equals(getResources().getString(R.string.text_txt_null)) || catinfo.getJSONObject(i).getString("type").isEmpty()) {
                        stmt.bindString(3, "");
                    } else {
                        stmt.bindString(3, catinfo.getJSONObject(i).getString("type").trim());
                    }
                    if (catinfo.getJSONObject(i).getString("tag").equals(getResources().getString(R.string.text_txt_null)) || catinfo.getJSONObject(i).getString("tag").isEmpty()) {
                        stmt.bindString(4, "");
                    } else {
                        stmt.bindString(4, catinfo.getJSONObject(i).getString("tag").trim());
                    }
                    stmt.bindString(5, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                    stmt.execute();
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "IN13");
                resultCode = 101;
                e.printStackTrace();
            }
        }
        if (resultCode != 100) {
            errorMessages.add(getResources().getString(R.string.text_prodcat_download_error) + " C" + resultCode);
        }
    }

    /**
     * Parser for the dismiss-comment reply format that has no error code: it relies on count and
     * the dcomment array, and a failure is reported with errorSuffix instead of a code. Rows are
     * replaced only when the array has entries, and a malformed entry is skipped while the rest
     * are still inserted.
     */
    public void IDTaskDC(String result) {
        downloadOk = true;
        if (result.equals("")) {
            downloadOk = false;
        } else {
            JSONObject mainObject = null;
            int count = 0;
            try {
                mainObject = new JSONObject(result);
                count = commonUtilities.ConvertStringToInteger(mainObject.getString("count"));
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "IN77");
                e.printStackTrace();
            }
            JSONArray dcommentinfo = null;
            // A count of 0, or JSON that cannot be read, leaves the array null and the step counts
            // as failed.
            if (count > 0) {
                try {
                    dcommentinfo = mainObject.getJSONArray("dcomment");
                } catch (JSONException e2) {
                    AppController.getInstance().trackException(e2, "IN451");
                    e2.printStackTrace();
                }
            }
            if (dcommentinfo != null) {
                if (dcommentinfo.length() > 0) {
                    SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
                    db.delete("dismiss_comment", "treasurer_code= ?", new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                    SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.appinfo_ins_dismiss_comment));
                    db.beginTransaction();
                    for (int i = 0; i < dcommentinfo.length(); i++) {
                        try {
                            stmt.clearBindings();
                            stmt.bindString(1, dcommentinfo.getJSONObject(i).getString("code").trim());
                            stmt.bindString(2, dcommentinfo.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim());
                            stmt.bindString(3, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                            stmt.execute();
                        } catch (JSONException e22) {
                            AppController.getInstance().trackException(e22, "IN80");
                            e22.printStackTrace();
                        }
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();
                }
            } else {
                downloadOk = false;
            }
        }
        // The flag is reset to true right after the error is recorded, so the next step does not
        // inherit this failure.
        if (!downloadOk) {
            downloadOk = true;
            errorMessages.add(getResources().getString(R.string.text_dismiss_comment_download_error) + " A " + errorSuffix);
        }
    }

    /**
     * Dismiss-comment parser used in the full refresh: stores code, name, treasurer code and type
     * for each entry. Any non-100 code, an empty reply or malformed JSON adds an error with ' C'
     * and the code.
     */
    public void IDTaskDCNew(String result) {
        resultCode = 101;
        if (result.equals("")) {
            resultCode = 101;
        } else {
            try {
                JSONObject mainObject = new JSONObject(result);
                commonUtilities.ConvertStringToInteger(mainObject.getString("count"));
                resultCode = commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                JSONArray dcommentinfo = mainObject.getJSONArray("dcomment");
                SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
                db.delete("dismiss_comment", "treasurer_code= ?", new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.appinfo_ins_dismiss_comment));
                db.beginTransaction();
                for (int i = 0; i < dcommentinfo.length(); i++) {
                    // Entries without a type field get this fixed default list as their type.
                    String type = "Боруулалт,Түгээлт";
                    if (dcommentinfo.getJSONObject(i).has("type")) {
                        type = dcommentinfo.getJSONObject(i).getString("type").trim();
                    }
                    stmt.clearBindings();
                    stmt.bindString(1, dcommentinfo.getJSONObject(i).getString("code").trim());
                    stmt.bindString(2, dcommentinfo.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim());
                    stmt.bindString(3, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                    stmt.bindString(4, type);
                    stmt.execute();
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "IN77");
                e.printStackTrace();
                resultCode = 101;
            }
        }
        if (resultCode != 100) {
            errorMessages.add(getResources().getString(R.string.text_dismiss_comment_download_error) + " C" + resultCode);
        }
    }

    /**
     * Parses unit equivalents and saves them only when the reply's count equals the number parsed;
     * e.g. count 40 with 39 objects clears the list, sets both status fields to 101 and keeps the
     * old table. With a matching count the rows are saved even if errorcode is not 100, and the
     * saved row count is also stored in the session.
     */
    public void IDTaskEq(String result) {
        int count = 0;
        productEquivalents.clear();
        productEquivalents.clear();
        resultCode = 101;
        equivalentResultCode = 101;
        if (result.equals("")) {
            resultCode = 101;
            equivalentResultCode = 101;
        } else {
            try {
                JSONObject mainObject = new JSONObject(result);
                count = commonUtilities.ConvertStringToInteger(mainObject.getString("count"));
                resultCode = commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                JSONArray productequivalentinfo = mainObject.getJSONArray("productequivalent");
                for (int i = 0; i < productequivalentinfo.length(); i++) {
                    ProductEq productEq = new ProductEq(productequivalentinfo.getJSONObject(i).getString("code").trim(), productequivalentinfo.getJSONObject(i).getString("unit_code").trim(), productequivalentinfo.getJSONObject(i).getString("product_code").trim(), productequivalentinfo.getJSONObject(i).getString("qnty").trim(), productequivalentinfo.getJSONObject(i).getString("equivalent_type").trim(), productequivalentinfo.getJSONObject(i).getString("price").trim(), productequivalentinfo.getJSONObject(i).getString("base_unit").trim());
                    productEquivalents.add(productEq);
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "IN29");
                e.printStackTrace();
                // Setting count to 0 after a JSON error makes the check below clear any rows
                // parsed before the error.
                count = 0;
            }
        }
        // equivalentResultCode ends equal to resultCode in every path; updateSyncStatus reads it
        // after the chain.
        equivalentResultCode = resultCode;
        if (count != productEquivalents.size()) {
            productEquivalents.clear();
            resultCode = 101;
            equivalentResultCode = 101;
        }
        if (resultCode != 100) {
            equivalentResultCode = resultCode;
            errorMessages.add(getResources().getString(R.string.text_prodproductequivalent_download_error) + "  " + resultCode);
        }
        if (productEquivalents.size() > 0) {
            sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_eqcount), productEquivalents.size());
            SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
            db.delete("distributor_equivalent_unit", "treasurer_code= ?", new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.appinfo_inv_product_ins_distributor_equivalent_unit));
            db.beginTransaction();
            // Bindings follow the insert statement's order: code, unit, product, quantity, type,
            // treasurer code, price, base unit.
            for (int i2 = 0; i2 < productEquivalents.size(); i2++) {
                stmt.clearBindings();
                stmt.bindString(1, ((ProductEq) productEquivalents.get(i2)).getCode());
                stmt.bindString(2, ((ProductEq) productEquivalents.get(i2)).getUnit_code());
                stmt.bindString(3, ((ProductEq) productEquivalents.get(i2)).getProduct_code());
                stmt.bindString(4, ((ProductEq) productEquivalents.get(i2)).getQnty());
                stmt.bindString(5, ((ProductEq) productEquivalents.get(i2)).getEquivalent_type());
                stmt.bindString(6, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                stmt.bindString(7, ((ProductEq) productEquivalents.get(i2)).getPrice());
                stmt.bindString(8, ((ProductEq) productEquivalents.get(i2)).getBase_unit());
                stmt.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Parses the product reply into downloadedProducts and, if parsing succeeded with at least one
     * row, replaces this treasurer's inv_product rows. A failed or empty reply leaves the table as
     * it was, though a non-100 code is still reported. Each product's selected flag is recomputed
     * on insert, with selectedProductCodes, filled when the list was loaded, deciding which codes
     * stay selected.
     */
    public void IDTaskProdNew(String result) {
        resultCode = 101;
        lastClickTime = SystemClock.elapsedRealtime() - lastClickTime;
        downloadOk = true;
        // Both download lists are cleared so that rows from an earlier run cannot be inserted
        // again.
        downloadedProducts.clear();
        downloadedUnits.clear();
        if (result.equals("")) {
            resultCode = 101;
        } else {
            try {
                JSONObject mainObject = new JSONObject(result);
                commonUtilities.ConvertStringToInteger(mainObject.getString("count"));
                resultCode = commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                JSONArray productinfo = mainObject.getJSONArray("product");
                String bourcode = "";
                for (int i = 0; i < productinfo.length(); i++) {
                    // An empty cargo_weight becomes the text_txt0 string; any other value is
                    // trimmed.
                    String cargoWeight = (productinfo.getJSONObject(i).getString("cargo_weight") == null || productinfo.getJSONObject(i).getString("cargo_weight").isEmpty() || productinfo.getJSONObject(i).getString("cargo_weight").equals("")) ? getResources().getString(R.string.text_txt0) : productinfo.getJSONObject(i).getString("cargo_weight").trim();
                    if (productinfo.getJSONObject(i).getString("barcode") != null) {
                        bourcode = productinfo.getJSONObject(i).getString("barcode").trim();
                    }
                    // An empty merchant_category defaults to '11'.
                    String ncat = (productinfo.getJSONObject(i).getString("merchant_category") == null || productinfo.getJSONObject(i).getString("merchant_category").isEmpty() || productinfo.getJSONObject(i).getString("merchant_category").equals("")) ? "11" : productinfo.getJSONObject(i).getString("merchant_category").trim();
                    String cargoSpace = "0";
                    // A missing or null isvat gets the fixed default text; a missing iscitytax,
                    // stock location, dismiss category, image, barcodenoat or classificationCode
                    // becomes empty.
                    String isvat = productinfo.getJSONObject(i).has("isvat") ? productinfo.getJSONObject(i).getString("isvat") : "НӨАТ тооцох";
                    if (isvat == null) {
                        isvat = "НӨАТ тооцох";
                    }
                    String iscitytax = productinfo.getJSONObject(i).has("iscitytax") ? productinfo.getJSONObject(i).getString("iscitytax") : "";
                    String stock_location = productinfo.getJSONObject(i).has("stock_location_code") ? productinfo.getJSONObject(i).getString("stock_location_code") : "";
                    String dismiss_category = productinfo.getJSONObject(i).has("dismiss_category_code") ? productinfo.getJSONObject(i).getString("dismiss_category_code") : "";
                    if (productinfo.getJSONObject(i).has("cargo_space")) {
                        cargoSpace = productinfo.getJSONObject(i).getString("cargo_space");
                    }
                    String img = productinfo.getJSONObject(i).has("image") ? productinfo.getJSONObject(i).getString("image") : "";
                    String barcodeNoAt = productinfo.getJSONObject(i).has("barcodenoat") ? productinfo.getJSONObject(i).getString("barcodenoat") : "";
                    String mclassificationCode = productinfo.getJSONObject(i).has("classificationCode") ? productinfo.getJSONObject(i).getString("classificationCode") : "";
                    // The fields from isactive to cityPayer are read only when the object has
                    // is_special; otherwise each gets the default shown.
                    String is_special = productinfo.getJSONObject(i).has("is_special") ? productinfo.getJSONObject(i).getString("is_special") : "үгүй";
                    String isactive = productinfo.getJSONObject(i).has("is_special") ? productinfo.getJSONObject(i).getString("isactive") : "тийм";
                    String factoryline = productinfo.getJSONObject(i).has("is_special") ? productinfo.getJSONObject(i).getString("factoryline") : "";
                    String productgroup_code = productinfo.getJSONObject(i).has("is_special") ? productinfo.getJSONObject(i).getString("productgroup_code") : "";
                    String group_code = productinfo.getJSONObject(i).has("is_special") ? productinfo.getJSONObject(i).getString("group_code") : "";
                    String cityPayer = productinfo.getJSONObject(i).has("is_special") ? productinfo.getJSONObject(i).getString("cityPayer") : "үгүй";
                    // Argument order matters: the 8th slot takes treasurer_last_qnty, the value
                    // IDTaskUpQntyNew writes to base_purchase_price; the 10th (textfield) and 17th
                    // (selected) slots are empty; '&quot;' is removed from the name; and rownum
                    // passes through a double, so '7' becomes '7.0'.
                    Products newproduct = new Products(productinfo.getJSONObject(i).getString("code").trim(), productinfo.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim().replaceAll("&quot;", ""), productinfo.getJSONObject(i).getString("descr"), productinfo.getJSONObject(i).getString("category_code").trim(), productinfo.getJSONObject(i).getString("unit_code").trim(), productinfo.getJSONObject(i).getString("brand_code").trim(), productinfo.getJSONObject(i).getString("base_sale_price").trim(), productinfo.getJSONObject(i).getString("treasurer_last_qnty").trim(), bourcode, "", productinfo.getJSONObject(i).getString("last_qnty").trim(), productinfo.getJSONObject(i).getString("created_date"), productinfo.getJSONObject(i).getString("last_update"), getResources().getString(R.string.text_txt0), "", String.valueOf(commonUtilities.ConvertStringToDouble(productinfo.getJSONObject(i).getString("rownum"))), "", cargoWeight, ncat, isvat, iscitytax, stock_location, dismiss_category, cargoSpace, img, barcodeNoAt, mclassificationCode, is_special, isactive, factoryline, productgroup_code, group_code, cityPayer);
                    downloadedProducts.add(newproduct);
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "IN19");
                e.printStackTrace();
                // A malformed reply clears downloadOk, which keeps any rows parsed before the
                // error from being inserted.
                resultCode = 101;
                downloadOk = false;
            }
        }
        if (resultCode != 100) {
            errorMessages.add(getResources().getString(R.string.text_prpductlist_download_error) + "  C" + resultCode);
        }
        // Only a parsed, non-empty download replaces the table, so a failed request keeps the
        // previous products.
        if (downloadOk && downloadedProducts.size() > 0) {
            SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
            db.delete("inv_product", "treasurer_code= ?", new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.appinfo_inv_product_insert));
            db.beginTransaction();
            getResources().getString(R.string.text_txt0);
            for (int i2 = 0; i2 < downloadedProducts.size(); i2++) {
                // rownum is stored as text: values up to 9 get the text_txt0 string in front, e.g.
                // 3 is stored as text_txt0 followed by '3.0', while 12 is stored as '12.0'.
                double currentRownum = commonUtilities.ConvertStringToDouble(((Products) downloadedProducts.get(i2)).getRownum());
                String m_rownum = String.valueOf(currentRownum);
                if (currentRownum <= 9.0d) {
                    m_rownum = getResources().getString(R.string.text_txt0) + String.valueOf(currentRownum);
                }
                // A product stays selected if it was selected before, has a positive base purchase
                // price or last quantity, or the user's work type equals dtpsa_tugeeltmeneger;
                // otherwise it is stored as text_txt0.
                String selected = selectedProductCodes.containsKey(((Products) downloadedProducts.get(i2)).getCode()) ? getResources().getString(R.string.text_txt1) : getResources().getString(R.string.text_txt0);
                if (commonUtilities.ConvertStringToDouble(((Products) downloadedProducts.get(i2)).getBase_purchase_price()) > 0.0d) {
                    selected = getResources().getString(R.string.text_txt1);
                }
                if (commonUtilities.ConvertStringToDouble(((Products) downloadedProducts.get(i2)).getLast_qnty()) > 0.0d) {
                    selected = getResources().getString(R.string.text_txt1);
                }
                if (sessionManager.getString(getResources().getString(R.string.loginPrefs_work_type), "").equals(getResources().getString(R.string.dtpsa_tugeeltmeneger))) {
                    selected = getResources().getString(R.string.text_txt1);
                }
                // Bindings follow the insert statement's 32 placeholders: position 14 is the
                // treasurer code, 16 and 17 the computed rownum and selected values.
                stmt.clearBindings();
                stmt.bindString(1, ((Products) downloadedProducts.get(i2)).getCode());
                stmt.bindString(2, ((Products) downloadedProducts.get(i2)).getName());
                stmt.bindString(3, ((Products) downloadedProducts.get(i2)).getDescr());
                stmt.bindString(4, ((Products) downloadedProducts.get(i2)).getCategory_code());
                stmt.bindString(5, ((Products) downloadedProducts.get(i2)).getUnit_code());
                stmt.bindString(6, ((Products) downloadedProducts.get(i2)).getBrand_code());
                stmt.bindString(7, ((Products) downloadedProducts.get(i2)).getBase_sale_price());
                stmt.bindString(8, ((Products) downloadedProducts.get(i2)).getBase_purchase_price());
                stmt.bindString(9, ((Products) downloadedProducts.get(i2)).getBarcode());
                stmt.bindString(10, ((Products) downloadedProducts.get(i2)).getTextfield());
                stmt.bindString(11, ((Products) downloadedProducts.get(i2)).getLast_qnty());
                stmt.bindString(12, ((Products) downloadedProducts.get(i2)).getCreated_date());
                stmt.bindString(13, ((Products) downloadedProducts.get(i2)).getLast_update());
                stmt.bindString(14, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                stmt.bindString(15, ((Products) downloadedProducts.get(i2)).getImage());
                stmt.bindString(16, m_rownum);
                stmt.bindString(17, selected);
                stmt.bindString(18, ((Products) downloadedProducts.get(i2)).getCargo_weight());
                stmt.bindString(19, ((Products) downloadedProducts.get(i2)).getMerchant_category());
                stmt.bindString(20, ((Products) downloadedProducts.get(i2)).getIsvat());
                stmt.bindString(21, ((Products) downloadedProducts.get(i2)).getIscitytax());
                stmt.bindString(22, ((Products) downloadedProducts.get(i2)).getStock_location());
                stmt.bindString(23, ((Products) downloadedProducts.get(i2)).getDismiss_category());
                stmt.bindString(24, ((Products) downloadedProducts.get(i2)).getCargo_space());
                stmt.bindString(25, ((Products) downloadedProducts.get(i2)).getBarcodenoat());
                stmt.bindString(26, ((Products) downloadedProducts.get(i2)).getClassificationCode());
                stmt.bindString(27, ((Products) downloadedProducts.get(i2)).getIs_special());
                stmt.bindString(28, ((Products) downloadedProducts.get(i2)).getIsactive());
                stmt.bindString(29, ((Products) downloadedProducts.get(i2)).getFactoryline());
                stmt.bindString(30, ((Products) downloadedProducts.get(i2)).getProductgroup_code());
                stmt.bindString(31, ((Products) downloadedProducts.get(i2)).getGroup_code());
                stmt.bindString(32, ((Products) downloadedProducts.get(i2)).getCityPayer());
                stmt.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Parses units in one of two reply formats, chosen by the stored version index: for 1 it reads
     * errorcode like the other steps, otherwise it relies on count and reports failures with
     * errorSuffix. In both cases the product_unit rows are replaced only when at least one unit
     * was parsed, so a failed download keeps the old units.
     */
    public void IDTaskPu(String result) {
        int count = 0;
        downloadedUnits.clear();
        if (sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0) == 1) {
            resultCode = 101;
            if (result.equals("")) {
                downloadOk = false;
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    commonUtilities.ConvertStringToInteger(mainObject.getString("count"));
                    resultCode = commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                    JSONArray punit = mainObject.getJSONArray("punit");
                    for (int i = 0; i < punit.length(); i++) {
                        ProductUnit productUnit = new ProductUnit(punit.getJSONObject(i).getString("code").trim(), punit.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim());
                        downloadedUnits.add(productUnit);
                    }
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "IN50");
                    e.printStackTrace();
                    resultCode = 101;
                    // A JSON error discards the units parsed so far, so a partial list is never
                    // saved in this format.
                    downloadedUnits.clear();
                }
            }
            if (resultCode != 100) {
                errorMessages.add(getResources().getString(R.string.text_produnit_download_error) + "  C" + resultCode);
            }
        } else {
            downloadOk = true;
            if (result.equals("")) {
                downloadOk = false;
            } else {
                JSONObject mainObject2 = null;
                try {
                    mainObject2 = new JSONObject(result);
                    count = commonUtilities.ConvertStringToInteger(mainObject2.getString("count"));
                } catch (JSONException e2) {
                    AppController.getInstance().trackException(e2, "IN50");
                    e2.printStackTrace();
                }
                JSONArray punit2 = null;
                // In the older format a count of 0 leaves the array null and marks the step
                // failed.
                if (count > 0) {
                    try {
                        punit2 = mainObject2.getJSONArray("punit");
                    } catch (JSONException e3) {
                        AppController.getInstance().trackException(e3, "IN51");
                        e3.printStackTrace();
                    }
                }
                if (punit2 != null) {
                    // In the older format a malformed entry is skipped and the others are still
                    // kept.
                    for (int i2 = 0; i2 < punit2.length(); i2++) {
                        try {
                            ProductUnit productUnit2 = new ProductUnit(punit2.getJSONObject(i2).getString("code").trim(), punit2.getJSONObject(i2).getString(getResources().getString(R.string.loginPrefs_name)).trim());
                            downloadedUnits.add(productUnit2);
                        } catch (JSONException e22) {
                            AppController.getInstance().trackException(e22, "IN52");
                            e22.printStackTrace();
                        }
                    }
                } else {
                    downloadOk = false;
                }
            }
            if (!downloadOk) {
                downloadOk = true;
                errorMessages.add(getResources().getString(R.string.text_produnit_download_error) + "  " + errorSuffix);
            }
        }
        if (downloadedUnits.size() > 0) {
            SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
            db.delete("product_unit", "treasurer_code=?", new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.appinfo_inv_product_ins_product_unit));
            db.beginTransaction();
            for (int i3 = 0; i3 < downloadedUnits.size(); i3++) {
                stmt.clearBindings();
                stmt.bindString(1, ((ProductUnit) downloadedUnits.get(i3)).getCode());
                stmt.bindString(2, ((ProductUnit) downloadedUnits.get(i3)).getName());
                stmt.bindString(3, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                stmt.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Applies each configuration object to the local company row with a bound update and copies
     * name, work phone and working hours into the session. A failed update is logged and the
     * session values are still written.
     */
    public void IDTaskUsrConfigNew(String result) {
        resultCode = 101;
        if (result.equals("")) {
            resultCode = 101;
        } else {
            try {
                JSONObject mainObject = new JSONObject(result);
                commonUtilities.ConvertStringToInteger(mainObject.getString("count"));
                resultCode = commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                JSONArray configs = mainObject.getJSONArray("configs");
                SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
                for (int i = 0; i < configs.length(); i++) {
                    // The statement has 15 placeholders: one directly after the first stored text,
                    // thirteen listed here, and one after the closing stored text for the
                    // treasurer code; updateArgs supplies them in that order.
                    String updateQuery = getResources().getString(R.string.appinfo_inv_product_upd_logo) + "?" + ", name=?" + ", dans=?" + ", workphone=?, phone=?" + ", sync_setting=?, bonuscard=?" + ", horgodol=?, netrequired=?" + ", worktime_end=?, worktime_start=?" + ", check_photo=?, work_type=?" + ", average_ship=? " + getResources().getString(R.string.appinfo_inv_product_upd_logo1) + "?";
                    // Working hours get ':00' appended, so '18:30' is stored as '18:30:00' in both
                    // the table and the session.
                    Object[] updateArgs = new Object[]{configs.getJSONObject(i).getString("logo").trim(), configs.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)).trim(), configs.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_dans)).trim(), configs.getJSONObject(i).getString("wp"), configs.getJSONObject(i).getString("phone").trim(), configs.getJSONObject(i).getString("sync_setting").trim(), configs.getJSONObject(i).getString("bonuscard").trim(), configs.getJSONObject(i).getString("horgodol").trim(), configs.getJSONObject(i).getString("netrequired").trim(), configs.getJSONObject(i).getString("worktime_end") + ":00", configs.getJSONObject(i).getString("worktime_start") + ":00", configs.getJSONObject(i).getString("check_photo").trim(), configs.getJSONObject(i).getString("work_type"), configs.getJSONObject(i).getString("average_ship"), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                    try {
                        db.execSQL(updateQuery, updateArgs);
                    } catch (SQLException e) {
                        AppController.getInstance().trackException(e, "IN57");
                        e.printStackTrace();
                    }
                    sessionManager.putString(getResources().getString(R.string.loginPrefs_name), configs.getJSONObject(i).getString(getResources().getString(R.string.loginPrefs_name)));
                    sessionManager.putString(getResources().getString(R.string.loginPrefs_workphone), configs.getJSONObject(i).getString("wp"));
                    sessionManager.putString(getResources().getString(R.string.loginPrefs_sworktime_end), configs.getJSONObject(i).getString("worktime_end") + ":00");
                    sessionManager.putString(getResources().getString(R.string.loginPrefs_sworktime_start), configs.getJSONObject(i).getString("worktime_start") + ":00");
                }
                db.close();
            } catch (JSONException e2) {
                AppController.getInstance().trackException(e2, "IN55");
                e2.printStackTrace();
                resultCode = 101;
            }
        }
        // A failure adds error C and the code and leaves downloadOk true for the next step.
        if (resultCode != 100) {
            downloadOk = true;
            errorMessages.add(getResources().getString(R.string.text_company_download_error) + "  C" + resultCode);
        }
    }

    /**
     * Writes back only the products whose selected value differs from the textfield value they
     * were loaded with, i.e. those changed since loading, with one bound update each. A failed
     * update is logged and the loop continues.
     */
    public void SaveChangedData() {
        products.size();
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        for (int i = 0; i < products.size(); i++) {
            if (!((Products) products.get(i)).getTextfield().equals(((Products) products.get(i)).getSelected())) {
                String qry = getResources().getString(R.string.appinfo_inv_product_upd_selec) + "?  where code=? and treasurer_code=?";
                Object[] qryArgs = new Object[]{((Products) products.get(i)).getSelected(), ((Products) products.get(i)).getCode(), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                try {
                    db.execSQL(qry, qryArgs);
                } catch (SQLException e) {
                    AppController.getInstance().trackException(e, "IN65");
                    e.printStackTrace();
                }
            }
        }
        db.close();
    }

    /**
     * Shows a blocking progress dialog, saves on a worker thread, then closes the dialog and
     * finishes the activity on the UI thread, so finish only runs after the save has returned.
     */
    public void SaveThreadChangedData() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.text_save_data_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread(new Runnable() {
            public void run() {
                SaveChangedData();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Worker-thread half of updateSyncStatus: logs the download into the system info table,
     * reloads products and units for the session's price list in rownum order, and runs the two
     * cleanup statements built from the codes it sees. Unlike GetFristTimeData it ignores
     * sortColumn and the spinner's price list.
     */
    public void SetUpdateVaLS() {
        products.clear();
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        // The timestamp is formatted with the default locale, which onCreate set.
        String CURRENT_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        String datainfo = "";
        // firstLoad chooses the 'downloaded' text when the list was empty before and the 'updated'
        // text otherwise; the rest of the row is the same.
        if (firstLoad) {
            // Values are quoted straight into the SQL text; the group code falls back to the
            // treasurer code when none is stored.
            datainfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + CURRENT_TIMESTAMP + "','" + getResources().getString(R.string.text_prod_infodownloaded) + " ','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")) + "','7,1',1,'" + System.currentTimeMillis() + "','" + sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
        } else {
            datainfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + CURRENT_TIMESTAMP + "','" + getResources().getString(R.string.text_prod_infoupdated) + " ','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")) + "','7,1',1,'" + System.currentTimeMillis() + "','" + sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
        }
        try {
            db.execSQL(datainfo);
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, "IN67");
            e.printStackTrace();
        }
        HashMap hmunitcode = new HashMap();
        HashMap hmbrandcode = new HashMap();
        String unitcodes = "";
        String brandcodes = "";
        Cursor cursor = db.rawQuery(getResources().getString(R.string.appinfo_inv_product_sel) + " ORDER BY rownum ASC", new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002"), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    if (lastUpdateTime.compareTo(cursor.getString(cursor.getColumnIndex("last_update"))) < 0) {
                        lastUpdateTime = cursor.getString(cursor.getColumnIndex("last_update"));
                    }
                    Products newproduct = new Products(cursor.getString(0), cursor.getString(0) + " " + cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(16), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getString(22), cursor.getString(23), cursor.getString(cursor.getColumnIndex("img")), cursor.getString(24), cursor.getString(25), cursor.getString(26), cursor.getString(27), cursor.getString(28), cursor.getString(29), cursor.getString(30), cursor.getString(31));
                    products.add(newproduct);
                    // unitcodes gathers each distinct column-3 value and brandcodes each distinct
                    // column-5 value, quoted and comma-joined; e.g. the values A, B, A give
                    // 'A','B'. The maps only prevent repeats.
                    if (!hmbrandcode.containsKey(cursor.getString(3))) {
                        hmbrandcode.put(cursor.getString(3), cursor.getString(3));
                        if (unitcodes.equals("")) {
                            unitcodes = "'" + cursor.getString(3) + "'";
                        } else {
                            unitcodes = unitcodes + ",'" + cursor.getString(3) + "'";
                        }
                    }
                    if (!hmunitcode.containsKey(cursor.getString(5))) {
                        hmunitcode.put(cursor.getString(5), cursor.getString(5));
                        if (brandcodes.equals("")) {
                            brandcodes = "'" + cursor.getString(5) + "'";
                        } else {
                            brandcodes = brandcodes + ",'" + cursor.getString(5) + "'";
                        }
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        // The code list is appended to the stored category statement and the closing parenthesis
        // is added here; with no products neither statement runs.
        if (unitcodes.length() > 0) {
            String qry = getResources().getString(R.string.appinfo_inv_product_cat_delbyproduct) + unitcodes + ")";
            try {
                db.execSQL(qry);
            } catch (SQLException e2) {
                e2.printStackTrace();
            }
        }
        // Same for the brand statement, using the column-5 codes.
        if (brandcodes.length() > 0) {
            String qry2 = getResources().getString(R.string.appinfo_inv_product_brend_delbyproduct) + brandcodes + ")";
            try {
                db.execSQL(qry2);
            } catch (SQLException e22) {
                e22.printStackTrace();
            }
        }
        // Units are reloaded after the products so the new adapter gets both lists from the same
        // pass.
        productUnits.clear();
        Cursor unitCursor = db.rawQuery(getResources().getString(R.string.dtpsa_name_product), new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
        if (unitCursor != null) {
            if (unitCursor.getCount() > 0) {
                unitCursor.moveToFirst();
                while (!unitCursor.isAfterLast()) {
                    ProductUnit p = new ProductUnit(unitCursor.getString(0), unitCursor.getString(1));
                    productUnits.add(p);
                    unitCursor.moveToNext();
                }
            }
            unitCursor.close();
        }
        db.close();
    }

    /**
     * Reads the whole reply into memory, then creates or overwrites the file at prefixPath. Errors
     * are reported to AppController and not rethrown, so the caller cannot tell success from
     * failure.
     */
    public void downloadFile(String weburl, String prefixPath) {
        try {
            File file = new File(prefixPath);
            URL url = new URL(weburl);
            DataInputStream dataInputStream = new DataInputStream(url.openStream());
            // Read to the end, as a reply may come without a length.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[3072];
            int n;
            while ((n = dataInputStream.read(chunk)) != -1) {
                bytes.write(chunk, 0, n);
            }
            byte[] buffer = bytes.toByteArray();
            dataInputStream.close();
            DataOutputStream output = new DataOutputStream(new FileOutputStream(file));
            output.write(buffer);
            output.flush();
            output.close();
        } catch (FileNotFoundException e) {
            AppController.getInstance().trackException(e, "IN63");
            e.printStackTrace();
        } catch (IOException e2) {
            AppController.getInstance().trackException(e2, "IN64");
            e2.printStackTrace();
        }
    }

    /**
     * Sixth step of the full refresh: fetches dismiss comments after brands; IDTaskDCNew stores
     * them and the product list is requested next.
     */
    public void getDismissCommentsNew() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        downloadMode = 1;
        if (cd.isConnectingToInternet()) {
            HttpAsyncTaskDismissCommentGetNew httpAsyncTaskDismissCommentGetNew = new HttpAsyncTaskDismissCommentGetNew();
            String[] strArr = new String[1];
            strArr[0] = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + commonUtilities.GetStringData(sessionData.getdismisscomment(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
            httpAsyncTaskDismissCommentGetNew.execute(strArr);
        }
    }

    /**
     * For the scanner request, the text stored in the session under barcodefrom becomes the search
     * text, which fires the filter watcher; an empty value brings a toast instead. Every other
     * request code shows the same toast whatever resultCode2 is.
     */
    protected void onActivityResult(int requestCode, int resultCode2, Intent data) {
        super.onActivityResult(requestCode, resultCode2, data);
        if (requestCode == BARCODE_REQUEST_CODE) {
            // The key is emptied before the scanner starts, so an empty value here means nothing
            // was stored by the scan.
            if (!sessionManager.getString(getResources().getString(R.string.session_KEY_IS_barcodefrom), "").equals("")) {
                searchEditText.setText(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_barcodefrom), ""));
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode2 == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_errorbarcodeanotworking), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back does not close the screen directly: it clears the two session flags and any search,
     * then saves selections and finishes through SaveThreadChangedData. A press within 3 seconds
     * of the last debounced click is ignored.
     */
    public void onBackPressed() {
        if (SystemClock.elapsedRealtime() - lastClickTime >= 3000) {
            lastClickTime = SystemClock.elapsedRealtime();
            sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
            sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
            // An open search is closed and its keyboard hidden before the save begins.
            if (searchEditText.getText().toString().length() > 0) {
                searchLayoutBefore.setVisibility(View.VISIBLE);
                searchLayoutAfter.setVisibility(View.GONE);
                searchEditText.setText("");
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
            SaveThreadChangedData();
        }
    }

    /**
     * Sets up views and handlers and loads the price lists; the product list itself is loaded when
     * the spinner reports its selection, through GetViewDataScreen, which also closes the loading
     * dialog shown here.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the locale named by text_en the default, which later lowercasing and date
        // formatting use.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_products);
        sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        updateButton = (Button) findViewById(R.id.updatebuttonproduct);
        Button itemSetupButton = (Button) findViewById(R.id.itemsetupbutton);
        searchLayoutBefore = (LinearLayout) findViewById(R.id.itemsearchlayoutbefore);
        searchLayoutAfter = (LinearLayout) findViewById(R.id.itemsearchlayoutafter);
        searchLayoutAfter.setVisibility(View.GONE);
        searchEditText = (EditText) findViewById(R.id.search);
        // 'input_method' is the value of Context.INPUT_METHOD_SERVICE.
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        clearSearchButton = (Button) findViewById(R.id.itemsearchtxtclear);
        barcodeScanButton = (Button) findViewById(R.id.barcodescan);
        priceListSpinner = (Spinner) findViewById(R.id.pricelist_spinner);
        searchLabel = (TextView) findViewById(R.id.itemtextSearch);
        quantityFilterMode = getResources().getString(R.string.text_txt0);
        int deviceVer = Build.VERSION.SDK_INT;
        // On Android versions after UPSIDE_DOWN_CAKE the header gets a 35 dp top margin and the
        // footer a 50 dp bottom margin; dp are converted with the display density, e.g. 35 dp at
        // density 2.0 is 70 px.
        if (deviceVer > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout r1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
            RelativeLayout r2 = (RelativeLayout) findViewById(R.id.productfooter);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) r1.getLayoutParams();
            params1.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f, r1.getResources().getDisplayMetrics());
            r1.setLayoutParams(params1);
            LinearLayout.LayoutParams params12 = (LinearLayout.LayoutParams) r2.getLayoutParams();
            params12.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, r2.getResources().getDisplayMetrics());
            r2.setLayoutParams(params12);
        }
        sessionData = new GetSessionData();
        errorMessages.clear();
        priceListNames = new ArrayList();
        priceListCodes = new ArrayList();
        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        // Each row gives the code in column 0 and the name in column 1; the position of the row
        // whose code equals the session price code becomes the initial selection, or 0 when none
        // matches.
        Cursor cursorpl = db.rawQuery(getResources().getString(R.string.dtpsa_select_pricelist), new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
        priceListIndex = 0;
        if (cursorpl != null) {
            if (cursorpl.getCount() > 0) {
                cursorpl.moveToFirst();
                priceListNames.clear();
                priceListCodes.clear();
                while (!cursorpl.isAfterLast()) {
                    priceListNames.add(cursorpl.getString(1).trim());
                    priceListCodes.add(cursorpl.getString(0).trim());
                    if (cursorpl.getString(0).equals(sessionManager.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002"))) {
                        priceListIndex = cursorpl.getPosition();
                    }
                    cursorpl.moveToNext();
                }
            }
            cursorpl.close();
        }
        db.close();
        // The spinner shows the names; the codes stay in the parallel list and are looked up by
        // position on selection.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, (List<String>) priceListNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        priceListSpinner.setAdapter(adapter);
        priceListSpinner.setSelection(priceListIndex);
        AppController.getInstance().trackScreenView("Бараа");
        // Stores this instance in a static field of MainActivity.
        MainActivity.curopenactivity = this;
        gpsTracker = new GPSTracker(this);
        firstInstall = false;
        // rownum is the default; the three checks below pick rownum, the name column or code from
        // the stored sort preference, and an unknown value keeps rownum.
        sortColumn = "rownum";
        if (sessionManager.getString(getResources().getString(R.string.appconfig_productsort), getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_erembeer))) {
            sortColumn = "rownum";
        }
        if (sessionManager.getString(getResources().getString(R.string.appconfig_productsort), getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_nereer))) {
            sortColumn = getResources().getString(R.string.loginPrefs_name);
        }
        if (sessionManager.getString(getResources().getString(R.string.appconfig_productsort), getResources().getString(R.string.dtpsa_erembeer)).equals(getResources().getString(R.string.dtpsa_kodoor))) {
            sortColumn = "code";
        }
        sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), true);
        sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
        // Created before any load so that GetFristTimeData can add to it.
        selectedProductCodes = new HashMap();
        productListView = (ListView) findViewById(R.id.listviewproduct);
        productCountView = (TextView) findViewById(R.id.productsnums);
        productFooter = (RelativeLayout) findViewById(R.id.productfooter);
        productCountView.setText(getResources().getString(R.string.produncts_allnum_txt) + " 0");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.text_loca_data_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // A selection within 1000 ms of the previous accepted one is dropped; otherwise the list
        // is reloaded for the code at the spinner position.
        priceListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                long millis2 = SystemClock.elapsedRealtime();
                if (millis2 - lastSpinnerClickTime >= 1000) {
                    lastSpinnerClickTime = SystemClock.elapsedRealtime();
                    GetViewDataScreen((String) priceListCodes.get(priceListSpinner.getSelectedItemPosition()));
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Toggles the list between all products and those with a stock quantity
        productFooter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // salecount counts products with a positive base purchase price; when there are
                // none the filter mode is reset to text_txt0 without calling the adapter.
                int salecount = 0;
                if (productsAdapter != null) {
                    for (int i = 0; i < products.size(); i++) {
                        if (commonUtilities.ConvertStringToDouble(((Products) products.get(i)).getBase_purchase_price()) > 0.0d) {
                            salecount++;
                        }
                    }
                    if (salecount > 0) {
                        // From text_txt0 it switches to the in-stock view and shows salecount;
                        // from any other value it switches back and shows the formatted total.
                        if (quantityFilterMode.equals(getResources().getString(R.string.text_txt0))) {
                            quantityFilterMode = getResources().getString(R.string.text_txt1);
                            productsAdapter.filterByQnty(quantityFilterMode);
                            int _salecount = salecount;
                            productCountView.setText(getResources().getString(R.string.produncts_allnum_lastqnt_txt) + " " + _salecount);
                            return;
                        }
                        quantityFilterMode = getResources().getString(R.string.text_txt0);
                        productsAdapter.filterByQnty(quantityFilterMode);
                        productCountView.setText(getResources().getString(R.string.produncts_allnum_txt) + commonUtilities.SetFormatView(products.size()));
                        return;
                    }
                    quantityFilterMode = getResources().getString(R.string.text_txt0);
                    productCountView.setText(getResources().getString(R.string.produncts_allnum_txt) + commonUtilities.SetFormatView(products.size()));
                }
            }
        });
        // Same exit path as onBackPressed, sharing its 3000 ms debounce and lastClickTime.
        itemSetupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime >= 3000) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isEditble), false);
                    sessionManager.putBoolean(getResources().getString(R.string.loginPrefs_isMobileDataEnabled), false);
                    if (searchEditText.getText().toString().length() > 0) {
                        searchLayoutBefore.setVisibility(View.VISIBLE);
                        searchLayoutAfter.setVisibility(View.GONE);
                        searchEditText.setText("");
                        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    }
                    SaveThreadChangedData();
                }
            }
        });
        commonUtilities = new CommonUtilities();
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Uses the 1000 ms window of lastClickTime, shorter than the exit paths' 3000 ms.
                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    // Connectivity is checked first so the action dialog never opens offline.
                    if (!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                        return;
                    }
                    encryptedUserInfo = GetUsrInfo();
                    GetSessionData getSessionData = sessionData;
                    String string = sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackBuildDEVICE), "");
                    // The session's login fields, a token from getToken(3) and the version index
                    // are combined by getstrlogin, then encrypted and hex-encoded into the payload
                    // every download posts.
                    encryptedPayload = getSessionData.getstrlogin(string, CommonUtilities.getToken(3), sessionManager.getString(getResources().getString(R.string.session_KEY_IS_USERNAME_MAINUSER), ""), sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), ""), sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklat), ""), sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklan), ""), sessionManager.getString(getResources().getString(R.string.session_KEY_IS_trackversion), ""), sessionManager.getString(getResources().getString(R.string.session_KEY_IS_appid), ""), sessionManager.getString(getResources().getString(R.string.session_KEY_IS_sessionid), ""), sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracktimesetid), ""), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), ""), sessionManager.getString(getResources().getString(R.string.session_KEY_IS_tracklockpremname), ""), sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0));
                    MyCrypto myCrypto = new MyCrypto(ProductsActivity.this);
                    try {
                        encryptedPayload = MyCrypto.bytesToHex(myCrypto.encrypt(encryptedPayload));
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppController.getInstance().trackException(e, "L5");
                    }
                    AlertDialog.Builder abld2 = new AlertDialog.Builder(ProductsActivity.this);
                    abld2.setTitle(getResources().getString(R.string.text_choose_select_action));
                    abld2.setIcon(R.drawable.ic_launcher);
                    abld2.setCancelable(false);
                    // Index 0 starts the full refresh, 1 the stock-quantity update, 2 the
                    // price-detail update and 3 the image download.
                    final CharSequence[] actions = {getResources().getString(R.string.p_app_download_prod_all), getResources().getString(R.string.p_app_download_prod_uldegdel), getResources().getString(R.string.p_app_download_prod_une), "Барааны зураг таталт"};
                    abld2.setSingleChoiceItems(actions, -1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            Toast.makeText(ProductsActivity.this, getResources().getString(R.string.select_device) + " " + String.valueOf(actions[item]), Toast.LENGTH_SHORT).show();
                            // Errors from an earlier run are dropped so the final report covers
                            // only this chain.
                            errorMessages.clear();
                            downloadChoiceIndex = item;
                            dialog.dismiss();
                            // Any dialog still open is closed before a new one is created, so only
                            // one progress dialog is showing.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            progressDialog = new ProgressDialog(ProductsActivity.this);
                            if (item == 0) {
                                progressDialog.setMessage(getResources().getString(R.string.text_download_prod));
                            } else if (item == 1) {
                                progressDialog.setMessage(getResources().getString(R.string.text_download_prod_lastqnty));
                            } else if (item == 2) {
                                progressDialog.setMessage(getResources().getString(R.string.text_download_pricedetail));
                            } else {
                                progressDialog.setMessage(getResources().getString(R.string.text_download_picdownload));
                            }
                            progressDialog.setIndeterminate(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            // A reachability request to the check-date endpoint runs first; only
                            // its success starts the chosen chain.
                            HttpAsyncisURLReachableNew task = new HttpAsyncisURLReachableNew();
                            String[] strArr = new String[1];
                            StringBuilder append = new StringBuilder().append(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), ""));
                            strArr[0] = append.append(commonUtilities.GetStringData(sessionData.getcheckdate(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))).toString();
                            task.execute(strArr);
                        }
                    });
                    abld2.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Closing the dialog without a choice starts nothing and leaves no old
                            // errors behind.
                            errorMessages.clear();
                            dialog.dismiss();
                        }
                    });
                    abld2.create().show();
                }
            }
        });
        searchLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opening the search swaps the two search layouts, empties the box and shows the
                // keyboard.
                searchLayoutAfter.setVisibility(View.VISIBLE);
                searchLayoutBefore.setVisibility(View.GONE);
                searchEditText.setText("");
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                inputMethodManager.showSoftInput(searchEditText, 0);
            }
        });
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                searchLayoutBefore.setVisibility(View.VISIBLE);
                searchLayoutAfter.setVisibility(View.GONE);
                searchEditText.setText("");
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        });
        barcodeScanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The session key is emptied before the scanner starts so a stale code cannot be
                // taken as a new scan.
                sessionManager.putString(getResources().getString(R.string.session_KEY_IS_barcodefrom), "");
                startActivityForResult(new Intent(ProductsActivity.this, BarcodeScannerActivity.class), BARCODE_REQUEST_CODE);
            }
        });
    }

    /**
     * A dialog still showing when the activity is destroyed would leak its window, so it is
     * dismissed here.
     */
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Inserts a system info row with the message, the group code (or the treasurer code), the tag
     * '143,124' and the current time; the message is quoted straight into the SQL text. A failed
     * insert is reported to AppController using the message as its tag.
     */
    public void setlog(String error) {
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        String datainfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + commonUtilities.getDate() + "','" + error + "','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")) + "','143,124',1,'" + System.currentTimeMillis() + "','" + sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
        try {
            db.execSQL(datainfo);
        } catch (SQLException e) {
            AppController.getInstance().trackException(e, error);
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * Final step of the stock-quantity action, run on the UI thread from IDTaskUpQntyNew: reloads
     * products and units for the session price list in rownum order, runs the category and brand
     * statements, logs the update, rebinds the list and, when the auto-update flag is set, records
     * the end of the current day and clears the flag.
     */
    public void updateStQnty() {
        products.clear();
        String query = getResources().getString(R.string.appinfo_inv_product_sel) + "  ORDER BY rownum ASC";
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002"), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
        HashMap hmunitcode = new HashMap();
        HashMap hmbrandcode = new HashMap();
        // Moves the spinner back to the session price list to match the rows reloaded here.
        priceListSpinner.setSelection(priceListIndex);
        String unitcodes = "";
        String brandcodes = "";
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    if (lastUpdateTime.compareTo(cursor.getString(cursor.getColumnIndex("last_update"))) < 0) {
                        lastUpdateTime = cursor.getString(cursor.getColumnIndex("last_update"));
                    }
                    Products newproduct = new Products(cursor.getString(0), cursor.getString(0) + " " + cursor.getString(cursor.getColumnIndex(getResources().getString(R.string.loginPrefs_name))), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(16), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19), cursor.getString(20), cursor.getString(21), cursor.getString(22), cursor.getString(23), cursor.getString(cursor.getColumnIndex("img")), cursor.getString(24), cursor.getString(25), cursor.getString(26), cursor.getString(27), cursor.getString(28), cursor.getString(29), cursor.getString(30), cursor.getString(31));
                    products.add(newproduct);
                    // Same code gathering as in SetUpdateVaLS: distinct column-3 values for the
                    // category statement, distinct column-5 values for the brand statement.
                    if (!hmbrandcode.containsKey(cursor.getString(3))) {
                        hmbrandcode.put(cursor.getString(3), cursor.getString(3));
                        if (unitcodes.equals("")) {
                            unitcodes = "'" + cursor.getString(3) + "'";
                        } else {
                            unitcodes = unitcodes + ",'" + cursor.getString(3) + "'";
                        }
                    }
                    if (!hmunitcode.containsKey(cursor.getString(5))) {
                        hmunitcode.put(cursor.getString(5), cursor.getString(5));
                        if (brandcodes.equals("")) {
                            brandcodes = "'" + cursor.getString(5) + "'";
                        } else {
                            brandcodes = brandcodes + ",'" + cursor.getString(5) + "'";
                        }
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        if (unitcodes.length() > 0) {
            String qry = getResources().getString(R.string.appinfo_inv_product_cat_delbyproduct) + unitcodes + ")";
            try {
                db.execSQL(qry);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (brandcodes.length() > 0) {
            String qry2 = getResources().getString(R.string.appinfo_inv_product_brend_delbyproduct) + brandcodes + ")";
            try {
                db.execSQL(qry2);
            } catch (SQLException e2) {
                e2.printStackTrace();
            }
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        String CURRENT_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        // The log row is tagged '7,12' and uses the same layout as the other system info rows.
        String datainfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + CURRENT_TIMESTAMP + "','" + getResources().getString(R.string.p_app_txt_updateproductqnty) + " ','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")) + "','7,12',1,'" + System.currentTimeMillis() + "','" + sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
        try {
            db.execSQL(datainfo);
        } catch (SQLException e22) {
            AppController.getInstance().trackException(e22, "IN67");
            e22.printStackTrace();
        }
        productUnits.clear();
        Cursor unitCursor = db.rawQuery(getResources().getString(R.string.dtpsa_name_product), new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
        if (unitCursor != null) {
            if (unitCursor.getCount() > 0) {
                unitCursor.moveToFirst();
                while (!unitCursor.isAfterLast()) {
                    ProductUnit p = new ProductUnit(unitCursor.getString(0), unitCursor.getString(1));
                    productUnits.add(p);
                    unitCursor.moveToNext();
                }
            }
            unitCursor.close();
        }
        db.close();
        GPSTracker gpsTracker2 = gpsTracker;
        // Records action 18 with the update text through GPSTracker.
        gpsTracker2.SaveAndSendAction("18," + getResources().getString(R.string.p_app_txt_updateproductqnty) + "," + getResources().getString(R.string.p_app_txt_updateproductqnty));
        // a new adapter: the old one filters its copy of the products as they were before the update
        productsAdapter = new ProductsListViewAdapter(ProductsActivity.this, products, productUnits);
        productListView.setAdapter(productsAdapter);
        productsAdapter.notifyDataSetChanged();
        // When set, the Temp key receives today's date from getDate at 23:59:00 as epoch
        // milliseconds, the flag is cleared, and two related preferences get the dtpsa_tiim and
        // dtpsa_uguij strings.
        if (sessionManager.getBoolean(getResources().getString(R.string.session_KEY_IS_distributorSalesmanInvAmvaarLastQntyUpdateTimeSet), false)) {
            DateFormat simpleDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date selectedDate2 = null;
            // A parse failure leaves the Temp key untouched, but the flag and the two preferences
            // are still written.
            try {
                selectedDate2 = simpleDate2.parse(commonUtilities.getDate() + " 23:59:00");
            } catch (ParseException e3) {
                AppController.getInstance().trackException(e3, "A10");
                e3.printStackTrace();
            }
            if (selectedDate2 != null) {
                sessionManager.putLong(getResources().getString(R.string.session_KEY_IS_distributorSalesmanInvAmvaarLastQntyUpdateTimeSetTemp), selectedDate2.getTime());
            }
            sessionManager.putBoolean(getResources().getString(R.string.session_KEY_IS_distributorSalesmanInvAmvaarLastQntyUpdateTimeSet), false);
            sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorProductQntyNull), getResources().getString(R.string.dtpsa_tiim));
            sessionManager.putString(getResources().getString(R.string.session_KEY_IS_distributorSalesmanInvAmvaarLastQntyAutoUpdate), getResources().getString(R.string.dtpsa_uguij));
        }
        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_app_txt_updateproductqnty), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * Final step of the full refresh and of the price-detail action: reloads on a worker thread,
     * then on the UI thread rebinds the list and either shows every collected error, each also
     * written through setlog, or hides the update button and reports success.
     */
    public void updateSyncStatus() {
        new Thread(new Runnable() {
            public void run() {
                SetUpdateVaLS();
                runOnUiThread(new Runnable() {
                    public void run() {
                        productsAdapter = new ProductsListViewAdapter(ProductsActivity.this, products, productUnits);
                        productCountView.setText(getResources().getString(R.string.produncts_allnum_txt) + commonUtilities.SetFormatView(products.size()));
                        productListView.setAdapter(productsAdapter);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        StringBuilder errorSB = new StringBuilder();
                        if (errorMessages.size() > 0) {
                            for (int i = 0; i < errorMessages.size(); i++) {
                                errorSB.append((String) errorMessages.get(i));
                                setlog((String) errorMessages.get(i));
                                errorSB.append("\n");
                            }
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProductsActivity.this);
                            alertDialog.setTitle(getResources().getString(R.string.text_error));
                            alertDialog.setMessage(errorSB.toString());
                            // Closing the error dialog makes the update button visible again so
                            // the download can be retried.
                            alertDialog.setNegativeButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    updateButton.setVisibility(View.VISIBLE);
                                }
                            });
                            alertDialog.create().show();
                            return;
                        }
                        // After an error-free run the update button is hidden and action 19 is
                        // recorded through GPSTracker.
                        updateButton.setVisibility(View.GONE);
                        gpsTracker.SaveAndSendAction("19," + getResources().getString(R.string.p_app_prod_saveuopdate) + "," + getResources().getString(R.string.p_app_prod_saveuopdate));
                        priceListSpinner.setSelection(priceListIndex);
                        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_get_info_suc), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                        // firstInstall writes 0, but when both the equivalents status and the
                        // price-detail status are not 100 the key is then set to 1, so the later
                        // check wins. priceDetailResultCode changes only in IDTaskPDBySNew, so in
                        // the full refresh it keeps its earlier value.
                        if (firstInstall) {
                            sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 0);
                        }
                        if (equivalentResultCode != 100 && priceDetailResultCode != 100) {
                            sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_IsFirstInstall2), 1);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Consumes every menu item without acting on it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Queues a thumbnail download for each comma-separated image name of each product whose file
     * is not yet in the picture folder. doInBackground only enqueues calls that run on OkHttp's
     * own threads and returns at once, so completion is not awaited and failures are only printed.
     */
    public class DownloadImages extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... name) {
            for (int i = 0; i < products.size(); i++) {
                if (!((Products) products.get(i)).getImg().equals("")) {
                    String[] pics = ((Products) products.get(i)).getImg().split(",");
                    int length = pics.length;
                    int i2 = 0;
                    while (true) {
                        if (i2 >= length) {
                            break;
                        }
                        String pp = pics[i2];
                        // The URL is the base address, the thumbnail path and the file name, with
                        // the assets-port text and ':8436' removed.
                        final String url = (sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl), "") + "uploads/productimg/thumbnail/" + pp).replaceAll(commonUtilities.GetStringData(sessionData.getassetsport()), "").replaceAll(":8436", "");
                        final String filefullpath = commonUtilities.CreatePicfolder("p") + File.separator + pp;
                        final File file = new File(filefullpath);
                        // A name that would resolve outside the picture folder, e.g. '../x.png',
                        // is skipped before any file is created.
                        if (!isInsideFolder(new File(String.valueOf(commonUtilities.CreatePicfolder("p"))), file)) {
                            i2++;
                            continue;
                        }
                        // An existing file is not downloaded again, so a changed image stored
                        // under the same name keeps its old copy.
                        if (!file.exists()) {
                            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                                public void onFailure(Call call, IOException e) {
                                    e.printStackTrace();
                                }

                                public void onResponse(Call call, Response response) throws IOException {
                                    try {
                                        // A reply that is not successful throws before the file is
                                        // opened, so no empty file is left; the response is closed
                                        // in every case.
                                        if (!response.isSuccessful()) {
                                            throw new IOException("Failed to download file: " + response);
                                        }
                                        FileOutputStream fos = new FileOutputStream(file);
                                        try {
                                            // The whole body is read into memory and then written
                                            // in one call.
                                            fos.write(response.body().bytes());
                                        } finally {
                                            fos.close();
                                        }
                                    } finally {
                                        response.close();
                                    }
                                }
                            });
                        } else {
                            Log.d(logTag, "file ezssdw");
                        }
                        i2++;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Equivalents request. Posts the shared form (senddata, name, emp, token) with caching
     * disabled; any unsuccessful reply or exception becomes an empty string, which the parse step
     * reports as a failure. Every chain task below builds the same request.
     */
    private class HttpAsyncTaskEqNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(new FormBody.Builder().add("senddata", encryptedPayload).add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).build()).build();
            try {
                // A new client with one-minute connect, read and write timeouts is used for this
                // call.
                client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    return "";
                }
                // The body is read fully as text and then closed.
                String result2 = response.body().string();
                response.body().close();
                return result2;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        /**
         * Parsing and database writes run on a new thread; the next request is started back on the
         * UI thread, where an AsyncTask has to be executed.
         */
        protected void onPostExecute(final String result) {
            new Thread(new Runnable() {
                public void run() {
                    IDTaskEq(result);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            GetDataProductUnitNew();
                        }
                    });
                }
            }).start();
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Units request; its reply goes to IDTaskPu, then GetUsrConfigUpNew starts the configuration
     * request.
     */
    private class HttpAsyncTaskPUnitNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(new FormBody.Builder().add("senddata", encryptedPayload).add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).build()).build();
            try {
                client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    return "";
                }
                String result2 = response.body().string();
                response.body().close();
                return result2;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        /**
         * Same hand-off as the equivalents task: parse on a worker thread, next request on the UI
         * thread.
         */
        protected void onPostExecute(final String result) {
            new Thread(new Runnable() {
                public void run() {
                    IDTaskPu(result);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            GetUsrConfigUpNew();
                        }
                    });
                }
            }).start();
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Configuration request; its reply goes to IDTaskUsrConfigNew, then GetProductCatNew starts
     * the category request.
     */
    private class HttpAsyncTaskUsrConfigUpNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(new FormBody.Builder().add("senddata", encryptedPayload).add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).build()).build();
            try {
                client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    return "";
                }
                String result2 = response.body().string();
                response.body().close();
                return result2;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        protected void onPostExecute(final String result) {
            new Thread(new Runnable() {
                public void run() {
                    IDTaskUsrConfigNew(result);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            GetProductCatNew();
                        }
                    });
                }
            }).start();
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Category request; its reply goes to IDTaskCatNew, then GetProductBrandNew starts the brand
     * request.
     */
    private class HttpAsyncTaskCatGetNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(new FormBody.Builder().add("senddata", encryptedPayload).add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).build()).build();
            try {
                client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    return "";
                }
                String result2 = response.body().string();
                response.body().close();
                return result2;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        protected void onPostExecute(final String result) {
            new Thread(new Runnable() {
                public void run() {
                    IDTaskCatNew(result);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            GetProductBrandNew();
                        }
                    });
                }
            }).start();
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Brand request; its reply goes to IDTaskBrandNew, then getDismissCommentsNew starts the
     * dismiss-comment request.
     */
    private class HttpAsyncTaskBrandGetNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(new FormBody.Builder().add("senddata", encryptedPayload).add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).build()).build();
            try {
                client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    return "";
                }
                String result2 = response.body().string();
                response.body().close();
                return result2;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        protected void onPostExecute(final String result) {
            new Thread(new Runnable() {
                public void run() {
                    IDTaskBrandNew(result);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            getDismissCommentsNew();
                        }
                    });
                }
            }).start();
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Dismiss-comment request; its reply goes to IDTaskDCNew, then GetDataCustNew starts the
     * product request.
     */
    private class HttpAsyncTaskDismissCommentGetNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(new FormBody.Builder().add("senddata", encryptedPayload).add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).build()).build();
            try {
                client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    return "";
                }
                String result2 = response.body().string();
                response.body().close();
                return result2;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        protected void onPostExecute(final String result) {
            new Thread(new Runnable() {
                public void run() {
                    IDTaskDCNew(result);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            GetDataCustNew();
                        }
                    });
                }
            }).start();
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Product request; its reply goes to IDTaskProdNew, then GetDataPriceDetailNew starts the
     * final price detail request.
     */
    private class HttpAsyncTaskCustNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(new FormBody.Builder().add("senddata", encryptedPayload).add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).build()).build();
            try {
                client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    return "";
                }
                String result2 = response.body().string();
                response.body().close();
                return result2;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        protected void onPostExecute(final String result) {
            new Thread(new Runnable() {
                public void run() {
                    IDTaskProdNew(result);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            GetDataPriceDetailNew();
                        }
                    });
                }
            }).start();
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Price detail request for the full refresh, with five-minute timeouts; its own IDTaskPD
     * stores the reply and updateSyncStatus ends the chain.
     */
    private class HttpAsyncTaskPricedetailNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        /**
         * Saves the price details whose price code is the session's own or one listed for this
         * treasurer. When the reply's count differs from the rows parsed, error C101 is reported
         * but the parsed rows are still saved; e.g. count 500 with 480 parsed saves 480.
         */
        public void IDTaskPD(String result) {
            int count = 0;
            priceDetails.clear();
            resultCode = 101;
            if (result.equals("")) {
                resultCode = 101;
            } else {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    count = commonUtilities.ConvertStringToInteger(mainObject.getString("count"));
                    resultCode = commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                    JSONArray pricedetailinfo = mainObject.getJSONArray("pricedetail");
                    for (int i = 0; i < pricedetailinfo.length(); i++) {
                        Distributorpricedetail distributorpricedetail = new Distributorpricedetail(pricedetailinfo.getJSONObject(i).getString("id").trim(), pricedetailinfo.getJSONObject(i).getString("rownum").trim(), pricedetailinfo.getJSONObject(i).getString("code").trim(), pricedetailinfo.getJSONObject(i).getString("product_code").trim(), pricedetailinfo.getJSONObject(i).getString("price").trim(), pricedetailinfo.getJSONObject(i).getString("start_date").trim(), pricedetailinfo.getJSONObject(i).getString("created_date").trim(), pricedetailinfo.getJSONObject(i).getString("last_update").trim(), pricedetailinfo.getJSONObject(i).getString("unit_code").trim());
                        priceDetails.add(distributorpricedetail);
                    }
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "IN45");
                    e.printStackTrace();
                    count = 0;
                }
            }
            // After a JSON error count is 0, so any rows parsed before the error also cause a
            // reported failure.
            if (count != priceDetails.size()) {
                resultCode = 101;
            }
            if (resultCode != 100) {
                errorMessages.add(getResources().getString(R.string.text_prodpricedetail_download_error) + "  C" + resultCode);
            }
            if (priceDetails.size() > 0) {
                // Price codes to keep, starting with the session's own code (default p0002).
                HashMap<String, String> hmprice = new HashMap<>();
                hmprice.put(sessionManager.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002"), sessionManager.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002"));
                SQLiteDatabase db = new DatabaseHelper(ProductsActivity.this).getWritableDatabase();
                // The old rows are deleted before the stored price codes are read, and the inserts
                // follow in a transaction.
                db.delete("distributor_price_detail", "treasurer_code=?", new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_price_code_bytreasurer_code), new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                if (cursor != null) {
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        while (!cursor.isAfterLast()) {
                            if (!hmprice.containsKey(cursor.getString(0))) {
                                hmprice.put(cursor.getString(0), cursor.getString(0));
                            }
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }
                SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.appinfo_inv_product_ins_distributor_price_detail));
                db.beginTransaction();
                for (int i2 = 0; i2 < priceDetails.size(); i2++) {
                    if (hmprice.containsKey(((Distributorpricedetail) priceDetails.get(i2)).getCode())) {
                        stmt.clearBindings();
                        stmt.bindString(1, ((Distributorpricedetail) priceDetails.get(i2)).getId());
                        stmt.bindString(2, ((Distributorpricedetail) priceDetails.get(i2)).getRownum());
                        stmt.bindString(3, ((Distributorpricedetail) priceDetails.get(i2)).getCode());
                        stmt.bindString(4, ((Distributorpricedetail) priceDetails.get(i2)).getProduct_code());
                        stmt.bindString(5, ((Distributorpricedetail) priceDetails.get(i2)).getPrice());
                        stmt.bindString(6, ((Distributorpricedetail) priceDetails.get(i2)).getStart_date());
                        stmt.bindString(7, ((Distributorpricedetail) priceDetails.get(i2)).getCreated_date());
                        stmt.bindString(8, ((Distributorpricedetail) priceDetails.get(i2)).getLast_update());
                        stmt.bindString(9, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                        // Unit code: when the distributorPriceDetailWithUnit setting equals the
                        // dtpsa_tiim string the row's own unit is used; otherwise the unit of the
                        // product with that code in downloadedProducts, the last match winning, or
                        // '00001' if none matches.
                        String m_unitcode = "00001";
                        if (sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPriceDetailWithUnit), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                            m_unitcode = ((Distributorpricedetail) priceDetails.get(i2)).getUnit_code();
                        } else {
                            for (int j = 0; j < downloadedProducts.size(); j++) {
                                if (((Products) downloadedProducts.get(j)).getCode().equals(((Distributorpricedetail) priceDetails.get(i2)).getProduct_code())) {
                                    m_unitcode = ((Products) downloadedProducts.get(j)).getUnit_code();
                                }
                            }
                        }
                        stmt.bindString(10, m_unitcode);
                        stmt.execute();
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }

        protected String doInBackground(String... urls) {
            String result = "";
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(new FormBody.Builder().add("senddata", encryptedPayload).add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).build()).build();
            try {
                client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    return "";
                }
                String result2 = response.body().string();
                response.body().close();
                return result2;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        /**
         * After the rows are stored, updateSyncStatus is started on the UI thread and reports
         * every error collected in the chain.
         */
        protected void onPostExecute(final String result) {
            new Thread(new Runnable() {
                public void run() {
                    IDTaskPD(result);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            updateSyncStatus();
                        }
                    });
                }
            }).start();
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Stock-quantity request with five-minute timeouts; the reply is handed to IDTaskUpQntyNew,
     * which does its own work in the background.
     */
    private class HttpAsyncTaskLastQntyNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(new FormBody.Builder().add("senddata", encryptedPayload).add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).build()).build();
            try {
                client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    return "";
                }
                String result2 = response.body().string();
                response.body().close();
                return result2;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        /**
         * onPostExecute runs on the UI thread, so the next AsyncTask can be started directly here.
         */
        protected void onPostExecute(String result) {
            new IDTaskUpQntyNew().execute(new String[]{result});
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Price-detail-only request with five-minute timeouts; the reply is handed to IDTaskPDBySNew.
     */
    private class HttpAsyncTaskPricedetailBySNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        protected String doInBackground(String... urls) {
            String result = "";
            Request request = new Request.Builder().url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(new FormBody.Builder().add("senddata", encryptedPayload).add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).build()).build();
            try {
                client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    return "";
                }
                String result2 = response.body().string();
                response.body().close();
                return result2;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        protected void onPostExecute(String result) {
            new IDTaskPDBySNew().execute(new String[]{result});
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Stores the price-detail-only reply. Unlike IDTaskPD it replaces rows only when the array has
     * entries, reads each field straight from JSON, skips malformed entries one by one, and takes
     * unit codes from the products currently loaded, since no product download ran in this action.
     * A count that differs from the array length sets priceDetailResultCode to 102 but the rows
     * are still saved.
     */
    private class IDTaskPDBySNew extends AsyncTask<String, Void, Void> {

        protected void onPreExecute() {
        }

        protected Void doInBackground(String... strResult) {
            JSONArray pricedetailinfo = null;
            resultCode = 101;
            priceDetailResultCode = 101;
            if (strResult[0].equals("")) {
                resultCode = 101;
            } else {
                int count = 0;
                try {
                    JSONObject mainObject = new JSONObject(strResult[0]);
                    count = commonUtilities.ConvertStringToInteger(mainObject.getString("count"));
                    resultCode = commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                    pricedetailinfo = mainObject.getJSONArray("pricedetail");
                } catch (JSONException e) {
                    AppController.getInstance().trackException(e, "IN55");
                    e.printStackTrace();
                }
                // priceDetailResultCode copies the server code before the count check can change
                // it to 102.
                priceDetailResultCode = resultCode;
                if (pricedetailinfo != null) {
                    if (pricedetailinfo.length() > 0) {
                        HashMap<String, String> hmprice = new HashMap<>();
                        hmprice.put(sessionManager.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002"), sessionManager.getString(getResources().getString(R.string.loginPrefs_price_code), "p0002"));
                        SQLiteDatabase db = new DatabaseHelper(ProductsActivity.this).getWritableDatabase();
                        Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_price_code_bytreasurer_code), new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                        if (cursor != null) {
                            cursor.moveToFirst();
                            if (cursor.getCount() > 0) {
                                while (!cursor.isAfterLast()) {
                                    // Stored price codes are trimmed before they are compared with
                                    // the trimmed codes from the reply.
                                    if (!hmprice.containsKey(cursor.getString(0).trim())) {
                                        hmprice.put(cursor.getString(0).trim(), cursor.getString(0).trim());
                                    }
                                    cursor.moveToNext();
                                }
                            }
                            cursor.close();
                        }
                        if (count != pricedetailinfo.length()) {
                            priceDetailResultCode = 102;
                        }
                        db.delete("distributor_price_detail", "treasurer_code=?", new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
                        SQLiteStatement stmt = db.compileStatement(getResources().getString(R.string.appinfo_inv_product_ins_distributor_price_detail));
                        db.beginTransaction();
                        for (int jj = 0; jj < pricedetailinfo.length(); jj++) {
                            try {
                                if (hmprice.containsKey(pricedetailinfo.getJSONObject(jj).getString("code").trim())) {
                                    // rownum passes through a double, so '5' is stored as '5.0'.
                                    double _rownum = commonUtilities.ConvertStringToDouble(pricedetailinfo.getJSONObject(jj).getString("rownum"));
                                    stmt.clearBindings();
                                    stmt.bindString(1, pricedetailinfo.getJSONObject(jj).getString("id"));
                                    stmt.bindString(2, String.valueOf(_rownum));
                                    stmt.bindString(3, pricedetailinfo.getJSONObject(jj).getString("code").trim());
                                    stmt.bindString(4, pricedetailinfo.getJSONObject(jj).getString("product_code").trim());
                                    stmt.bindString(5, pricedetailinfo.getJSONObject(jj).getString("price").trim());
                                    stmt.bindString(6, pricedetailinfo.getJSONObject(jj).getString("start_date"));
                                    stmt.bindString(7, pricedetailinfo.getJSONObject(jj).getString("created_date"));
                                    stmt.bindString(8, pricedetailinfo.getJSONObject(jj).getString("last_update"));
                                    stmt.bindString(9, sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                                    String m_unitcode = "00001";
                                    if (sessionManager.getString(getResources().getString(R.string.loginPrefs_distributorPriceDetailWithUnit), getResources().getString(R.string.dtpsa_uguij)).equals(getResources().getString(R.string.dtpsa_tiim))) {
                                        m_unitcode = pricedetailinfo.getJSONObject(jj).getString("unit_code").trim();
                                    } else {
                                        for (int j = 0; j < products.size(); j++) {
                                            if (((Products) products.get(j)).getCode().equals(pricedetailinfo.getJSONObject(jj).getString("product_code").trim())) {
                                                m_unitcode = ((Products) products.get(j)).getUnit_code();
                                            }
                                        }
                                    }
                                    stmt.bindString(10, m_unitcode);
                                    stmt.execute();
                                }
                            } catch (JSONException e2) {
                                AppController.getInstance().trackException(e2, "IN47");
                                e2.printStackTrace();
                            }
                        }
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        // After the inserts commit, a system info row tagged '7,13' and a GPS
                        // action record the update.
                        String CURRENT_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                        String datainfo = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo) + "'" + CURRENT_TIMESTAMP + "','" + getResources().getString(R.string.p_app_txt_updateproductprice) + " ','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")) + "','7,13',1,'" + System.currentTimeMillis() + "','" + sessionManager.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") + "','" + sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") + "');";
                        try {
                            db.execSQL(datainfo);
                        } catch (SQLException e3) {
                            AppController.getInstance().trackException(e3, "IN68");
                            e3.printStackTrace();
                        }
                        db.close();
                        gpsTracker.SaveAndSendAction("22," + getResources().getString(R.string.p_app_txt_updateproductprice) + "," + getResources().getString(R.string.p_app_txt_updateproductprice));
                    }
                }
            }
            return null;
        }

        /**
         * Back on the UI thread: a failure adds an error and a system log entry, and
         * updateSyncStatus runs either way, reloading the list and showing the errors.
         */
        protected void onPostExecute(Void result) {
            if (resultCode != 100) {
                errorMessages.add(getResources().getString(R.string.text_prodpricedetail_download_error) + " " + resultCode);
                commonUtilities.SystemLog(ProductsActivity.this, getResources().getString(R.string.text_prodpricedetail_download_error) + "AK " + resultCode, sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")), "00000", "512,1", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
            }
            updateSyncStatus();
        }
    }

    /**
     * Writes the stock quantities from the reply row by row with bound updates and no transaction:
     * the first placeholder takes stock_last_qnty, base_purchase_price takes treasurer_last_qnty,
     * and selected becomes text_txt1 when the code was selected before or treasurer_last_qnty is
     * positive, otherwise text_txt0. A failing row is logged and the rest continue.
     */
    private class IDTaskUpQntyNew extends AsyncTask<String, Void, Void> {

        protected void onPreExecute() {
        }

        protected Void doInBackground(String... strResult) {
            resultCode = 101;
            if (strResult[0].equals("")) {
                resultCode = 101;
            } else {
                try {
                    JSONObject mainObject = new JSONObject(strResult[0]);
                    commonUtilities.ConvertStringToInteger(mainObject.getString("count"));
                    resultCode = commonUtilities.ConvertStringToInteger(mainObject.getString("errorcode"));
                    JSONArray productinfo = mainObject.getJSONArray("product");
                    SQLiteDatabase db = new DatabaseHelper(ProductsActivity.this).getWritableDatabase();
                    for (int i = 0; i < productinfo.length(); i++) {
                        try {
                            String defaultselected = getResources().getString(R.string.text_txt0);
                            if (selectedProductCodes.containsKey(productinfo.getJSONObject(i).getString("code").trim())) {
                                defaultselected = getResources().getString(R.string.text_txt1);
                            }
                            String selected = defaultselected;
                            if (commonUtilities.ConvertStringToDouble(productinfo.getJSONObject(i).getString("treasurer_last_qnty")) > 0.0d) {
                                selected = getResources().getString(R.string.text_txt1);
                            }
                            String qry = getResources().getString(R.string.appinfo_inv_product_upd_lastqnty) + "?, base_purchase_price=?,selected=?" + "  where code=? and treasurer_code=?";
                            Object[] qryArgs = new Object[]{productinfo.getJSONObject(i).getString("stock_last_qnty").trim(), productinfo.getJSONObject(i).getString("treasurer_last_qnty").trim(), selected, productinfo.getJSONObject(i).getString("code").trim(), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")};
                            db.execSQL(qry, qryArgs);
                        } catch (SQLException | JSONException e) {
                            AppController.getInstance().trackException(e, "IN36");
                            e.printStackTrace();
                        }
                    }
                    db.close();
                } catch (JSONException e2) {
                    AppController.getInstance().trackException(e2, "IN34");
                    e2.printStackTrace();
                }
            }
            return null;
        }

        /**
         * On failure the dialog is closed, a system log entry is made and an error alert shown,
         * but updateStQnty still runs so the list reflects whatever rows were written.
         */
        protected void onPostExecute(Void result) {
            if (resultCode != 100) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                commonUtilities.SystemLog(ProductsActivity.this, getResources().getString(R.string.text_productlastqnty_download_error) + "AK " + resultCode, sessionManager.getString(getResources().getString(R.string.loginPrefs_groupcode), sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")), "00000", "512,1", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProductsActivity.this);
                alertDialog.setTitle(getResources().getString(R.string.text_error));
                alertDialog.setMessage(getResources().getString(R.string.text_productlastqnty_download_error));
                alertDialog.setNegativeButton("Хаах", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
                productsAdapter.notifyDataSetChanged();
            }
            updateStQnty();
        }
    }

    /**
     * Gate before every action: returns '1' only when a network is active and the check-date
     * endpoint answers with HTTP 200, '0' otherwise; it does not post the encrypted payload.
     */
    private class HttpAsyncisURLReachableNew extends AsyncTask<String, Void, String> {
        OkHttpClient client = new OkHttpClient();

        protected String doInBackground(String... urls) {
            // 'connectivity' is the value of Context.CONNECTIVITY_SERVICE; with no active
            // connected network no request is sent.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return "0";
            }
            String result = "0";
            Request request = new Request.Builder().addHeader("User-Agent", "OkHttp").addHeader("Accept", "text/html").addHeader("Content-type", "text/html;charset=UTF-8").url(urls[0]).cacheControl(new CacheControl.Builder().noCache().build()).post(new FormBody.Builder().add("name", sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "")).add("emp", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "")).add("token", sessionManager.getString(getResources().getString(R.string.session_KEY_IS_gettoken), "")).build()).build();
            try {
                client = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build();
                Response response = client.newCall(request).execute();
                if (response.isSuccessful() && response.code() == 200) {
                    result = "1";
                } else {
                    result = "0";
                }
                response.close();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
        }

        protected void onPostExecute(String result) {
            if (result.equals("1")) {
                // On success a session preference is set to the dtpsa_tiim string before the
                // chosen chain starts.
                sessionManager.putString(getResources().getString(R.string.loginPrefs_distributorUpdateDwonloadCustInvData), getResources().getString(R.string.dtpsa_tiim));
                // Start the download chain for the action chosen in the dialog
                int i = downloadChoiceIndex;
                // Choice 0 also sets firstInstall so updateSyncStatus clears the first-install
                // key; choices 1 to 3 start their single chains, and any other value does nothing.
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                GetProductImgNew();
                                return;
                            }
                            return;
                        }
                        GetDataPriceDetailBySNew();
                        return;
                    }
                    GetDataProductLastQntyNew();
                    return;
                }
                firstInstall = true;
                GetDataequivalentNew();
                return;
            } else {
                // When the check fails the progress dialog closes and a no-internet toast appears;
                // no data is changed.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_nointernet_prod), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}

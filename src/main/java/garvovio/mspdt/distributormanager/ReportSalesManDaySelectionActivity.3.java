package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Builds daily report requests for the date in inputDateBegin and renders the returned rows into
 * the gift and dismiss layouts. Each fetch method encrypts a request into dateValue just before it
 * starts its task.
 */
public class ReportSalesManDaySelectionActivity extends Activity {

    GetSessionData sessionData;

    CommonUtilities commonUtilities;

    EditText inputDateBegin;

    // Encrypted request payload sent to the report services
    String dateValue;

    String userName;

    MyCrypto crypto;

    TextView labelTextView;

    LinearLayout dismissAmountLayout;

    LinearLayout giftAmountLayout;

    TextView valueTextView;

    private SessionManager session;

    TextView allDismissAmount;

    TextView allGiftAmount;

    /**
     * Holds the rows whose rowtype matches the second escaped literal in PrintCustGiftDismiss.
     * Those rows are also drawn into dismissAmountLayout.
     */
    ArrayList butsaaltCashList = new ArrayList<>();

    /**
     * Holds the rows whose rowtype matches the first escaped literal in PrintCustGiftDismiss.
     * Those rows are also drawn into giftAmountLayout.
     */
    ArrayList promotionItems = new ArrayList<>();

    /**
     * Fetches the per-customer VAT amounts for the chosen day. The other three fetch methods
     * follow the same steps and differ only in task class, endpoint getter and tracking tag.
     */
    public void GetDataVat() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // With no connection nothing is encrypted and no task starts, so dateValue keeps whatever
        // the previous request left in it.
        if (cd.isConnectingToInternet()) {

            userName = session
                    .getString(
                            getResources().getString(
                                    R.string.loginPrefs_username), "");

            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            // The date is sent exactly as typed. Nothing here checks its format, and an empty
            // field is sent as an empty fourth field.
            String dateBegin = inputDateBegin.getText().toString();

            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            // The field order is fixed: GetInfo result, user name, treasurer code, date. For
            // example, "A", "u1", "T5" and an empty date give "A,u1,T5,". A comma inside any value
            // adds an extra field.
            String resultString = GetInfo() + "," + userName + "," + treasurerCode + "," + dateBegin;

            try {
                dateValue = MyCrypto.bytesToHex(crypto.encrypt(resultString));
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "RD41");

                e.printStackTrace();
            }

            // The request URL is the stored base URL plus an endpoint path. The path is chosen by
            // the stored version number, which defaults to 0 when none is saved.
            new HttpAsyncTaskReportVatNew()
                    .execute(session
                            .getString(
                                    getResources().getString(
                                            R.string.session_KEY_IS_realurl), "")
                            + commonUtilities
                            .GetStringData(sessionData
                                    .getgetvatamountverydaybycust(session
                                            .getInt(getResources()
                                                            .getString(
                                                                    R.string.session_KEY_IS_curretnversionurl),
                                                    0))));
        } else {
            Toast toast = Toast
                    .makeText(
                            getApplicationContext(),
                            getResources()
                                    .getString(
                                            R.string.txt_nointernetconnectiont),
                            Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    // Reads the current user's record from the local database and returns its third column
    public String GetInfo() {
        SessionManager session = this.session;
        String usernameKey = getResources().getString(R.string.loginPrefs_username);
        String info = "";
        // This also overwrites the userName field, so callers that set it just before get the same
        // session value again.
        userName = session.getString(usernameKey, "");

        // A fresh database handle is opened and closed on every call, and each fetch calls this
        // once.
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users1), new String[]{userName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Every row overwrites info, so the last matching row wins. With no rows the
                // result stays an empty string.
                while (!cursor.isAfterLast()) {
                    info = cursor.getString(2).toString();
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        db.close();
        return info;
    }

    public void GetInvByNoVatType() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {

            userName = session
                    .getString(
                            getResources().getString(
                                    R.string.loginPrefs_username), "");

            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            String dateBegin = inputDateBegin.getText().toString();

            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            String resultString = GetInfo() + "," + userName + "," + treasurerCode + "," + dateBegin;

            try {
                dateValue = MyCrypto.bytesToHex(crypto.encrypt(resultString));
            } catch (Exception e) {
                // GetInvByVatType reports under this same tag, so the tag alone does not tell the
                // two failures apart.
                AppController.getInstance().trackException(e, "RD431");

                e.printStackTrace();
            }

            new HttpAsyncTaskReportSalesmanGetInvByNoVatTypeNew()
                    .execute(session
                            .getString(
                                    getResources().getString(
                                            R.string.session_KEY_IS_realurl), "")
                            + commonUtilities
                            .GetStringData(sessionData
                                    .getdsalesmanrepinvbynovat(session
                                            .getInt(getResources()
                                                            .getString(
                                                                    R.string.session_KEY_IS_curretnversionurl),
                                                    0))));
        } else {
            Toast toast = Toast
                    .makeText(
                            getApplicationContext(),
                            getResources()
                                    .getString(
                                            R.string.txt_nointernetconnectiont),
                            Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    public void GetInvByPayType() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

        if (cd.isConnectingToInternet()) {

            userName = session
                    .getString(
                            getResources().getString(
                                    R.string.loginPrefs_username), "");

            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            String dateBegin = inputDateBegin.getText().toString();

            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            String resultString = GetInfo() + "," + userName + "," + treasurerCode + "," + dateBegin;

            try {
                dateValue = MyCrypto.bytesToHex(crypto.encrypt(resultString));
            } catch (Exception e) {
                // GetInvByPayType uses the endpoint from geteverydayrepinv with its own task
                // class.
                AppController.getInstance().trackException(e, "RD43");

                e.printStackTrace();
            }

            new HttpAsyncTaskReportSalesmanGetInvByPayTypeNew()
                    .execute(session
                            .getString(
                                    getResources().getString(
                                            R.string.session_KEY_IS_realurl), "")
                            + commonUtilities
                            .GetStringData(sessionData
                                    .geteverydayrepinv(session
                                            .getInt(getResources()
                                                            .getString(
                                                                    R.string.session_KEY_IS_curretnversionurl),
                                                    0))));
        } else {
            Toast toast = Toast
                    .makeText(
                            getApplicationContext(),
                            getResources()
                                    .getString(
                                            R.string.txt_nointernetconnectiont),
                            Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    public void GetInvByVatType() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {

            userName = session
                    .getString(
                            getResources().getString(
                                    R.string.loginPrefs_username), "");

            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            String dateBegin = inputDateBegin.getText().toString();

            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();

            String resultString = GetInfo() + "," + userName + "," + treasurerCode + "," + dateBegin;
            try {
                dateValue = MyCrypto.bytesToHex(crypto.encrypt(resultString));
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "RD431");

                e.printStackTrace();
            }

            new HttpAsyncTaskReportSalesmanGetInvByVatTypeNew()
                    .execute(session
                            .getString(
                                    getResources().getString(
                                            R.string.session_KEY_IS_realurl), "")
                            + commonUtilities
                            .GetStringData(sessionData
                                    .getdsalesmanrepinvbyvat(session
                                            .getInt(getResources()
                                                            .getString(
                                                                    R.string.session_KEY_IS_curretnversionurl),
                                                    0))));
        } else {
            Toast toast = Toast
                    .makeText(
                            getApplicationContext(),
                            getResources()
                                    .getString(
                                            R.string.txt_nointernetconnectiont),
                            Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Draws the gift and dismiss rows from one response and then starts the VAT request. That
     * makes this the step that chains the next download.
     */
    public void PrintCustGiftDismiss(JSONArray jArray) {
        Locale locale = new Locale(getResources().getString(R.string.text_en));
        // Locale.setDefault changes the default for the whole process, which affects later number
        // formatting everywhere in the app.
        Locale.setDefault(locale);

        // Only the lists are emptied here. The two layouts keep any views added earlier.
        butsaaltCashList.clear();
        promotionItems.clear();

        double amountD = 0;
        // amountS starts as the zero text, but each matching branch overwrites it before use.
        String amountS = getResources().getString(R.string.text_txt0);

        for (int i = 0; i < jArray.length(); i++) {
            try {
                // An amount equal to the null-text resource is treated as zero before conversion.
                // Any other text goes straight to ConvertStringToDouble.
                String sumDaisInvEver = jArray.getJSONObject(i).getString("amount").equals(getResources().getString(R.string.text_txt_null)) ?
                        getResources().getString(R.string.text_txt0) : jArray.getJSONObject(i).getString("amount");

                amountD = commonUtilities.ConvertStringToDouble(sumDaisInvEver);

                // Summary rows only set the two total views. Sort "06" fills allGiftAmount and
                // "07" fills allDismissAmount, and any other sort is ignored.
                if(jArray.getJSONObject(i).getString("rowtype").equals("sum")) {
                    if(jArray.getJSONObject(i).getString("sort").equals("06")) {
                        allGiftAmount.setText(SetFormatView(amountD));
                    }

                    if(jArray.getJSONObject(i).getString("sort").equals("07")) {
                        allDismissAmount.setText(SetFormatView(amountD));
                    }
                }

                // These rows go to promotionItems and giftAmountLayout. The next branch sends rows
                // with the other literal to butsaaltCashList and dismissAmountLayout.
                if(jArray.getJSONObject(i).getString("rowtype").equals("\u0423\u0440\u0430\u043c\u0448\u0443\u0443\u043b\u0430\u043b")) {
                    amountS = SetFormatView(commonUtilities.ConvertStringToDouble(sumDaisInvEver));

                    ReportSalesManDaySelection item = new ReportSalesManDaySelection(
                            jArray.getJSONObject(i).getString(
                                    getResources().getString(R.string.loginPrefs_name)),
                            jArray.getJSONObject(i).getString("rowtype"),
                            amountS);

                    promotionItems.add(item);

                    // Each row gets its own RelativeLayout. That keeps the repeated id 2 unique
                    // within its parent.
                    RelativeLayout layout = new RelativeLayout(this);
                    layout.setBackgroundColor(Color.WHITE);
                    // This params object is shared by the row and its name view. Both wrap their
                    // content and carry no alignment rule.
                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(layoutparams);

                    TextView clientName = new TextView(this);
                    clientName.setText(
                            jArray.getJSONObject(i).getString(
                                            getResources().getString(R.string.loginPrefs_name)));
                    clientName.setLayoutParams(layoutparams);
                    clientName.setTextColor(Color.BLACK);
                    clientName.setId(2);
                    layout.addView(clientName);

                    TextView textviewSumInv = new TextView(this);
                    textviewSumInv.setText(amountS);
                    RelativeLayout.LayoutParams tsi = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Right alignment puts the amount at the row's right edge opposite the name.
                    // Because the row wraps its content, the spacing depends on the widest child.
                    tsi.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    textviewSumInv.setTextColor(Color.BLACK);
                    textviewSumInv.setLayoutParams(tsi);
                    layout.addView(textviewSumInv);

                    giftAmountLayout.addView(layout);
                }

                if(jArray.getJSONObject(i).getString("rowtype").equals("\u0411\u0443\u0446\u0430\u0430\u043b\u0442")) {
                    amountS = SetFormatView(commonUtilities.ConvertStringToDouble(sumDaisInvEver));

                    ReportSalesManDaySelection item = new ReportSalesManDaySelection(
                            jArray.getJSONObject(i).getString(
                                    getResources().getString(R.string.loginPrefs_name)),
                            jArray.getJSONObject(i).getString("rowtype"),
                            amountS);

                    butsaaltCashList.add(item);

                    RelativeLayout layout = new RelativeLayout(this);
                    layout.setBackgroundColor(Color.WHITE);
                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(layoutparams);

                    TextView clientName = new TextView(this);
                    clientName.setText(
                            jArray.getJSONObject(i).getString(
                                    getResources().getString(R.string.loginPrefs_name)));
                    clientName.setLayoutParams(layoutparams);
                    clientName.setTextColor(Color.BLACK);
                    clientName.setId(2);
                    layout.addView(clientName);

                    TextView textviewSumInv = new TextView(this);
                    textviewSumInv.setText(amountS);
                    RelativeLayout.LayoutParams tsi = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tsi.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    textviewSumInv.setTextColor(Color.BLACK);
                    textviewSumInv.setLayoutParams(tsi);
                    layout.addView(textviewSumInv);

                    dismissAmountLayout.addView(layout);
                }
            } catch (JSONException e) {
                AppController.getInstance().trackException(e, "RD28");

                e.printStackTrace();
            }

        }

        // This runs even if every row failed to parse, so the VAT request always follows.
        GetDataVat();
    }
}

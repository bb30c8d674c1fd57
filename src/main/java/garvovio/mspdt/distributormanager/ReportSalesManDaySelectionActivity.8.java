package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zj.btsdk.BluetoothService;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Screen for one salesman's day report, split into a VAT half and a no-VAT half. Each half has
 * five row types. Each row type has its own list and its own on-screen layout. The screen also
 * takes the Bluetooth printer choice that comes back from the device list.
 */
public class ReportSalesManDaySelectionActivity extends Activity {

    CommonUtilities commonUtilities;

   /**
    * Targets for the VAT rows. Each one only ever receives rows whose "rowtype" matches its own
    * text_vat* resource.
    */
   LinearLayout belenVatLayout, dansaarVatLayout
           , daraaVatLayout, cardVatLayout,vatZeeleerLayout ;

    /**
     * Targets for the no-VAT rows, filled by ViewDataSetInvByNoVat with the text_novat* row types.
     */
    LinearLayout belenNoVatLayout, dansaarNoVatLayout
            , daraaNoVatLayout, cardNoVatLayout,noVatZeeleerLayout ;

    String dateValue;

    TextView headerText;
    TextView totalText;

    /**
     * Each VAT list sits in step with the layout of the same prefix. An entry is added to the list
     * in the same branch that adds its row view, so list order matches on-screen order.
     */
    ArrayList vatBelenList = new ArrayList();
    ArrayList vatDansaarList = new ArrayList();
    ArrayList vatDaraaList = new ArrayList();
    ArrayList vatCardList = new ArrayList();
    ArrayList vatZeeleerList = new ArrayList();

    /**
     * The no-VAT lists are named differently from their layouts. The mapping is: noVatBalanceRows
     * goes with belenNoVatLayout, noVatBankList with dansaarNoVatLayout, noVatCreditList with
     * daraaNoVatLayout, noVatCardList with cardNoVatLayout, and noVatTransferList with
     * noVatZeeleerLayout. Keep the pairs together when editing.
     */
    ArrayList noVatBalanceRows = new ArrayList();
    ArrayList noVatBankList = new ArrayList();
    ArrayList noVatCreditList = new ArrayList();
    ArrayList noVatCardList = new ArrayList();
    ArrayList noVatTransferList = new ArrayList();

    /**
     * Printer state. printerDevice and printerConnected are only set in onActivityResult, after a
     * device is picked.
     */
    BluetoothService bluetoothService = null;
    BluetoothDevice printerDevice = null;
    boolean printerConnected = false;

    String userName;

    private SessionManager session;

    /**
     * Builds the no-VAT half from the server rows. Each element is read for "amount", "rowtype"
     * and the field whose key is the loginPrefs_name resource. A null array still clears the lists
     * and still runs the next step. An empty array does the same.
     */
    public void ViewDataSetInvByNoVat(JSONArray dataSetInv) {
        // The lists are cleared so repeated loads don't pile up entries. The row views already
        // added to the layouts are not touched here.
        noVatBalanceRows.clear();
        noVatBankList.clear();
        noVatCreditList.clear();
        noVatCardList.clear();
        noVatTransferList.clear();

        // This replaces the process-wide default locale, not just this screen's. Every later
        // default-locale parse or format anywhere in the app uses the locale named by text_en.
        Locale.setDefault(
                new Locale(
                        getResources()
                                .getString(R.string.text_en)));

        // Starts as the zero text. Each row then overwrites it before use, so nothing from a
        // previous row carries over.
        String str_amount = getResources().getString(R.string.text_txt0);
        if (dataSetInv != null) {
            for (int i = 0; i < dataSetInv.length(); i++) {
                try {
                    // A row whose "amount" equals the text_txt_null resource is treated as the
                    // text_txt0 resource before conversion, so that placeholder never reaches the
                    // number parser. A missing "amount" key throws JSONException and the row is
                    // skipped.
                    str_amount =
                            dataSetInv.getJSONObject(i)
                                    .getString("amount")
                                    .equals(getResources().getString(R.string.text_txt_null))
                                    ?
                                    getResources().getString(R.string.text_txt0)
                                    :
                                    dataSetInv.getJSONObject(i).getString("amount");
                    // The parsed double is used only to build the formatted text. The lists and
                    // the views keep that text, not the number.
                    double amount  =
                            commonUtilities.ConvertStringToDouble(str_amount);

                    // The five row-type checks are separate ifs, not an else-if chain. Every check
                    // runs for every row. A row whose type matches none of the five is dropped
                    // without any view or list entry.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_novatbelen))) {
                        String formatview = SetFormatView(amount);
                        // The row record holds the name, the raw row type and the already
                        // formatted amount, in that order.
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        noVatBalanceRows.add(rowdata);

                        // One row is a RelativeLayout with the name at the left edge and the
                        // amount pinned to the right edge. Both views are wrap_content.
                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        // The row and the name view share the same rp params object. Adding a rule
                        // to rp would therefore move both of them.
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        // The amount gets its own params object so that ALIGN_PARENT_RIGHT applies
                        // only to the amount and not to the name or the row.
                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        // Rows are appended, never inserted. Layout order follows the order of the
                        // JSON array.
                        belenNoVatLayout.addView(tblrow);
                    }
                    // Same row building as above. It feeds noVatBankList and dansaarNoVatLayout.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_novatdansaar))) {
                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        noVatBankList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        dansaarNoVatLayout.addView(tblrow);
                    }

                    // Same row building. It feeds noVatCreditList and daraaNoVatLayout.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_novatdaraatol))) {

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        noVatCreditList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        daraaNoVatLayout.addView(tblrow);
                    }

                    // Same row building. It feeds noVatCardList and cardNoVatLayout.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_novatcustcard))) {

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        noVatCardList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        cardNoVatLayout.addView(tblrow);
                    }

                    // Same row building. It feeds noVatTransferList and noVatZeeleerLayout.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_novatzeeleer))) {
                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        noVatTransferList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        noVatZeeleerLayout.addView(tblrow);
                    }
                } catch (JSONException e) {
                    // The catch sits inside the loop, so one malformed row only loses that row and
                    // the remaining rows are still shown. The tag string is passed to
                    // trackException as it stands.
                    AppController.getInstance().trackException(e,"RD441");
                    e.printStackTrace();
                }
            }

        }

        // Runs after the loop on every path: null input, empty input, or rows that failed.
        GetInvByPayType();
    }

    /**
     * The VAT half, built exactly like the no-VAT half but matched against the text_vat* row
     * types. Null or empty input still clears the lists and still runs the next step.
     */
    public void ViewDataSetInvByVat(JSONArray dataSetInv) {
        // Only the lists are cleared. Views added by an earlier call stay in the VAT layouts.
        vatBelenList.clear();
        vatDansaarList.clear();
        vatDaraaList.clear();
        vatCardList.clear();
        vatZeeleerList.clear();

        // Same process-wide locale change as in the no-VAT method. Either method leaves the
        // default locale set to the text_en resource.
        Locale.setDefault(
                new Locale(
                        getResources()
                                .getString(R.string.text_en)));

        String str_amount = getResources().getString(R.string.text_txt0);
        if (dataSetInv != null) {
            for (int i = 0; i < dataSetInv.length(); i++) {
                try {
                    str_amount =
                            dataSetInv.getJSONObject(i)
                                    .getString("amount")
                                    .equals(getResources().getString(R.string.text_txt_null))
                                    ?
                                    getResources().getString(R.string.text_txt0)
                                    :
                                    dataSetInv.getJSONObject(i).getString("amount");
                    double amount  =
                            commonUtilities.ConvertStringToDouble(str_amount);

                    // Separate ifs again. All five VAT types are tested for every row, and rows of
                    // any other type are ignored.
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_vatbelen))){

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        vatBelenList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                    ReportSalesManDaySelectionActivity.this);
                            tblrow.setBackgroundColor(Color.WHITE);
                            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            tblrow.setLayoutParams(rp);

                            TextView txtCust = new TextView(
                                    ReportSalesManDaySelectionActivity.this);
                            txtCust.setText(
                                    dataSetInv.getJSONObject(i).getString(
                                            getResources().getString(R.string.loginPrefs_name)));
                            txtCust.setLayoutParams(rp);
                            txtCust.setTextColor(Color.BLACK);
                            txtCust.setId(2);
                            tblrow.addView(txtCust);

                            TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                            txtTotal2.setText(formatview);
                            RelativeLayout.LayoutParams prm = new
                                    RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            txtTotal2.setTextColor(Color.BLACK);
                            txtTotal2.setLayoutParams(prm);
                            tblrow.addView(txtTotal2);

                            // The row is appended in array order, matching the order of entries in
                            // vatBelenList.
                            belenVatLayout.addView(tblrow);
                        }
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_vatdansaar))){

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        vatDansaarList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        dansaarVatLayout.addView(tblrow);
                    }
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_vatdaraatol))){

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        vatDaraaList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        daraaVatLayout.addView(tblrow);
                    }
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_vatcustcard))){

                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        vatCardList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        cardVatLayout.addView(tblrow);
                    }
                    if(dataSetInv.getJSONObject(i).getString("rowtype").equals(getResources().getString(R.string.text_vatzeeleer))){
                        String formatview = SetFormatView(amount);
                        ReportSalesManDaySelection rowdata = new ReportSalesManDaySelection(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)),
                                dataSetInv.getJSONObject(i).getString("rowtype"),
                                formatview);
                        vatZeeleerList.add(rowdata);

                        RelativeLayout tblrow = new RelativeLayout(
                                ReportSalesManDaySelectionActivity.this);
                        tblrow.setBackgroundColor(Color.WHITE);
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        tblrow.setLayoutParams(rp);

                        TextView txtCust = new TextView(
                                ReportSalesManDaySelectionActivity.this);
                        txtCust.setText(
                                dataSetInv.getJSONObject(i).getString(
                                        getResources().getString(R.string.loginPrefs_name)));
                        txtCust.setLayoutParams(rp);
                        txtCust.setTextColor(Color.BLACK);
                        txtCust.setId(2);
                        tblrow.addView(txtCust);

                        TextView txtTotal2 = new TextView(ReportSalesManDaySelectionActivity.this);
                        txtTotal2.setText(formatview);
                        RelativeLayout.LayoutParams prm = new
                                RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        prm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        txtTotal2.setTextColor(Color.BLACK);
                        txtTotal2.setLayoutParams(prm);
                        tblrow.addView(txtTotal2);

                        vatZeeleerLayout.addView(tblrow);
                    }

                } catch (JSONException e) {
                    // One bad row is skipped and the loop carries on with the next element.
                    AppController.getInstance().trackException(e,"RD441");
                    e.printStackTrace();
                }
            }

        }

        // Reached on every path, whether or not any row was shown.
        GetInvByNoVatType();
    }

    /**
     * Handles two request codes. Code 1 is the result of the device list. Code 2 is the result of
     * the Bluetooth enable prompt. Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // device picked from the device list
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The extras are read only when the result is RESULT_OK. A cancelled pick
                    // leaves printerDevice, the session values and the flag unchanged.
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    printerDevice = bluetoothService.getDevByMac(address);
                    // BluetoothDevice.getAlias exists only from API 30 (R). Older devices store
                    // getName instead. Both paths write to the same session key, so anything
                    // reading the printer name needs only that one key.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        session.putString(
                                getResources().getString(R.string.session_KEY_IS_printername),
                                printerDevice.getAlias());
                    }else{
                        session.putString(
                                getResources().getString(R.string.session_KEY_IS_printername),
                                printerDevice.getName());
                    }
                    // The MAC address is stored next to the name. It is the value getDevByMac
                    // takes to look the device up again.
                    session.putString(
                            getResources().getString(R.string.session_KEY_IS_printermacadd),
                            printerDevice.getAddress());

                    // The device is saved to the session before connect is called, so the choice
                    // is kept even if the connection does not come up.
                    bluetoothService.connect(printerDevice);

                    // The flag is set as soon as connect has been called. It does not wait for or
                    // check any connection state.
                    printerConnected = true;
                }
                break;
            // bluetooth enable request
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The device list is opened only after Bluetooth was switched on with
                    // RESULT_OK. If the user declines, nothing further happens.
                    Toast.makeText(this, "Bluetooth open successful", Toast.LENGTH_LONG).show();

                    // Started with request code 1, so the picked device comes back through the
                    // case-1 branch above.
                    Intent serverIntent1 = new Intent(this, DeviceListActivity.class);
                    startActivityForResult(serverIntent1, 1);

                }
                break;
            // Unknown request codes fall through with no effect.
            default:
                break;
        }
    }
}

package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;

public class ReportSalesManDaySelectionActivity extends Activity {

    TextView firstQuantitySummary;
    TextView childQuantitySummary;
    TextView otherExpenseView;
    TextView fourthTotalView;
    TextView fifthTotalView;
    GetSessionData sessionData;
    CommonUtilities commonUtilities;
    EditText dateInput;
    LinearLayout baraaLayout;
    String dateValue;
    String userName;
    TextView footerLine1View;
    TextView differenceTextView;
    MyCrypto crypto;
    double firstAmount;
    TextView titleView;
    double moveAmount;
    double otherInAmount;
    double fourthTotal;
    double fifthTotal;
    TextView summaryView;
    TextView allMoneyText;
    LinearLayout belenNoVatLayout;
    private SessionManager session;
    float[] denominationAmounts = new float[10];
    ArrayList salesmanList = new ArrayList<>();

    /**
     * Offline, this only shows a toast and sends no request. Online, it sends one request built
     * from the session and the date field.
     */
    public void SetDataInv() {
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            this.userName = session.getString(getResources().getString(R.string.loginPrefs_username), "");
            String treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
            Toast toast = Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.appinfo_download_txt), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            // The same date is sent as both the start and the end of the period
            String requestData = GetInfo() + "," + this.userName + "," + treasurerCode + ","
                    + dateInput.getText().toString() + "," + dateInput.getText().toString();
            try {
                dateValue = MyCrypto.bytesToHex(crypto.encrypt(requestData));
            } catch (Exception e) {
                AppController.getInstance().trackException(e, "RD42");
                e.printStackTrace();
            }
            new HttpAsyncTaskReportSalesmanInvNew()
                    .execute(new String[]{session.getString(getResources().getString(R.string.session_KEY_IS_realurl), "")
                            + commonUtilities.GetStringData(sessionData.getsalesmansalesman(session.getInt(
                            getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))});
            return;
        }
        Toast toast = Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.txt_nointernetconnectiont), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    public String SetFormatView(double value) {
        // Show decimals only when the value has a fractional part
        if (value - (int) value > 0.0) {
            return String.format("%,.2f", Double.valueOf(value));
        }
        return String.format("%,.0f", Double.valueOf(value));
    }

    public String SetFormatViewNoComma(double value) {
        if (value - (int) value > 0.0) {
            return String.format("%.2f", Double.valueOf(value));
        }
        return String.format("%.0f", Double.valueOf(value));
    }

    /**
     * Sums all ten denomination slots, shows the counted total and the gap from the expected
     * total, then saves the counts.
     */
    public void SetMoneySummary() {
        float total = 0.0F;
        int index = 0;
        // Slot 9 counts toward the total but is not saved to the session below.
        while (true) {
            float[] amounts = this.denominationAmounts;
            if (index >= amounts.length) {
                break;
            }
            total += amounts[index];
            index++;
        }
        TextView totalView = this.footerLine1View;
        double countedTotal = total;
        totalView.setText("\u041d\u0438\u0439\u0442 \u0434\u04af\u043d: " + SetFormatView(countedTotal));
        // The expected total is read back from the summary text with thousands separators removed,
        // so "1,234" becomes 1234.
        String expectedText = summaryView.getText().toString().trim().replace(",", "");
        double expectedTotal = commonUtilities.ConvertStringToDouble(expectedText);
        // Equal totals fall into the surplus branch and show a gap of 0.
        if (expectedTotal > countedTotal) {
            differenceTextView.setText(getResources().getString(R.string.p_app_txt_dutuu_mungu) + " : "
                    + SetFormatView(expectedTotal - countedTotal));
        } else {
            differenceTextView.setText(getResources().getString(R.string.p_app_txt_iluu_mungu) + " : "
                    + SetFormatView(countedTotal - expectedTotal));
        }
        session.putFloat(getResources().getString(R.string.text_20000), this.denominationAmounts[0]);
        session.putFloat(getResources().getString(R.string.text_10000), this.denominationAmounts[1]);
        session.putFloat(getResources().getString(R.string.text_5000), this.denominationAmounts[2]);
        session.putFloat(getResources().getString(R.string.text_1000), this.denominationAmounts[3]);
        session.putFloat(getResources().getString(R.string.text_500), this.denominationAmounts[4]);
        session.putFloat(getResources().getString(R.string.text_100), this.denominationAmounts[5]);
        session.putFloat(getResources().getString(R.string.text_50), this.denominationAmounts[6]);
        session.putFloat(getResources().getString(R.string.text_20), this.denominationAmounts[7]);
        session.putFloat(getResources().getString(R.string.text_10), this.denominationAmounts[8]);
    }

    /**
     * Rows are appended to baraaLayout and existing children are never removed, so each call adds
     * another full set of rows.
     */
    public void ViewDataSet() {
        firstQuantitySummary.setText(SetFormatView(firstAmount));
        childQuantitySummary.setText(SetFormatView(moveAmount));
        otherExpenseView.setText(SetFormatView(otherInAmount));
        fourthTotalView.setText(SetFormatView(fourthTotal));
        fifthTotalView.setText(SetFormatView(fifthTotal));
        for (int i = 0; i < salesmanList.size(); i++) {
            RelativeLayout layout = new RelativeLayout(this);
            layout.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            TextView view = new TextView(this);
            view.setText(((Reportsalesmansalesman) salesmanList.get(i)).getCode() + " "
                    + ((Reportsalesmansalesman) salesmanList.get(i)).getName());
            view.setLayoutParams(params);
            view.setTextColor(Color.BLACK);
            // The BELOW rule below refers to this id. It only has to be unique within this row's
            // RelativeLayout.
            view.setId(2);
            layout.addView(view);
            // Quantities: first, moved[/other in], sold[/other out], last
            String quantityText = ((Reportsalesmansalesman) salesmanList.get(i)).getFirstqnty() + "  "
                    + ((Reportsalesmansalesman) salesmanList.get(i)).getMoveqnty();
            // Only the exact string "0" hides the value, and getInother must not return null.
            if (!((Reportsalesmansalesman) salesmanList.get(i)).getInother().equals("0")) {
                quantityText = quantityText + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getInother();
            }
            String saleText = quantityText + "  " + ((Reportsalesmansalesman) salesmanList.get(i)).getSaleqnty();
            if (!((Reportsalesmansalesman) salesmanList.get(i)).getOutother().equals("0")) {
                saleText = saleText + "/" + ((Reportsalesmansalesman) salesmanList.get(i)).getOutother();
            }
            String rowText = saleText + "  " + ((Reportsalesmansalesman) salesmanList.get(i)).getLastqnty();
            TextView quantityView = new TextView(this);
            quantityView.setText(rowText);
            RelativeLayout.LayoutParams quantityParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            quantityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            quantityParams.addRule(RelativeLayout.BELOW, 2);
            quantityView.setTextColor(Color.BLACK);
            quantityView.setLayoutParams(quantityParams);
            layout.addView(quantityView);
            baraaLayout.addView(layout);
        }
        GetInvByVatType();
    }
}

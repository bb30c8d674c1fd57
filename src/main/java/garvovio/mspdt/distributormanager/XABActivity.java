/*
 * Shows a safety notice that the user must read for a set time before continuing. onCreate builds
 * the text from a JSON value stored in the session and disables the Next button. A CountDownTimer
 * shows the remaining time on the button and enables it when the time runs out. Pressing Next logs
 * the event and stores today's date under a key built from the treasurer code, then finishes. Back
 * presses are ignored, so the Next button is the only exit shown in this code.
 */
package garvovio.mspdt.distributormanager;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XABActivity extends AppCompatActivity {


    SessionManager sessionManager;
    /**
     * After onCreate, countdownMillis holds milliseconds, not seconds.
     */
    int position =0 , countdownMillis=30;
    Button nextButton;
    boolean agreed = false;
    String dmgTag = "DMG";

    CountDownTimer countDownTimer= null;


    TextView infoText;

    ArrayList items;
    CommonUtilities commonUtilities;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale.setDefault changes the default locale for the whole process, not just this
        // screen.
        Locale myLocale = new Locale(this.getResources().getString(R.string.text_en));
        Locale.setDefault(myLocale);
        setContentView(R.layout.activity_xab);

        sessionManager = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        items = new ArrayList();

        commonUtilities = new CommonUtilities();
        agreed = false;
        TextView titleText = findViewById(R.id.titletxt);
        infoText = findViewById(R.id.textView7);
        infoText.setText("");

        // Only applies above UPSIDE_DOWN_CAKE, where it adds a 35 dp top margin. The cast requires
        // the layout's parent to be a LinearLayout.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout relativeLayout = findViewById(R.id.mainreallayout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLayout.getResources().getDisplayMetrics());
            relativeLayout.setLayoutParams(params);
        }

        nextButton = findViewById(R.id.bnext);

        position =0;

        // view time in seconds, 30 by default
        countdownMillis = commonUtilities.ConvertStringToInteger(sessionManager.getString(
                getResources().getString(R.string.loginPrefs_distributorSafetyFirstViewTime), "30"))*1000;

        JSONArray jsonArray = null;
        String descr = "";

        try {
            // The default "[]" is not a JSON object, so an absent value throws here, jsonArray
            // stays null, and descr stays "".
            JSONObject xabJson = new JSONObject(sessionManager.getString(getResources().getString(R.string.loginPrefs_XAB), "[]"));
            jsonArray = xabJson.getJSONArray("safetyfirst");
        } catch (JSONException e1) {
            e1.printStackTrace();
            AppController.getInstance().trackException(e1,"DD7");
        }
        if(jsonArray != null) {
            items.clear();
            // descr is overwritten on each visible item, so only the last one is shown, prefixed
            // by the company name and two spaces.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // A missing key throws inside the per-item try, so the loop moves on to the
                    // next item.
                    if (jsonArray.getJSONObject(i).getString("isvisable").equals(getResources().getString(R.string.dtpsa_tiim))) {
                        descr = sessionManager.getString(getResources().getString(R.string.loginPrefs_companyname), "") +"  "+ jsonArray.getJSONObject(i).getString("descr");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    AppController.getInstance().trackException(e,"DD9");
                }
            }
        }

        // The button stays disabled until the timer's onFinish enables it.
        nextButton.setEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            infoText.setText(Html.fromHtml(descr, Html.FROM_HTML_MODE_LEGACY));
        } else {
            infoText.setText(Html.fromHtml(descr));
        }


        // Ticks every second. For example, with 30000 ms the first tick shows about "0:30", and at
        // 5400 ms it shows "0:05".
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                int minutes = (int) (millisUntilFinished / 1000 / 60 % 60);
                // Seconds are what remains after whole minutes are subtracted, so 95000 ms gives
                // minutes 1 and seconds 35.
                int seconds = (int) ((millisUntilFinished - 60000 * minutes) / 1000);

                if (seconds < 10) {
                    nextButton.setText(getResources().getString(R.string.text_xabinfotaniltsav) +"  "+minutes + ":" + "0" + seconds);
                } else {
                    nextButton.setText(getResources().getString(R.string.text_xabinfotaniltsav) +"  "+minutes + ":" + seconds);
                }
                nextButton.setTextColor(Color.RED);
            }
            public void onFinish() {
                nextButton.setText(getResources().getString(R.string.text_xabinfotaniltsav));
                nextButton.setTextColor(Color.WHITE);
                nextButton.setEnabled(true);
            }
        }.start();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonUtilities.SystemLog(XABActivity.this, "ХАБ-тай  танилцав", sessionManager.getString(getResources().
                                getString(R.string.loginPrefs_treasurer_code), ""),
                        "XAB", "5001", sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), ""));

                // Appending the treasurer code gives each treasurer a separate read date in the
                // session.
                String key = getResources().getString(R.string.loginPrefs_distributorSafetyFirst_read)+sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
                sessionManager.putString(key, commonUtilities.getDate());
                finish();
            }
        });
    }

    /**
     * The empty body consumes the back press, so the user cannot leave before the timer finishes.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the activity is destroyed.
        if(countDownTimer != null)
        countDownTimer.cancel();
    }

}

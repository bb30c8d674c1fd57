/*
 * Shows a chat page in a WebView behind a back button. onCreate sets the default locale and
 * layout, shifts the header down on newer Android versions, and closes the activity when no
 * connection is reported. It then configures the WebView and loads the page.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Locale;

public class FeeadbackActivity extends Activity {

    WebView webView;
    /**
     * Elapsed-realtime of the last accepted back press, used to drop repeated taps.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    Locale.setDefault(new Locale(this.getResources().getString(R.string.text_en)));
    setContentView(R.layout.activity_feeadback);

    // Only on API levels above UPSIDE_DOWN_CAKE, the header gets a 35dp top margin converted to
    // pixels (70 px at density 2.0). The cast requires the header's parent to be a LinearLayout.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

        RelativeLayout relativeLoGUI=(RelativeLayout) findViewById(R.id.relativeLayout1);
        LinearLayout.LayoutParams paramsLo = (LinearLayout.LayoutParams)relativeLoGUI.getLayoutParams();
        paramsLo.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLoGUI.getResources().getDisplayMetrics());
        relativeLoGUI.setLayoutParams(paramsLo);

    }
    Button btn_back = (Button)findViewById(R.id.backbutton);

    btn_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops presses within one second of the last accepted one: after an accepted press at
            // 5000 ms, a press at 5600 is ignored and one at 6200 closes the screen.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            finish();
        }
    });

    if(!(new ConnectionDetector(getApplicationContext())).isConnectingToInternet())
    {
        FeeadbackActivity.this.finish();
    }

    GPSTracker gps = new GPSTracker(FeeadbackActivity.this);
    gps.canGetLocation();

    SessionManager.getInstance(FeeadbackActivity.this, this.getResources().getString(R.string.session_PREF_NAME));

    webView = (WebView) findViewById(R.id.feedviewcontent);
    WebSettings webSettings = webView.getSettings();
    webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 5.1; rv:31.0) Gecko/20100101 Firefox/31.0 ");
    // JavaScript is switched on so the scripted page can run.
    webSettings.setJavaScriptEnabled(true);
    // History, form data and cache (including disk files, via true) are cleared before each load,
    // so no earlier session's data is reused.
    webView.clearHistory();
    webView.clearFormData();
    webView.clearCache(true);
    webView.setHorizontalScrollBarEnabled(true);
    webView.setVerticalScrollBarEnabled(true);
    webView.setVerticalScrollbarOverlay(true);
    webView.loadUrl("https://tawk.to/chat/PROPERTY_ID/WIDGET_ID");
    webView.requestFocus();

}

}

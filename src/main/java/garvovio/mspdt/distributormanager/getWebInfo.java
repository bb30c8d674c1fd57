/*
 * Sends each navigation that reaches this callback to one fixed portal address, returning true so
 * WebView skips the requested URL.
 */
package garvovio.mspdt.distributormanager;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class getWebInfo extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl("https://portal.example");
            return true;
        }
}

/*
 * Returning false from shouldOverrideUrlLoading keeps every link loading inside the WebView
 * itself.
 */
package app.player;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NoRedirectWebViewClient extends WebViewClient {

    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

}

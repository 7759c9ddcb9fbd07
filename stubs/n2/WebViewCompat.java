// Stand-in for Vungle's web-view helper (named n2.WebViewCompat by app code): on API 29 and up,
// drops the render-process client of a web view that is being torn down.
package n2;

import android.webkit.WebView;

public final class WebViewCompat {
    private WebViewCompat() {
    }

    public static void clearWebViewState(WebView webView) {
        webView.setWebViewRenderProcessClient(null);
    }
}

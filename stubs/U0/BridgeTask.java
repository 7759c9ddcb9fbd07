// Stand-in for Vungle's MRAID bridge command (named U0.BridgeTask by app code): the web view the
// command-complete notice is sent to.
package U0;

import android.webkit.WebView;

public final class BridgeTask {
    public final WebView webView;

    public BridgeTask(WebView webView) {
        this.webView = webView;
    }
}

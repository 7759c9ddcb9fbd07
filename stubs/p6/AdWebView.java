// Stand-in for Vungle's ad web view (named p6.AdWebView by app code): a plain WebView.
package p6;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {
    public AdWebView(Context context) {
        super(context);
    }
}

// Stand-in for the Vungle SDK's ad web view (named app.web.AdWebView by app code): a WebView with
// the presenter of the ad it shows (none while no ad is filled).
package app.web;

import android.content.Context;
import android.webkit.WebView;

import app.ui.AdPresenter;

public class AdWebView extends WebView {
    public AdPresenter presenter;

    public AdWebView(Context context) {
        super(context);
    }
}

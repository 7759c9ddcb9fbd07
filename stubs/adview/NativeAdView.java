// Stand-in for the Vungle SDK's native ad view (named adview.NativeAdView by app code): the dialog
// it shows over the ad, dropped again when a button is clicked.
package adview;

import android.app.Dialog;

public class NativeAdView {
    public Dialog dialog;
}

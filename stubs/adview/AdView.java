// Stand-in for the Vungle SDK's full-screen ad view (named adview.AdView by app code): the dialog
// it shows over the ad (consent or close confirmation), dropped again when a button is clicked.
package adview;

import android.app.Dialog;

public class AdView {
    public Dialog dialog;
}

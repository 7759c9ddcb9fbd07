/*
 * Handles taps on the premium promo dialog's buttons, choosing its behaviour by the mode fixed at
 * construction. Mode 0 opens the store's subscription management page for this app's package. Any
 * other mode starts the purchase flow on the hosting activity. Both paths reach the activity
 * through dialog.host and do nothing when it is null.
 */
package app.player;

import android.util.Log;
import android.view.View;

import util.TrackDownloader;

public final class ProClickListener implements View.OnClickListener {
    /**
     * Only 0 is handled specially; every other value, including negatives, takes the purchase
     * branch.
     */
    public final int mode;
    public final PremiumPromoDialog dialog;

    public ProClickListener(PremiumPromoDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                ActivityHolder host = dialog.host;
                if(host != null) {
                    ProBaseActivity activity = host.activity;
                    ((VideoLibraryApp) activity.getApplication()).getClass();
                    if(ActionHandler.getUsagePreferences(activity).getBoolean("fullVersionFromPromoSubscription", false)) {
                        ((VideoLibraryApp) activity.getApplication()).getClass();
                    } else if(ActionHandler.getUsagePreferences(activity).getBoolean("fullVersionFromNewUserPromoSubscription", false)) {
                        ((VideoLibraryApp) activity.getApplication()).getClass();
                    } else if(ActionHandler.getUsagePreferences(activity).getBoolean("fullVersionFromQuarterSubscription", false)) {
                        ((VideoLibraryApp) activity.getApplication()).getClass();
                    }

                    Log.i("test", "manageSub sku=null");
                    // The package name comes from the running application, so the page targets
                    // whatever package this build is installed as.
                    String url = "https://play.google.com/store/account/subscriptions?sku=null&package=" + activity.getApplicationInfo().packageName;
                    TrackDownloader.openUrl(activity, url);
                }
                return;
            }
            default: {
                ActivityHolder host = dialog.host;
                if(host != null) {
                    ProBaseActivity activity = host.activity;
                    switch(activity.subscriptionTier) {
                        case 1: {
                            ((VideoLibraryApp) activity.getApplication()).getClass();
                            break;
                        }
                        case 2: {
                            ((VideoLibraryApp) activity.getApplication()).getClass();
                            break;
                        }
                        case 3: {
                            ((VideoLibraryApp) activity.getApplication()).getClass();
                            break;
                        }
                    }
                    ((VideoLibraryApp) activity.getApplication()).getClass();
                    // Starts the purchase regardless of the current subscriptionTier value.
                    activity.startPurchaseFlow(null, true, null);
                }
                return;
            }
        }
    }
}

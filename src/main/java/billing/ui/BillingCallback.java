package billing.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.player.ProBaseActivity;

/**
 * Told by the billing client when its setup has finished (z). On success (response code 0) it
 * marks billing as supported and ready for purchases, loads the product details and restores the
 * purchases already made.
 */
public final class BillingCallback implements Y0.d_2 {
    public final ProBaseActivity activity;
    public final int mode;

    public BillingCallback(ProBaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** Setup finished with the given result. */
    @Override
    public final void z(Y0.e_2 result) {
        if (result == null || result.a != 0) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.billingSupported = true;
                activity.levelCompleted = true;
                final ArrayList<String> subs = activity.getSubsSkus();
                activity.queryInventory(activity.getInAppSkus(), subs, new ControlClickListener() {
                    @Override
                    public void onInventory(Map productDetails) {
                        if (productDetails != null) {
                            activity.onProductDetails(new HashMap(productDetails), subs);
                        }
                    }
                });
                activity.restorePurchases2();
            }
        });
    }
}

package purchases;

import java.util.List;

import app.player.ProBaseActivity;
import billing.ui.AgeAdapter;

/**
 * Continues a buy when no earlier purchase was stored: purchases found are handled as new ones;
 * when there are none, the purchase flow starts.
 */
public final class PurchasesQueryListener implements AgeAdapter {
    public final ProBaseActivity activity;

    public PurchasesQueryListener(ProBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchases(List purchases) {
        if (purchases != null && !purchases.isEmpty()) {
            activity.processPurchases(purchases);
        } else {
            activity.startPurchaseFlow(null, true, null);
        }
    }
}

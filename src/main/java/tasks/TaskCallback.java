package tasks;

import java.util.List;

import billing.ui.AgeAdapter;
import billing.ui.BillingLibActivity;

/**
 * Receives the purchases found when restoring (mode 15): each one is handled as a restored
 * purchase, which grants what it paid for.
 */
public final class TaskCallback implements AgeAdapter {
    public final int mode;
    public final BillingLibActivity activity;
    public final Object extra;
    public final boolean flag;

    public TaskCallback(int mode, BillingLibActivity activity, Object extra, boolean flag) {
        this.mode = mode;
        this.activity = activity;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public final void onPurchases(List purchases) {
        if (purchases == null) {
            return;
        }
        for (Object purchase : purchases) {
            activity.handlePurchase((Y0.g_2) purchase, true);
        }
    }
}

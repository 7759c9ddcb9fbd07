package billing.ui;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.player.ProBaseActivity;

/**
 * Restores purchases: on the handler's thread it asks the billing client for the purchases made
 * and hands each one to handlePurchase as a restored purchase. The subscription ids are kept for
 * the subscription query.
 */
public final class RestoreTask implements Runnable {
    public final ProBaseActivity activity;
    public final boolean subscriptions;
    public final ArrayList subsSkus;
    public final Handler handler;

    public RestoreTask(ProBaseActivity activity, boolean subscriptions, ArrayList subsSkus, Handler handler) {
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.subsSkus = subsSkus;
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.queryPurchases(new AgeAdapter() {
                    @Override
                    public void onPurchases(List purchases) {
                        if (purchases == null) {
                            return;
                        }
                        for (Object purchase : purchases) {
                            activity.handlePurchase((Y0.g_2) purchase, true);
                        }
                    }
                });
            }
        });
    }
}

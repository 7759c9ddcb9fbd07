package billing.ui;

import app.player.ProBaseActivity;

/** Keeps the activity whose billing state it watches. */
public final class BillingObserver {
    public final ProBaseActivity activity;

    public BillingObserver(ProBaseActivity activity) {
        this.activity = activity;
    }
}

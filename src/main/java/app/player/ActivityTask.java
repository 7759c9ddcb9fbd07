/*
 * Runnable that runs one of two actions on a ProBaseActivity, chosen by the integer given to the
 * constructor.
 */
package app.player;

import app.consent.BaseConsentActivity;

public final class ActivityTask implements Runnable {
    public final int action;
    public final ProBaseActivity activity;

    public ActivityTask(ProBaseActivity proBaseActivity, int i) {
        this.action = i;
        this.activity = proBaseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        ProBaseActivity proBaseActivity = this.activity;
        // Action 0 starts ad setup, and every other value takes the autoload purchase path.
        switch (i) {
            case 0:
                proBaseActivity.initAds();
                return;
            default:
                // Outside the GDPR region the purchase runs at once; inside it, the purchase runs
                // only once the stored gdprAccepted flag is true, and otherwise nothing happens.
                if (!BaseConsentActivity.isInGdprRegion(proBaseActivity) || BaseConsentActivity.getPrefs(proBaseActivity).getBoolean("gdprAccepted", false)) {
                    proBaseActivity.handleAutoloadPurchase();
                    return;
                }
                return;
        }
    }
}

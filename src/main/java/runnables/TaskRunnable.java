package runnables;

import app.consent.BaseConsentActivity;

/**
 * "Non-personalized ads" on the privacy dialog: stores that the terms were accepted
 * (gdprAccepted) but personalized ads were not.
 */
public final class TaskRunnable implements Runnable {
    public final BaseConsentActivity activity;
    public final int mode;

    public TaskRunnable(BaseConsentActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        BaseConsentActivity.getPrefs(activity).edit().putBoolean("gdprAccepted", true).apply();
        BaseConsentActivity.setPersonalizedAdsAccepted(false, activity);
    }
}

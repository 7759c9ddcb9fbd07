package actions;

import app.consent.BaseConsentActivity;

/**
 * "Agree" on the privacy dialog: stores that the terms were accepted (gdprAccepted) and, unless
 * the dialog asked only about the terms of service, that personalized ads were accepted too.
 */
public final class AgreeAction implements Runnable {
    public final int mode;
    public final BaseConsentActivity activity;
    public final boolean onlyTermsOfService;

    public AgreeAction(int mode, BaseConsentActivity activity, boolean onlyTermsOfService) {
        this.mode = mode;
        this.activity = activity;
        this.onlyTermsOfService = onlyTermsOfService;
    }

    @Override
    public final void run() {
        BaseConsentActivity.getPrefs(activity).edit().putBoolean("gdprAccepted", true).apply();
        if (!onlyTermsOfService) {
            BaseConsentActivity.setPersonalizedAdsAccepted(true, activity);
        }
    }
}

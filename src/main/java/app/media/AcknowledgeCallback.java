package app.media;

import app.consent.AgeGateDialog;
import app.consent.BaseConsentActivity;

/**
 * Answer of the age gate: on accept the chosen age range is stored ("userAge", as the age list
 * dialog stores it), the consent flow starts over and the gate closes; on exit the activity
 * finishes.
 */
public final class AcknowledgeCallback {
    public final BaseConsentActivity activity;
    public final int mode;

    public AcknowledgeCallback(BaseConsentActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final void onResult(AgeGateDialog dialog, boolean accepted) {
        if (!accepted) {
            dialog.dismiss();
            activity.finish();
            return;
        }
        BaseConsentActivity.getPrefs(activity).edit().putString("userAge", dialog.selectedAge.name()).apply();
        activity.consentStage = -1;
        activity.onConsentRevoked();
        dialog.dismiss();
    }
}

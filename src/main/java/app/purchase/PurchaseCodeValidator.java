package app.purchase;

import app.consent.BaseConsentActivity;
import app.consent.ConfirmClickListener;
import app.host.KeyVerifyTask;
import app.host.UnlockActivity;

/**
 * Checks a purchase code that the user typed: a code that is empty or holds anything but letters
 * and digits is refused at once; any other code goes to the key server (KeyVerifyTask), whose
 * answer the activity's key helper shows and applies.
 */
public final class PurchaseCodeValidator {
    public final ConfirmClickListener owner;

    public PurchaseCodeValidator(ConfirmClickListener owner) {
        this.owner = owner;
    }

    /** @return false for a malformed code; true when the code was sent for checking. */
    public final boolean validate(String code) {
        String key = code.trim();
        if (UnlockActivity.hasInvalidChars(key)) {
            return false;
        }
        BaseConsentActivity activity = (BaseConsentActivity) owner.activity;
        KeyVerifyTask task = new KeyVerifyTask(activity, activity, "proversion", key, null);
        activity.verifyTask = task;
        activity.keyHelper.task = task;
        task.setCallback(activity.keyHelper);
        task.startVerification();
        return true;
    }
}

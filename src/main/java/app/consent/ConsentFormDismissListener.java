/*
 * Receives the dismissal of the UMP consent form. When the form reports an error, it logs the code
 * and message as a warning if Logger2 allows level 5; a dismissal without an error does nothing.
 */
package app.consent;

import logging.Logger2;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener
{

    public final BaseConsentActivity activity;

    public ConsentFormDismissListener(BaseConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            String message = formError.getErrorCode() + ": " + formError.getMessage();
            if (Logger2.isLoggable(5)) {
                Log.w("BillingLibActivity", message);
            }
        }
    }

}

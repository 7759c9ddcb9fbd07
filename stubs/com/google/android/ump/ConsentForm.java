// Stand-in for Google's User Messaging Platform (UMP) consent SDK: a consent form. The stand-in
// has no form to show (consent is never required), so only the dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed (or was not needed) without an error. */
        void onConsentFormDismissed(FormError formError);
    }
}

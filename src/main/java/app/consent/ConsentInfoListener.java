/*
 * Listens for the result of a UMP consent-info update. On failure it logs the error code and
 * message as a warning when level 5 is loggable. On success it asks UMP to load and show the
 * consent form if one is required, and ConsentFormDismissListener handles the result.
 */
package app.consent;

import logging.Logger2;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentInfoListener implements
		ConsentInformation.OnConsentInfoUpdateSuccessListener,
		ConsentInformation.OnConsentInfoUpdateFailureListener {
	public final BaseConsentActivity activity;

	public ConsentInfoListener(BaseConsentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConsentInfoUpdateFailure(FormError formError) {
		String message = formError.getErrorCode() + ": "
				+ formError.getMessage();
		if (Logger2.isLoggable(5)) {
			Log.w("BillingLibActivity", message);
		}
	}

	@Override
	public void onConsentInfoUpdateSuccess() {
		final BaseConsentActivity act = activity;
		UserMessagingPlatform.loadAndShowConsentFormIfRequired(
				act,
				new ConsentFormDismissListener(act));
	}
}

// Stand-in for the Vungle SDK: no network and no ads. Nothing initializes the SDK here, so
// isInitialized() stays false and no ad can be played; a load or a play answers (on the main
// looper) with an error: no ad is filled. The consent status is kept as given.
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.a_2;

public final class Vungle {
    /** Error code of the stand-in's answer to a load or play: no ad is available. */
    private static final int NO_FILL = 1;

    private static volatile Consent consentStatus;
    private static volatile String consentMessageVersion;

    private Vungle() {
    }

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        Vungle.consentStatus = status;
        Vungle.consentMessageVersion = consentMessageVersion;
    }

    public static Consent getConsentStatus() {
        return consentStatus;
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(placementId, new a_2(NO_FILL, "No ad available for placement " + placementId));
            }
        });
    }

    public static void playAd(final String placementId, AdConfig settings, final PlayAdCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(placementId, new a_2(NO_FILL, "No ad available for placement " + placementId));
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}

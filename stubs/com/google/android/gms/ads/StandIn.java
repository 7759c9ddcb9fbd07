// Part of the stand-in for the Google Mobile Ads SDK (AdMob), not an SDK class: the stand-in's
// answer to every load ("no fill") and the main-looper posting through which the SDK delivers
// its callbacks, after the calling method has returned.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private StandIn() {
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}

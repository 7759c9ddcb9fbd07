// Stand-in for an obfuscated AdMob full-screen callback (com.google.ads.mediation.d_2) that the
// app-open ad manager hands to the AppOpenAd it shows. With the stand-in SDK no app-open ad is
// ever filled, so no ad is shown and none of these events is ever called; the callback only keeps
// the manager that created it.
package com.google.ads.mediation;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class d_2 extends FullScreenContentCallback {
    public final Object manager;

    public d_2(Object manager) {
        this.manager = manager;
    }
}

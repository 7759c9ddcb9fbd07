// Stand-in for an obfuscated AdMob banner listener (com.google.ads.mediation.e_2): it wraps the
// banner's previous listener (which may be null) and the banner's container; when the banner
// fails to load (with the stand-in SDK: always, "no fill") it hides the container, and when one
// loads it shows it. Every event is handed on to the wrapped listener.
package com.google.ads.mediation;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class e_2 extends AdListener {
    public final AdListener wrapped;
    public final ViewGroup container;

    public e_2(AdListener wrapped, ViewGroup container) {
        this.wrapped = wrapped;
        this.container = container;
    }

    @Override
    public void onAdClicked() {
        if (wrapped != null) {
            wrapped.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (wrapped != null) {
            wrapped.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        container.setVisibility(View.GONE);
        if (wrapped != null) {
            wrapped.onAdFailedToLoad(loadAdError);
        }
    }

    @Override
    public void onAdImpression() {
        if (wrapped != null) {
            wrapped.onAdImpression();
        }
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
        if (wrapped != null) {
            wrapped.onAdLoaded();
        }
    }

    @Override
    public void onAdOpened() {
        if (wrapped != null) {
            wrapped.onAdOpened();
        }
    }
}

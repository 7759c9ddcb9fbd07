/*
 * Receives the result of an app-open ad load: on success it stores the ad and its load time, in
 * epoch milliseconds, on the owning AppOpenAdManager; on failure it only logs the error.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import logging.Logger2;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager owner;

    public AppOpenLoadCallback(AppOpenAdManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Logger2.error("AppOpenAdmobManager", "Ad failed to load: " + loadAdError.toString());
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        AppOpenAd loadedAd = ad;
        owner.appOpenAd = loadedAd;
        owner.loadTime = new Date().getTime();
    }
}

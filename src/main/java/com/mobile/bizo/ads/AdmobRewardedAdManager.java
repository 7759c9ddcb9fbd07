/*
 * Wraps the rewarded video ad obtained from MobileAds. The constructor fetches the ad object and
 * starts loading it. showAd either shows a loaded ad with a listener that forwards every event to
 * the caller, or starts a load and returns false. The forwarding listener reloads after the video
 * is closed, and the pause, resume and destroy methods pass activity lifecycle events through to
 * the ad.
 */
package com.mobile.bizo.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardedAdManager {
    protected String adId;
    protected RewardedVideoAd ad;

    public AdmobRewardedAdManager(Context context, String adId) {
        this.adId = adId;

        ad = MobileAds.getRewardedVideoAdInstance(context);
        loadAd();
    }

    protected void loadAd() {
        // Skips the request when an ad is already loaded, so a ready ad is not replaced.
        if (!isAdLoaded()) {
            ad.loadAd(adId, new AdRequest.Builder().build());
        }
    }

    public boolean isAdLoaded() {
        return ad.isLoaded();
    }

    /**
     * Returns false without showing when nothing is loaded, after starting a load, so the caller
     * can try again later.
     */
    public boolean showAd(final RewardedVideoAdListener listener) {
        if (!isAdLoaded()) {
            loadAd();

            return false;
        }

        // A new listener is set on each show. A null listener is allowed, and each event is
        // forwarded only when one was given.
        ad.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (listener != null) {
                    listener.onRewardedVideoAdOpened();
                }
            }

            @Override
            public void onRewardedVideoStarted() {
                if (listener != null) {
                    listener.onRewardedVideoStarted();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (listener != null) {
                    listener.onRewardedVideoAdClosed();
                }

                // Reloads after the video closes so the next showAd call can succeed.
                loadAd();
            }

            @Override
            public void onRewarded(RewardItem reward) {
                if (listener != null) {
                    listener.onRewarded(reward);
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                if (listener != null) {
                    listener.onRewardedVideoAdLeftApplication();
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(errorCode);
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                if (listener != null) {
                    listener.onRewardedVideoCompleted();
                }
            }
        });
        ad.show();
        return true;
    }

    /**
     * The owning activity must forward its lifecycle calls to these three methods.
     */
    public void onPause(Context c) {
        ad.pause(c);
    }

    public void onResume(Context c) {
        ad.resume(c);
    }

    public void onDestroy(Context c) {
        ad.destroy(c);
    }
}

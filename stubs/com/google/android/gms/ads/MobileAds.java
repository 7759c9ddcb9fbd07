// Stand-in for the Google Mobile Ads SDK (AdMob): initialization completes at once (on the main
// looper), with no adapters; the rewarded video instance (older API) fills no ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.WeakHashMap;

public final class MobileAds {
    private static final WeakHashMap<Context, RewardedVideoAd> rewardedVideoAds = new WeakHashMap<>();

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** One rewarded video ad per context, as the older API hands out. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = rewardedVideoAds.get(context);
        if (ad == null) {
            ad = new NoFillRewardedVideoAd();
            rewardedVideoAds.put(context, ad);
        }
        return ad;
    }
}

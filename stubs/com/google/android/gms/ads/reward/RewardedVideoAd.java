// Stand-in for the Google Mobile Ads SDK (AdMob), older rewarded video API.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest adRequest);

    boolean isLoaded();

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void show();

    void pause(Context context);

    void resume(Context context);

    void destroy(Context context);
}

// Stand-in for the Google Mobile Ads SDK (AdMob), older rewarded video API: the reward granted
// (never, in the stand-in SDK, since no ad is filled).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

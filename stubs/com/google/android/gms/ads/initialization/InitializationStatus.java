// Stand-in for the Google Mobile Ads SDK (AdMob): the state of the SDK's adapters after
// initialization; the stand-in SDK has no mediation adapters.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

// Stand-in for the Google Mobile Ads SDK (AdMob): the AdMob adapter, used by the callers only as
// the key of AdMob's own extras bundle (e.g. "npa") in an AdRequest.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}

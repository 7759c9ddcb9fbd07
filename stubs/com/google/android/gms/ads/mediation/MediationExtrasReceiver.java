// Stand-in for the Google Mobile Ads SDK (AdMob): the type of the classes that network extras
// bundles are registered under in an AdRequest.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}

// Stand-in for the Google Mobile Ads SDK (AdMob): the error a load reports; the stand-in SDK only
// ever reports "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

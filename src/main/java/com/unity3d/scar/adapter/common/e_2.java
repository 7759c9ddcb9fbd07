/*
 * Interface with two methods, each taking a context and ad metadata, one with an interstitial
 * handler and one with a rewarded handler.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public interface e_2 {
  void b(Context context, H5.c_2 metadata, ScarInterstitialAdHandler adHandler);

  void a(Context context, H5.c_2 metadata, ScarRewardedAdHandler adHandler);
}

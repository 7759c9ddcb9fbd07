/*
 * Holds the ad size for each native ad slot and the cap on how many slots NativeAdAdapter inserts.
 */
package ads;

import com.google.android.gms.ads.AdSize;

public final class AdSlotConfig {
   public final AdSize adSize;
   public final int maxAds;

   static {
      new AdSize(280, 80);
   }

   public AdSlotConfig(AdSize adSize) {
      this.maxAds = 0;
      this.adSize = adSize;
   }
}

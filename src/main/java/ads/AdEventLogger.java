/*
 * Turns ad lifecycle callbacks into analytics events sent through the application's logEvent. Each
 * callback checks its own flag and, if the flag is set, calls logEvent. The constructor fixes the
 * final flags so that opened, closed, clicked and reward events are logged, while failed, timeout
 * and disabled events are not.
 */
package ads;

import android.content.Context;

import ads.AdCallbacks;
import app.consent.BaseApplication;
import app.text.StringFormatter;

public abstract class AdEventLogger extends AdCallbacks {
   public final Context context;
   public final boolean logClicked;
   public final boolean logClosed;
   public final boolean logDisabled;
   public final boolean logFailed;
   public final boolean logOpened;
   public final boolean logReward;
   public final boolean logTimeout;
   public final String placement;

   public AdEventLogger(Context context, String placement) {
      this.context = context;
      this.placement = placement;
      this.logOpened = true;
      this.logClosed = true;
      this.logFailed = false;
      this.logTimeout = false;
      this.logDisabled = false;
      this.logClicked = true;
      this.logReward = true;
   }

   /**
    * The event name is built from eventName and the separator, followed by the placement, an
    * underscore and a source. The source is the network name for a BaseAdManager, local for an
    * AdsWindowActivity and unknown for anything else, null included.
    */
   public final void logEvent(String eventName, AdEvent ad) {
      String source;
      if (ad instanceof BaseAdManager) {
         source = ((BaseAdManager)ad).getNetworkName();
      } else if (ad instanceof AdsWindowActivity) {
         source = "local";
      } else {
         source = "unknown";
      }

      ((BaseApplication)this.context.getApplicationContext()).logEvent(StringFormatter.joinWithSeparator(eventName, "_").append(this.placement).append("_").append(source).toString());
   }

   @Override
   public final void onAdClicked(AdEvent ad) {
      if (this.logClicked) {
         this.logEvent("adClicked", ad);
      }

   }

   @Override
   public void onAdClosed(AdEvent ad) {
      if (this.logClosed) {
         this.logEvent("adClosed", ad);
      }

   }

   @Override
   public final void onAdDisabled(AdEvent ad) {
      if (this.logDisabled) {
         this.logEvent("adDisabled", ad);
      }

   }

   @Override
   public final void onAdFailedToLoad(AdEvent ad) {
      if (this.logFailed) {
         this.logEvent("adFailedToLoad", ad);
      }

   }

   @Override
   public void onAdOpened(AdEvent ad) {
      if (this.logOpened) {
         this.logEvent("adOpened", ad);
      }

   }

   @Override
   public void onAdRewardGranted(BaseAdManager ad) {
      if (this.logReward) {
         this.logEvent("adRewardGranted", ad);
      }

   }

   @Override
   public void onAdTimeoutReached(InterstitialAdManager ad) {
      if (this.logTimeout) {
         this.logEvent("adTimeoutReached", ad);
      }

   }
}

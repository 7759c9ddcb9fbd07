/*
 * Shows an app-open ad on lifecycle start when several conditions hold, and keeps an ad loaded
 * between starts. The activity callbacks track which activity the ad is shown on. onStart checks
 * orientation, a four-hour spacing since the last recorded show, and the app's consent and
 * purchase gates, then either shows the cached ad or loads a new one. loadAd and onStart both read
 * appOpenAd and loadTime to judge whether the cached ad is still fresh.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.mobile.bizo.videolibrary.FrameChooser;
import com.mobile.bizo.videolibrary.VideoEditor;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import app.consent.BaseApplication;
import app.consent.BaseConsentActivity;
import app.epidemic.work.AdGate;
import app.player.ActionHandler;
import app.player.VideoLibraryApp;
import com.mobile.bizo.videolibrary.R;

public final class AppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
   public BaseApplication app;
   public Activity currentActivity;
   public AdGate adGate;
   /**
    * This flag is static, so every instance shares it; onStart will not show an ad while it is
    * set.
    */
   public static boolean adShowing = false;
   public AppOpenAd appOpenAd;
   public AppOpenLoadCallback loadCallback;
   public long loadTime;
   public String adUnitId;
   public boolean useLandscape;

   public final void loadAd() {
      // A loaded ad is reused for four hours.
      if (this.appOpenAd == null || (new Date()).getTime() - this.loadTime >= (long)20L * 720L * 1000L) {
         this.loadCallback = new AppOpenLoadCallback(this);
         AdRequest request = (new AdRequest.Builder()).build();
         byte orientation;
         if (this.useLandscape) {
            orientation = 2;
         } else {
            orientation = 1;
         }

         AppOpenAd.load(this.app, this.adUnitId, request, orientation, this.loadCallback);
      }
   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      // Any destroyed activity clears the reference, not only the current one, and the next start
      // or resume sets it again.
      this.currentActivity = null;
   }

   @Override
   public final void onActivityPaused(Activity activity) {
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      this.currentActivity = activity;
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   @Override
   public final void onActivityStarted(Activity activity) {
      this.currentActivity = activity;
   }

   @Override
   public final void onActivityStopped(Activity activity) {
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   public void onStart() {
      boolean landscape = false;
      try {
         landscape = this.app.getResources().getBoolean(R.bool.epidemic_large_screen);
      } catch (Resources.NotFoundException e) {
      }

      // The manager acts only when the screen-size flag matches its orientation; otherwise the
      // start is ignored entirely, with no show and no load.
      if (landscape == this.useLandscape) {
         long lastShow = this.app.getSharedPreferences("appOpenAdmob_preferences", Context.MODE_PRIVATE).getLong("lastShow", 0L);
         // At least four hours must have passed since lastShow. A show 3.5 hours ago gives 3.5 <
         // 4, so nothing happens; the default of 0 passes on the first run.
         if (!((System.currentTimeMillis() - lastShow) / 1000.0F / 3600.0F < 4.0F)) {
            AdGate gate = this.adGate;
            // With no adGate set, the consent and purchase checks are skipped.
            if (gate != null) {
               VideoLibraryApp videoApp = (VideoLibraryApp)gate.app;
               boolean canShow;
               // The first start after the app sets initialized is used up here: the flag is
               // cleared and no ad is shown or loaded.
               if (videoApp.initialized) {
                  videoApp.initialized = false;
                  canShow = false;
               } else if ((!BaseConsentActivity.isInGdprRegion(videoApp.getApplicationContext())
                     || BaseConsentActivity.getPrefs(videoApp.getApplicationContext()).getBoolean("gdprAccepted", false))
                     && !VideoEditor.canShowAd && !FrameChooser.isSaving() && ((AtomicBoolean)gate.allowed).get()) {
                  // Even once consent is settled, VideoEditor.canShowAd is unset, no save is
                  // running and the gate allows it, the ad shows only for users without the full
                  // version.
                  canShow = !ActionHandler.isFullVersion(videoApp);
               } else {
                  canShow = false;
               }

               if (!canShow) {
                  return;
               }
            }

            // A missing or stale ad, or one already on screen, triggers a load instead of a show,
            // so only a later start can show it.
            if (!adShowing && this.appOpenAd != null && (new Date()).getTime() - this.loadTime < (long)20L * 720L * 1000L) {
               com.google.ads.mediation.d_2 contentCallback = new com.google.ads.mediation.d_2(this);
               this.appOpenAd.setFullScreenContentCallback(contentCallback);
               this.appOpenAd.show(this.currentActivity);
            } else {
               this.loadAd();
            }
         }
      }

   }
}

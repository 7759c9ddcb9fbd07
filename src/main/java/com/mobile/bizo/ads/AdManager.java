/*
 * Wraps a single interstitial ad. The constructor creates it and starts a first load, and loadAd
 * uses the loadingStarted flag so only one request runs at a time. Every public show method
 * funnels into the private showAd, which installs a fresh listener and then shows the ad, opens a
 * fallback window, or reports failure. Each request is built by createAdRequest, which merges the
 * caller's mediation extras and adds the non-personalized flag when consent or age checks fail.
 * Listeners clear loadingStarted on load or failure and reload after a close, so the next ad is
 * fetched once the current one is dismissed.
 */
package com.mobile.bizo.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mobile.bizo.common.AppLibraryActivity;

import java.util.Map;
import java.util.Set;

public class AdManager extends AbstractAdManager {
    protected Context context;

    protected boolean personalizedAdsEnabled;

    /**
     * Keys are adapter classes and values are Bundles; createAdRequest treats every entry that
     * way, and a null map simply adds no extras.
     */
    protected Map networkExtrasBundles;

    InterstitialAd fullscreenAd;

    /**
     * Set to true by the listener that showAd installs when an ad opens; nothing in this class
     * resets it.
     */
    boolean fullscreenAdShowed;

    /**
     * True while a request is in flight. It is cleared by the load and failure callbacks, by a
     * throwing loadAd, and by showAd(), so a stuck true value blocks all further loads.
     */
    private boolean loadingStarted;

    public AdManager(Context context, String unitId) {
        this(context, unitId, null);
    }

    /**
     * Fields are assigned before createFullscreenAd because its first loadAd call builds a request
     * from context and networkExtrasBundles.
     */
    public AdManager(Context context, String unitId, Map networkExtrasBundles) {
        this.context = context;
        this.networkExtrasBundles = networkExtrasBundles;
        createFullscreenAd(context, unitId);
        fullscreenAdShowed = false;
    }

    private AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        if (networkExtrasBundles != null) {
            // The raw map is cast to typed entries; a value that is not a Bundle fails here, and
            // loadAd's catch turns that into a false return.
            for (Map.Entry<Class, Bundle> entry : (Set<Map.Entry<Class, Bundle>>)networkExtrasBundles.entrySet()) {
                builder.addNetworkExtrasBundle(entry.getKey(), entry.getValue());
            }
        }

        // non-personalized ads when consent is missing or the user is not an adult
        if (context == null
                || (AppLibraryActivity.isGDPRRequired(context) && !AppLibraryActivity.isPersonalizedAdsAccepted(context))
                || !AppLibraryActivity.isUserAdult(context)) {
            // Reuses the caller's AdMob bundle if one was supplied, so "npa" is added to that same
            // Bundle object alongside its existing extras instead of replacing them.
            Bundle bundle = null;
            if (networkExtrasBundles != null) {
                bundle = (Bundle)networkExtrasBundles.get(AdMobAdapter.class);
            }
            if (bundle == null) {
                bundle = new Bundle();
            }
            // "npa" = "1" is the AdMob extra that asks for non-personalized ads.
            bundle.putString("npa", "1");

            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }

        return builder.build();
    }

    private void createFullscreenAd(Context context, String unitId) {
        // The listener installed here only tracks loading state and reloads after a close; showAd
        // and showFullscreenAdAsync replace it later.
        fullscreenAd = new InterstitialAd(context);
        fullscreenAd.setAdUnitId(unitId);
        fullscreenAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loadingStarted = false;
            }

            @Override
            public void onAdFailedToLoad(int arg0) {
                loadingStarted = false;
            }

            @Override
            public void onAdClosed() {
                try {
                    // Reloads after a close so the next show finds an ad ready; any failure is
                    // swallowed.
                    fullscreenAd.loadAd(createAdRequest());
                } catch (Throwable e) {
                }
            }
        });
        loadAd();
    }

    @Override
    public synchronized boolean loadAd() {
        if (!loadingStarted) {
            loadingStarted = true;
            try {
                fullscreenAd.loadAd(createAdRequest());
                return true;
            } catch (Throwable e) {
                // Cleared on failure so a later call can retry.
                loadingStarted = false;
            }
        }
        return false;
    }

    @Override
    public boolean isAdReady() {
        try {
            // Any exception from the ad object is reported as not ready.
            return fullscreenAd.isLoaded();
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean isFullscreenAdShowed() {
        return fullscreenAdShowed;
    }

    @Override
    public boolean showFullscreenAd() {
        return showAd(null, false, null);
    }

    public boolean showFullscreenAdOrAdWindow(AdsWindowActivity adsWindow) {
        return showAd(adsWindow, false, null);
    }

    public boolean showFullscreenAd(boolean preloadIfNotReadyYet) {
        return showAd(null, preloadIfNotReadyYet, null);
    }

    public boolean showFullscreenAd(AdmobCallback callback) {
        return showAd(null, false, callback);
    }

    @Override
    public boolean showFullscreenAd(AdCallback callback) {
        // Adapts AdCallback to AdmobCallback. The load event is dropped, and because the callback
        // is non-null, showAd will not auto-show an ad that loads later.
        return showFullscreenAd(new AdmobCallback() {
            @Override
            public void onAdFailedToLoad(AdManager adManager) {
                callback.onAdFailedToLoad(AdManager.this);
            }

            @Override
            public void onAdLoaded(AdManager adManager) {
            }

            @Override
            public void onAdClosed(AdManager adManager) {
                callback.onAdClosed(AdManager.this);
            }

            @Override
            public void onAdOpened(AdManager adManager) {
                callback.onAdOpened(AdManager.this);
            }

            @Override
            public void onAdsDisabled(AdManager adManager) {
                callback.onAdsDisabled(AdManager.this);
            }
        });
    }

    /**
     * All other showAd methods are redirected to this one.
     * 
     * <p>
     * Default preloadIfNotReadyYet value: false; default adsWindow value: null;
     * 
     * @param adsWindow
     *            if is not null and requested ad is not ready AdsWindow will be
     *            showed
     * @param callback
     *            for getting notifications from showAd
     * @return true if this method result in opening an ad window or an
     *         fullscreen ad
     */
    private boolean showAd(AdsWindowActivity adsWindow, boolean preloadIfNotReadyYet, final AdmobCallback callback) {
        if (adsWindow != null && callback != null) {
            throw new UnsupportedOperationException(
                    "showAd version with adsWindow and callback is not implemented");
        }

        // With ads disabled nothing is loaded or shown; only onAdsDisabled is reported.
        if (!isAdsEnabled()) {
            if (callback != null) {
                callback.onAdsDisabled(this);
            }

            return false;
        }

        // Replaces whatever listener is installed, so later load and close events follow this
        // call's callback until the next show call.
        fullscreenAd.setAdListener(new AdListener() {
            // Per-listener flag: after a shown ad closes, the reload in onAdClosed ends in
            // onAdLoaded, and this flag keeps that ad from being shown again automatically.
            private boolean opened;

            @Override
            public void onAdFailedToLoad(int code) {
                loadingStarted = false;
                try {
                    if (callback != null) {
                        callback.onAdFailedToLoad(AdManager.this);
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onAdOpened() {
                fullscreenAdShowed = true;
                opened = true;
                try {
                    if (callback != null) {
                        callback.onAdOpened(AdManager.this);
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    // Starts the reload before notifying the caller, so the next ad is already
                    // being fetched.
                    loadAd();
                    if (callback != null) {
                        callback.onAdClosed(AdManager.this);
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onAdLoaded() {
                try {
                    if (callback != null) {
                        // With a callback the caller decides what to do with a loaded ad; without
                        // one, it is shown immediately.
                        callback.onAdLoaded(AdManager.this);
                    } else if (!opened) {
                        // without a callback the ad is shown as soon as it is loaded, unless it was already opened
                        showAd();
                    }
                } catch (Throwable e) {
                }
            }
        });

        // There are three outcomes. A ready ad is shown and the method returns true. If the ad is
        // not ready but a window was given, the window opens, a load starts, and the method
        // returns true. Otherwise it returns false and onAdFailedToLoad fires.
        if (isAdReady()) {
            showAd();
            return true;
        } else {
            if (adsWindow != null) {
                adsWindow.showAdsWindow();
                loadAd();

                return true;
            } else {
                if (callback != null) {
                    // Failure is reported right away even though the ad may merely not be loaded
                    // yet; no load is started on this path.
                    callback.onAdFailedToLoad(AdManager.this);
                }
            }

            return false;
        }
    }

    /**
     * Shows fullscreen ad as soon as it's loaded; if it isn't loaded within
     * the delay, the callback is notified.
     */
    public void showFullscreenAdAsync(long delay, AdmobCallback callback) {
        if (!isAdsEnabled()) {
            if (callback != null) {
                callback.onAdsDisabled(this);
            }
            return;
        }

        // A Handler created this way binds to the calling thread's Looper, so this method must be
        // called from a looper thread such as the main thread.
        final Handler handler = new Handler();
        // A one-element array so the anonymous runnable and listener can share and mutate the
        // timeout flag.
        final boolean[] timedOut = new boolean[1];
        final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut[0] = true;
                if (callback != null) {
                    callback.onAdFailedToLoad(AdManager.this);
                }
            }
        };
        // Example: with delay 3000, if onAdLoaded has not run within 3 seconds, timedOut is set
        // and failure is reported; an ad that loads afterwards is not shown.
        handler.postDelayed(hideRunnable, delay);

        final AdmobCallback adCloseCallback = callback;
        AdListener listener = new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                try {
                    if (adCloseCallback != null) {
                        adCloseCallback.onAdClosed(AdManager.this);
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onAdLoaded() {
                try {
                    // Cancels the pending timeout so it cannot report failure after the ad is
                    // shown.
                    handler.removeCallbacks(hideRunnable);
                } catch (Throwable e) {
                }
                // Skips showing if the timeout has already reported failure to the caller.
                if (!timedOut[0]) {
                    showAd();
                }
            }

            @Override
            public void onAdFailedToLoad(int e) {
                // Resets the flag so loadAd can retry, and cancels the timeout so the failure is
                // not reported twice.
                loadingStarted = false;
                handler.removeCallbacks(hideRunnable);
                if (adCloseCallback != null) {
                    adCloseCallback.onAdFailedToLoad(AdManager.this);
                }
            }
        };

        fullscreenAd.setAdListener(listener);

        if (isAdReady()) {
            // Drives the listener directly so a ready ad follows the same path as a freshly loaded
            // one, which cancels the timeout and shows.
            listener.onAdLoaded();
        } else {
            // If a request is already pending, loadAd returns false, but the listener just
            // installed still receives that request's result.
            loadAd();
        }
    }

    /**
     * Synchronized with loadAd; clearing the flag after show() lets the next loadAd issue a
     * request.
     */
    protected synchronized void showAd() {
        fullscreenAd.show();
        loadingStarted = false;
    }

    @Override
    public void onDestroy() {
        // With context null, createAdRequest always takes the non-personalized branch for any
        // later requests.
        context = null;
        super.onDestroy();
    }
}

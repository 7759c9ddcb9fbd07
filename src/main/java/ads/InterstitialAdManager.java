package ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.consent.BaseConsentActivity;
import callbacks.InterstitialLoadCallback;
import ads.AdCallbacks;

import java.util.Map;
import java.util.Set;

/** Interstitial ad manager for AdMob ads. */
public abstract class InterstitialAdManager extends BaseAdManager {
    /**
     * When true, the constructor starts a load, and every dismissal or failed show loads the next
     * ad.
     */
    public final boolean autoReload;

    /** Ad unit ID used for display. */
    public final String adUnitId;

    /** Registered ad network-specific extras. */
    public final Map networkExtras;

    /** Tells if an ad is being loaded currently (there can be only one simultaneous operation). */
    public boolean loading;

    /** Activity that ad is triggered from - used for display the ad and for querying for ad request parameters. */
    public Activity activity;

    /** Currently loaded ad ready to be displayed. */
    public InterstitialAd interstitialAd;

    /** @param adUnitId AdMob ad unit ID used for display. */
    public InterstitialAdManager(Activity activity, String adUnitId, boolean autoReload) {
        super();
        this.activity = activity;
        this.adUnitId = adUnitId;
        // networkExtras is final and set to null, so buildAdRequest always starts the npa extras
        // from a new Bundle.
        this.networkExtras = null;
        this.autoReload = autoReload;

        // loadAd runs inside the constructor, so a subclass's isLoadable must work before the
        // subclass's own fields are assigned.
        if (autoReload) {
            loadAd();
        }
    }

    /** Check if there's an ad loaded ready to be shown. Returns false if ad is being loaded. */
    @Override
    public final boolean isLoaded() {
        return interstitialAd != null;
    }

    @Override
    public final String getNetworkName() {
        return "admob";
    }

    @Override
    public final boolean isExpired() {
        // An idle manager without autoReload never reports expiry, so reloadIfExpired does nothing
        // for it.
        return (autoReload || loading || isLoaded()) && super.isExpired();
    }

    /**
     * Construct ad request to be used by all ad operations.
     * Requests non-personalized ads if there's no activity or personalized ads are not allowed.
     */
    public final AdRequest buildAdRequest() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        if (networkExtras != null) {
            for (Map.Entry networkExtra : (Set<Map.Entry>) networkExtras.entrySet()) {
                requestBuilder.addNetworkExtrasBundle((Class) networkExtra.getKey(), (Bundle) networkExtra.getValue());
            }
        }

        // Requests non-personalized ads when there is no activity, when consent is required but
        // personalized ads were not accepted, or when they are not allowed. Because && binds
        // tighter than ||, the two middle checks form one condition.
        if (activity == null
                || BaseConsentActivity.isInGdprRegion(activity)
                        && !BaseConsentActivity.getPrefs(activity).getBoolean("personalizedAdsAccepted", false)
                || !BaseConsentActivity.isOver18(activity)) {
            final String npa = "npa";
            // Reuses a registered AdMob extras Bundle if there is one, so npa is added to it
            // instead of replacing it.
            Bundle networkExtras = this.networkExtras != null ? (Bundle) this.networkExtras.get(AdMobAdapter.class) : null;
            Bundle extrasBundle = networkExtras != null ? networkExtras : new Bundle();
            extrasBundle.putString(npa, "1"); // NPA
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle);
        }

        return requestBuilder.build();
    }

    @Override
    public final boolean canShowOn(final AdCallbacks listener) {
        // A null listener is allowed because the wrapper checks its delegate for null.
        final ForwardingAdListener forwardingListener = new ForwardingAdListener(this, listener);

        // Returns true whenever an ad was loaded, even if showIfReady failed. A failed show runs
        // through the dismissal path, so the ad is dropped and, with autoReload, reloaded.
        if (isLoadable()) {
            if (isLoaded()) {
                final FullScreenAdCallback adCallback = new FullScreenAdCallback(this, forwardingListener);
                interstitialAd.setFullScreenContentCallback(adCallback);
                if (!showIfReady()) {
                    adCallback.onAdDismissedFullScreenContent();
                }
                return true;
            } else {
                forwardingListener.onAdNotReady(this);
            }
        } else {
            forwardingListener.onAdBlocked(this);
        }

        return false;
    }

    /**
     * Show loaded ad if it's loaded and there's an activity to show it on.
     *
     * @return true if the ad was shown.
     */
    public final synchronized boolean showIfReady() {
        if (activity != null && isLoaded()) {
            interstitialAd.show(activity);
            return true;
        } else {
            return false;
        }
    }

    /** Load new ad (if there's remembered activity reference). */
    @Override
    public final synchronized boolean loadAd() {
        // Allows one load at a time, never while an ad is held, and only when loadable with a
        // remembered activity. Otherwise it returns false and changes nothing.
        if (!loading && !isLoaded() && isLoadable()) {
            if (activity != null) {
                // loading is set before the load call and reset if the call throws, so a failed
                // start doesn't block later loads.
                loading = true;

                boolean loadCommited;
                try {
                    InterstitialAd.load(activity, adUnitId, buildAdRequest(), new InterstitialLoadCallback(this, 2));
                    loadCommited = true;
                } catch (Throwable t) {
                    loadCommited = false;
                    loading = false;
                }

                return loadCommited;
            }
        }

        return false;
    }

    /** Remember that activity has been destroyed. This prevents leaking activity reference. */
    @Override
    public final void releaseActivity() {
        // Until activity is set again, showIfReady and loadAd return false and buildAdRequest asks
        // for non-personalized ads.
        this.activity = null;
    }
}

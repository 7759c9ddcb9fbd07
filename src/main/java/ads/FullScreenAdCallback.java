/*
 * Connects the Google Mobile Ads full-screen events of one interstitial showing to a
 * ForwardingAdListener. The dismiss and failure paths both clear the manager's interstitialAd so
 * isLoaded turns false, report onAdDismissed, and reload when autoReload is set.
 * InterstitialAdManager.canShowOn also calls the dismiss handler directly when showIfReady fails.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Ad callback that handles listening for ad close and re-loading new ad. */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final InterstitialAdManager adManager;
    public final ForwardingAdListener forwardingListener;
    public final boolean exitOnDismiss;

    public FullScreenAdCallback(InterstitialAdManager adManager, ForwardingAdListener forwardingListener) {
        this.adManager = adManager;
        this.forwardingListener = forwardingListener;
        this.exitOnDismiss = false;
    }

    @Override
    public final void onAdClicked() {
        ForwardingAdListener listener = forwardingListener;
        if (listener != null) {
            listener.onAdClicked(adManager);
        }

        super.onAdClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Free up reference to prev ad and reload new ad.
        adManager.interstitialAd = null;
        ForwardingAdListener listener = forwardingListener;
        if (listener != null) {
            listener.onAdDismissed(adManager);
        }

        if (exitOnDismiss) {
            System.exit(0);
        } else if (adManager.autoReload) {
            // The reload has to come after interstitialAd is cleared, because loadAd does nothing
            // while an ad is still loaded.
            adManager.loadAd();
        }

        super.onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        // Free up reference to prev ad and reload new ad.
        adManager.interstitialAd = null;
        ForwardingAdListener listener = forwardingListener;
        if (listener != null) {
            // A failed show is reported as a dismissal, so callers see one end event either way.
            listener.onAdDismissed(adManager);
        }

        if (adManager.autoReload) {
            adManager.loadAd();
        }

        super.onAdFailedToShowFullScreenContent(error);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        ForwardingAdListener listener = forwardingListener;
        if (listener != null) {
            listener.onAdShown(adManager);
        }

        super.onAdShowedFullScreenContent();
    }

}

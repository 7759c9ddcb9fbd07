/*
 * Passes each overridden AdCallbacks event unchanged to an optional delegate, so the ad managers
 * can call it without null checks of their own. When the delegate is null, every event is dropped
 * silently.
 */
package ads;

import ads.AdCallbacks;

/** Listener that forwards the ad callbacks to a delegate. */
public final class ForwardingAdListener extends AdCallbacks {
    public final AdCallbacks delegate;

    public ForwardingAdListener(InterstitialAdManager adManager, AdCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdClicked(AdEvent adManager) {
        // Each method reads the final delegate once, checks it for null and forwards the same
        // manager argument it received.
        AdCallbacks delegateListener = delegate;
        if (delegateListener != null) {
            delegateListener.onAdClicked(adManager);
        }
    }

    @Override
    public final void onAdDismissed(AdEvent adManager) {
        AdCallbacks delegateListener = delegate;
        if (delegateListener != null) {
            delegateListener.onAdDismissed(adManager);
        }
    }

    @Override
    public final void onAdNotReady(AdEvent adManager) {
        AdCallbacks delegateListener = delegate;
        if (delegateListener != null) {
            delegateListener.onAdNotReady(adManager);
        }
    }

    @Override
    public final void onAdShown(AdEvent adManager) {
        AdCallbacks delegateListener = delegate;
        if (delegateListener != null) {
            delegateListener.onAdShown(adManager);
        }
    }

    @Override
    public final void onAdBlocked(AdEvent adManager) {
        AdCallbacks delegateListener = delegate;
        if (delegateListener != null) {
            delegateListener.onAdBlocked(adManager);
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAdManager adManager) {
        AdCallbacks delegateListener = delegate;
        if (delegateListener != null) {
            delegateListener.onAdLoaded(adManager);
        }
    }
}

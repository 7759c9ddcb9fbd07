package ads;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

/**
 * Listener for the events of an ad source (AdEvent): each callback names the ad it is about.
 * Every callback does nothing here; subclasses override the ones they need. The class also holds
 * small static helpers (cursor columns, network state, dp to px) that code of this package's
 * callers uses under the same name.
 */
public abstract class AdCallbacks {

    public AdCallbacks() {
    }

    /** The ad could not be shown because none was ready; a load may have been started. */
    public void onAdNotReady(AdEvent ad) {
    }

    /** The ad has been shown. */
    public void onAdShown(AdEvent ad) {
    }

    /** The shown ad has been dismissed. */
    public void onAdDismissed(AdEvent ad) {
    }

    /** The user clicked the ad. */
    public void onAdClicked(AdEvent ad) {
    }

    /** Showing the ad was not allowed at this time. */
    public void onAdBlocked(AdEvent ad) {
    }

    /** An interstitial ad has finished loading. */
    public void onAdLoaded(InterstitialAdManager ad) {
    }

    /** A full-screen ad has been opened. */
    public void onAdOpened(AdEvent ad) {
    }

    /** A full-screen ad has been closed. */
    public void onAdClosed(AdEvent ad) {
    }

    /** Ads are disabled (for example in the full version). */
    public void onAdDisabled(AdEvent ad) {
    }

    /** Loading the ad failed. */
    public void onAdFailedToLoad(AdEvent ad) {
    }

    /** The user earned the reward of a rewarded ad. */
    public void onAdRewardGranted(BaseAdManager ad) {
    }

    /** The interstitial ad did not show within the allowed time. */
    public void onAdTimeoutReached(InterstitialAdManager ad) {
    }


    /**
     * @return the index of the named column, also found when the cursor names it in backticks.
     * @throws IllegalArgumentException when the cursor has no such column.
     */
    public static int columnIndexOrThrow(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        if (index >= 0) {
            return index;
        }
        index = cursor.getColumnIndex("`" + name + "`");
        if (index >= 0) {
            return index;
        }
        return cursor.getColumnIndexOrThrow(name);
    }

    /** @return whether the device has a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Converts density-independent pixels to pixels for this context's screen. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

// The app's partner-app helper: the preference keys kept per partner package, which the player
// clears on return, and sendVideo, which hands a video to a partner app.
package share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mobile.bizo.videolibrary.VideoPlayer;

import messaging.ShareMessageHandler;

public final class PartnerApps {

    private PartnerApps() {
    }

    /** Key of the video kept for the package, which ShareVideoService hands to it. */
    public static String pendingVideoKey(String packageName) {
        return packageName + "_pendingVideoUri";
    }

    /** Key of the "promo clicked" flag for the package. */
    public static String promoClickedKey(String packageName) {
        return packageName + "_promoClicked";
    }

    /** Key of the promo open count for the package. */
    public static String promoOpenCountKey(String packageName) {
        return packageName + "_promoOpenCount";
    }

    /**
     * Keeps the video for packageName (the app asks ShareVideoService for it on its first launch)
     * and sends it to the app when installed; otherwise opens the app's store page.
     */
    public static void sendVideo(VideoPlayer player, String packageName, Uri videoUri) {
        if (videoUri != null) {
            player.getSharedPreferences(ShareMessageHandler.PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putString(pendingVideoKey(packageName), videoUri.toString()).commit();
        }
        Intent launch = player.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            player.openMarketPage(packageName);
            return;
        }
        Intent intent = launch;
        if (videoUri != null) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            player.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            player.startActivity(launch);
        }
    }
}

// The app's own partner-app helper, under the name the files import it by (no Glide release holds
// com.bumptech.glide.d_2): p, n and o are the preference keys kept per partner package, which the
// player clears on return; s hands a video to a partner app.
package com.bumptech.glide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mobile.bizo.videolibrary.VideoPlayer;

import messaging.ShareMessageHandler;

public final class d_2 {

    private d_2() {
    }

    /** Key of the video kept for the package, which ShareVideoService hands to it. */
    public static String p(String packageName) {
        return packageName + "_pendingVideoUri";
    }

    /** Key of the "promo clicked" flag for the package. */
    public static String n(String packageName) {
        return packageName + "_promoClicked";
    }

    /** Key of the promo open count for the package. */
    public static String o(String packageName) {
        return packageName + "_promoOpenCount";
    }

    /**
     * Keeps the video for packageName (the app asks ShareVideoService for it on its first launch)
     * and sends it to the app when installed; otherwise opens the app's store page.
     */
    public static void s(VideoPlayer player, String packageName, Uri videoUri) {
        if (videoUri != null) {
            player.getSharedPreferences(ShareMessageHandler.PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putString(p(packageName), videoUri.toString()).commit();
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

// Stand-in for an obfuscated helper class that the app's build placed in Glide's package
// (com.bumptech.glide.d_2); no Glide release holds it. VideoPlayer calls p, n and o (the
// preference keys kept per promoted package) and s (open a promoted app with the video).
package com.bumptech.glide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class d_2 {

    private d_2() {
    }

    /** Key of the "promo shown" flag for the package. */
    public static String p(String packageName) {
        return packageName + "_promoShown";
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
     * Sends the video to the installed app packageName; without a video it just launches the app.
     */
    public static void s(Activity activity, String packageName, Uri videoUri) {
        Intent intent;
        if (videoUri != null) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (intent == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                activity.startActivity(intent);
            }
        }
    }
}

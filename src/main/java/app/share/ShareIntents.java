package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Share intents aimed at one target app, with a second package tried when the first is not
 * installed.
 */
public final class ShareIntents {

    private ShareIntents() {
    }

    /**
     * A SEND intent for the video uri, addressed to packageName or, if that is not installed, to
     * altPackageName. Null when neither is installed. grantRead lets the target read a content uri.
     */
    public static Intent createShareIntent(Context context, Uri uri, boolean grantRead, String subject, String text, String packageName, String altPackageName) {
        String target = null;
        if (isInstalled(context, packageName)) {
            target = packageName;
        } else if (isInstalled(context, altPackageName)) {
            target = altPackageName;
        }
        if (target == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.setPackage(target);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TITLE, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (grantRead) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    /**
     * True when the intent is not null and some activity resolves it.
     */
    public static boolean canHandle(Activity activity, Intent intent) {
        return intent != null && intent.resolveActivity(activity.getPackageManager()) != null;
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

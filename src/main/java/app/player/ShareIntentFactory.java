/*
 * Builds a share Intent for a video uri, with the target chosen by mode. Mode 0 builds an
 * ACTION_SEND intent for one fixed package and attaches the player's own videoUri, ignoring the
 * uri argument. Mode 1 and all other modes ask ShareIntents.createShareIntent for fixed packages.
 */
package app.player;

import android.content.Intent;
import android.net.Uri;

import app.share.ShareIntents;
import intent.IntentFactory;

import com.mobile.bizo.videolibrary.VideoPlayer;

public final class ShareIntentFactory implements IntentFactory {
    public final int mode;
    public final VideoPlayer player;

    public ShareIntentFactory(VideoPlayer player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final Object createIntent(Uri uri) {
        switch (mode) {
            case 0:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.setPackage("com.google.android.youtube");
                VideoPlayer player = this.player;
                intent.putExtra("android.intent.extra.STREAM", player.videoUri);
                intent.putExtra("android.intent.extra.TITLE", "");
                // The subject is the share text behind two spaces; title and body are left empty.
                intent.putExtra("android.intent.extra.SUBJECT", "  " + player.getString(R.string.videolib_share_text));
                intent.putExtra("android.intent.extra.TEXT", "");
                return intent;
            case 1:
                VideoPlayer activity1 = this.player;
                Intent result1 = ShareIntents.createShareIntent(activity1.getApplicationContext(), uri, false, null, null,
                        "com.ss.android.ugc.trill", "com.zhiliaoapp.musically");
                // Null means no intent could be built: the store page for that package is opened
                // and null is still returned, so callers must check for null.
                if (result1 == null) {
                    activity1.openMarketPage("com.zhiliaoapp.musically");
                }
                return result1;
            default:
                VideoPlayer activity = this.player;
                Intent result = ShareIntents.createShareIntent(activity.getApplicationContext(), uri, true, null,
                        activity.getString(R.string.videolib_share_text), "com.instagram.android", "");
                if (result == null) {
                    activity.openMarketPage("com.instagram.android");
                }
                return result;
        }
    }
}

/*
 * Called by the media scanner once a file is scanned; it turns the result into a uri, asks an
 * IntentFactory for an Intent and starts it for a result. Mode 0 uses request code 317 and starts
 * only what ShareIntents.canHandle accepts. Every other mode uses 297 and starts any non-null
 * intent.
 */
package app.player;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;
import app.share.ShareIntents;
import intent.IntentFactory;

import com.mobile.bizo.videolibrary.VideoPlayer;

import java.io.File;

public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;
    public final VideoPlayer player;
    public final IntentFactory callback;

    public ShareScanListener(VideoPlayer player, IntentFactory callback, int mode) {
        this.mode = mode;
        this.player = player;
        this.callback = callback;
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        switch (mode) {
            case 0:
                if (uri == null) {
                    uri = Uri.fromFile(new File(scannedPath));
                }
                // The factory's result is cast to Intent, so it must return an Intent or null.
                Intent intent = (Intent) callback.createIntent(uri);
                VideoPlayer activity = this.player;
                if (ShareIntents.canHandle(activity, intent)) {
                    activity.startActivityForResult(intent, 317);
                }
                break;
            default:
                VideoPlayer player = this.player;
                Uri resultUri;
                if (uri == null) {
                    // Builds a content:// uri for the file from the share provider's configured roots
                    String authority = player.getPackageName() + ".shareprovider";
                    File file = new File(scannedPath);
                    // The share provider maps the file under its configured roots; a file outside
                    // them throws IllegalArgumentException.
                    resultUri = FileProvider.getUriForFile(player, authority, file);
                } else {
                    resultUri = uri;
                }

                // A factory may return null, as ShareIntentFactory does when no target app is
                // found; nothing is started then.
                Intent intent2 = (Intent) this.callback.createIntent(resultUri);
                if (intent2 != null) {
                    player.startActivityForResult(intent2, 297);
                }
                break;
        }
    }
}

/*
 * Serves VideoPlayer in two roles. As an intent factory it builds a share intent aimed at one app
 * package chosen by mode, and as a task callback it takes the result of saving the video. A
 * successfully saved video replaces the player's uri and is treated as external from then on.
 */
package app.player;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.mobile.bizo.videolibrary.VideoPlayer;

import app.host.KeyVerifyCallback;

import intent.IntentFactory;

import app.result.TaskResult;

import app.share.ShareIntents;

public final class PlayerShareListener implements KeyVerifyCallback, IntentFactory {
    public final int mode;

    public final VideoPlayer player;

    public PlayerShareListener(VideoPlayer player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public Object createIntent(Uri uri) {
        Intent intent;
        switch (this.mode) {
            default:
                // Default mode targets the package named here; if no intent comes back, that
                // package's store page is opened and null is returned, so callers must handle
                // null.
                intent = ShareIntents.createShareIntent(this.player.getApplicationContext(), uri, false, null, this.player.getString(R.string.videolib_share_text), "com.facebook.katana", "");
                if (intent == null)
                    this.player.openMarketPage("com.facebook.katana");
                return intent;
            case 1:
                break;
        }
        // Mode 1 targets the other package and passes the share text as the fourth argument rather
        // than the fifth.
        intent = ShareIntents.createShareIntent(this.player.getApplicationContext(), uri, false, this.player.getString(R.string.videolib_share_text), null, "com.google.android.youtube", "");
        if (intent == null)
            this.player.openMarketPage("com.google.android.youtube");
        return intent;
    }

    @Override
    public void onResult(TaskResult result) {
        if (result != null && result.success) {
            // On success result.value must be a SerializableUri, or this cast throws.
            this.player.videoUri = ((SerializableUri) result.value).uri;
            this.player.isInternalVideo = false;
            if (this.player.overlayView != null)
                this.player.overlayView.setVisibility(View.GONE);
            this.player.updateControlVisibility();
        } else {
            Toast.makeText(this.player, R.string.videolib_save_failed, Toast.LENGTH_LONG).show();
        }
        // The static task slot is cleared whatever the outcome.
        VideoPlayer.activeTask = null;
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onStatus(String status, Integer value) {}
}

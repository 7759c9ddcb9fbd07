/*
 * Handles clicks on VideoPlayer controls. The share path either scans an internal video file into
 * the media store first and leaves building the intent to ShareScanListener, or builds the intent
 * from ShareIntentFactory at once and starts it only when some activity can handle it. The task
 * path needs storage permission for internal videos and, when it is missing, either asks again or
 * opens the app's settings page.
 */
package app.player;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mobile.bizo.videolibrary.VideoPlayer;

import app.consent.BaseConsentActivity;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import app.share.ShareIntents;

public final class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlayer player;

    public PlayerClickListener(VideoPlayer player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 starts the player's task once storage access is granted, mode 1 forwards to
        // resumePlayer, and any other mode shares.
        switch (this.mode) {
            default: {
                VideoPlayer player = this.player;
                // The factory is handed to the scan listener as well, so the scanned path can
                // build its intent later in the same way.
                ShareIntentFactory factory = new ShareIntentFactory(player, 0);
                String path = storage.MediaFiles.pathOf(player, player.videoUri);
                // Only internal videos with a known file path are scanned; any other video is
                // shared by its uri directly.
                if (player.isInternalVideo && !TextUtils.isEmpty(path)) {
                    // Make the file known to the media store before sharing it
                    MediaScannerConnection.scanFile(player, new String[]{path}, new String[]{"video/*"}, new ShareScanListener(player, factory, 0));
                } else {
                    Intent intent = (Intent) factory.createIntent(player.videoUri);
                    if (ShareIntents.canHandle(player, intent)) {
                        // canHandle is checked first because starting an intent that no activity
                        // resolves would throw; 317 is the request code the result comes back
                        // with.
                        player.startActivityForResult(intent, 317);
                    }
                }
                break;
            }
            case 1:
                this.player.resumePlayer();
                break;
            case 0:
                // Only internal videos need the permission; for other videos the click passes this
                // block and the check below, so nothing happens.
                if (this.player.isInternalVideo && ContextCompat.checkSelfPermission(this.player, BaseConsentActivity.getStoragePermission()) != PackageManager.PERMISSION_GRANTED) {
                    // The rationale flag is false both when the user was never asked and after a
                    // permanent denial, so both cases go to the app details settings instead of a
                    // new request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.player, BaseConsentActivity.getStoragePermission())) {
                        this.player.ensureReadStoragePermission(null, null);
                        break;
                    }
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", this.player.getPackageName(), null);
                    intent.setData(uri);
                    try {
                        this.player.startActivity(intent);
                        break;
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        break;
                    }
                }
                // Reached only when the permission is already granted or the video is not
                // internal.
                if (this.player.isInternalVideo) {
                    if (ContextCompat.checkSelfPermission(this.player, BaseConsentActivity.getStoragePermission()) == PackageManager.PERMISSION_GRANTED)
                        this.player.startTask();
                }
                break;
        }
    }
}

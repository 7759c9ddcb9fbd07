/*
 * Sends each dialog button click to one of seven actions picked by mode, casting target to the
 * type that action needs. Modes 0 and 1 store a flag in shared preferences, 2 handles the negative
 * button of a video ad and 3 finishes an ad's activity. Mode 4 plays or stops the music picked in
 * a list dialog, 5 launches the camera and any other mode deletes the current video. Each mode
 * must come with a target of the matching type, or the cast throws.
 */
package app.consent;

import app.result.TaskResult;
import app.host.CallbackAdapter;
import app.host.UnlockActivity;
import com.google.android.exoplayer2.ExoPlayer;
import app.player.AdHolder;
import app.player.EmptyMusicSource;
import app.player.VideoSource;
import app.ui.VideoAdController;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.mobile.bizo.videolibrary.R;
import com.mobile.bizo.videolibrary.VideoEditor;
import com.mobile.bizo.videolibrary.VideoPlayer;

import java.io.File;
import java.io.IOException;

public final class ConfirmActionListener implements DialogInterface.OnClickListener
{

    public final Object target;
    public final int mode;
    public ConfirmActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean flag;
        switch(mode) {
        case 0:
            SharedPreferences prefs = BaseConsentActivity.getPrefs((Activity) target);
            // Stores the acceptance in the preferences from BaseConsentActivity.getPrefs; apply
            // writes them asynchronously.
            prefs.edit().putBoolean("Accepted", true).apply();
            break;
        case 1:
            // Do not show the mail dialog again.
            int mail_hidden_state = UnlockActivity.NO_FLAG;
            // The flag is kept under mail_dialog_hide in the private mail_preferences file.
            SharedPreferences.Editor editor = ((UnlockActivity) target).getSharedPreferences("mail_preferences", Context.MODE_PRIVATE).edit();
            editor.putBoolean("mail_dialog_hide", true);
            editor.apply();
            break;
        case 2:
            // Only the negative button acts. After video_close is sent, an ad without a click URL
            // is closed, and otherwise its click URL is opened instead.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                VideoAdController vastDialog = (VideoAdController) target;
                vastDialog.sendEvent("video_close", null);
                if (TextUtils.isEmpty(vastDialog.ad.clickUrl)) {
                    vastDialog.close();
                } else {
                    vastDialog.openClickUrl();
                }
            }
            break;
        case 3:
            AdHolder adHolder = (AdHolder) target;
            Activity activity = adHolder.activity;
            // Skips finish when there is no activity or it is already finishing.
            if (activity != null && !activity.isFinishing()) {
                adHolder.activity.finish();
            }
            break;
        case 4:
            AlertDialog alertDialog = (AlertDialog) dialog;

            // Play the selected music, or stop playback for the "no sound" entry.
            ListView listView = alertDialog.getListView();
            // A row must be checked, because the checked position goes straight to
            // getItemAtPosition.
            VideoSource videoSource = (VideoSource) listView.getItemAtPosition(listView.getCheckedItemPosition());

            if (videoSource instanceof EmptyMusicSource) {
                if (CallbackAdapter.lastResult != null) {
                    CallbackAdapter.lastResult.stop();
                }
            } else {
                try {
                    // Create the player on first use.
                    if (CallbackAdapter.lastResult == null) {
                        // The static CallbackAdapter.lastResult holds the single shared player, so
                        // later clicks reuse it and the no-sound entry can stop it.
                        TaskResult result = new TaskResult(10, false);
                        result.mediaPlayer = new MediaPlayer();
                        CallbackAdapter.lastResult = result;
                    }
                    flag = CallbackAdapter.lastResult.play(videoSource);
                } catch (IOException e) {
                    Log.e("MusicListManager", "music play has failed with exception: ", e);
                    flag = false;
                }

                // A failed or throwing play shows the deleted-file toast, which needs target to be
                // a Context; selected records whether playback started.
                if (!flag) {
                    Context context = (Context) target;
                    Toast.makeText(context, R.string.a_file_was_deleted, Toast.LENGTH_SHORT).show();
                }
                videoSource.selected = flag;
            }
            break;
        case 5:
            VideoEditor videoEditor = (VideoEditor) target;
            videoEditor.launchCamera();
            break;
        default:
            // Stops playback, then tries to delete the file at the path resolved from videoUri;
            // any exception there leaves flag false.
            VideoPlayer videoPlayer = (VideoPlayer) target;
            ExoPlayer mediaPlayerWrapper = videoPlayer.player;
            if (mediaPlayerWrapper != null) {
                mediaPlayerWrapper.stop();
            }
            flag = false;
            String videoPath = null;

            try {
                videoPath = storage.MediaFiles.pathOf(videoPlayer, videoPlayer.videoUri);
                if (!TextUtils.isEmpty(videoPath)) {
                    File videoFile = new File(videoPath);
                    flag = videoFile.delete();
                }
            } catch(Exception e) {
            }

            if(flag) {
                try {
                    // After a successful file delete, scanning the path again lets the media store
                    // drop its entry; errors here are ignored.
                    MediaScannerConnection.scanFile(videoPlayer, new String[] {videoPath}, new String[] {"video/*"}, null);
                } catch (Exception ignored) {
                }
            }

            // Falls back to deleting through the content resolver and counts success only when
            // exactly one row is removed; a RuntimeException finishes the player with a failure
            // toast and returns early.
            if(!flag) {
                try {
                    ContentResolver resolver = videoPlayer.getContentResolver();
                    flag = resolver.delete(videoPlayer.videoUri, null, null) == 1;
                } catch(RuntimeException e) {
                    videoPlayer.finish();
                    Toast.makeText(videoPlayer.getApplicationContext(), R.string.video_deleting_failed, Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // On success the deletion is logged, the controller is refreshed, the thumbnail file
            // is removed when a path is set, and the player finishes; if both deletes fail, the
            // player stays open.
            if(flag) {
                videoPlayer.getTracker().logEvent("VideoPlayer videoDeleted, uri=" + videoPlayer.videoUri);
                videoPlayer.controller.refresh();
                File videoThumb = null;
                if(!TextUtils.isEmpty(videoPlayer.thumbPath)) {
                    videoThumb = new File(videoPlayer.thumbPath);
                }

                if(videoThumb != null) {
                    videoThumb.delete();
                }
                videoPlayer.finish();
            }
            break;
        }
    }

}

package com.mobile.bizo.videolibrary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import app.player.FfmpegRun;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void theControllerShowsDeleteAndShareWhichActOnThePlayedVideo() throws Exception {
        File video = FfmpegRun.makeVideo(new File(RuntimeEnvironment.getApplication().getFilesDir(), "videos"), 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class)
                .putExtra("videoUri", Uri.fromFile(video)).putExtra("thumbPath", "").putExtra("internalVideo", true);
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        // The controller attaches once the player is ready (ExoPlayer works on its own thread).
        for (int i = 0; i < 100 && !player.controller.attached; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        View delete = player.findViewById(R.id.controller_backward);
        View share = player.findViewById(R.id.controller_forward);
        assertTrue(delete.isShown() && share.isShown());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        share.performClick();
        // The share starts once the media scanner has the file (the host's scanner never answers).
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));

        delete.performClick();
        // The platform's part of showDialog(915): create, then show.
        AlertDialog question = (AlertDialog) player.onCreateDialog(shadowOf(player).getLastShownDialogId(), null);
        question.show();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
    }
}

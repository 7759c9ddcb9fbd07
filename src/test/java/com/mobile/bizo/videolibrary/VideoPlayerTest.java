/*
 * Exercises the video player's controller buttons. play() opens VideoPlayer on a file saved under
 * files/videos and waits until the controller reports attached, then each test presses delete,
 * share, save or the partner-app option. Dialogs the player shows by id are rebuilt by calling
 * onCreateDialog, show and onPrepareDialog in the platform's order. The partner test then plays
 * the installed partner's side, binding ShareVideoService and exchanging Messenger messages.
 */
package com.mobile.bizo.videolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import app.player.FfmpegRun;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /** The player on a saved video, once its controller has attached. */
    static VideoPlayer play(File video) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class)
                .putExtra("videoUri", Uri.fromFile(video)).putExtra("thumbPath", "").putExtra("internalVideo", true);
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        // The controller attaches once the player is ready (ExoPlayer works on its own thread).
        for (int i = 0; i < 100 && !player.controller.attached; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return player;
    }

    static File savedVideo() throws Exception {
        // savedVideo makes a two-second clip in the app's files/videos folder.
        return FfmpegRun.makeVideo(new File(RuntimeEnvironment.getApplication().getFilesDir(), "videos"), 2);
    }

    @Test
    public void theControllerShowsDeleteAndShareWhichActOnThePlayedVideo() throws Exception {
        File video = savedVideo();
        VideoPlayer player = play(video);
        // In this controller, delete and share sit on the controller_backward and
        // controller_forward ids.
        View delete = player.findViewById(R.id.controller_backward);
        View share = player.findViewById(R.id.controller_forward);
        assertTrue(delete.isShown() && share.isShown());
        // Two seconds of looper time let delayed work posted after attaching run before the
        // clicks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        share.performClick();
        // The share starts once the media scanner has the file (the host's scanner never answers).
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));

        delete.performClick();
        // The platform's part of showDialog(915): create, then show.
        AlertDialog question = (AlertDialog) player.onCreateDialog(shadowOf(player).getLastShownDialogId(), null);
        question.show();
        // Confirming deletes the file from disk and finishes the player.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void savingAfterTheVideoPermissionWasDeniedOnceAsksForItAgain() throws Exception {
        VideoPlayer player = play(savedVideo());
        // A rationale flag of true marks READ_MEDIA_VIDEO as denied once before.
        shadowOf(player.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, true);

        player.findViewById(R.id.videolib_s5).performClick();

        // The request comes as an activity start with the REQUEST_PERMISSIONS action, and it asks
        // only for READ_MEDIA_VIDEO.
        Intent request = shadowOf(player).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_VIDEO),
                Arrays.asList(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
    }

    @Test
    public void aVideoSentToAPartnerAppNotYetInstalledReachesItThroughTheShareService() throws Exception {
        File video = savedVideo();
        VideoPlayer player = play(video);
        // The partner is whatever package the controller's firstOption names.
        String partner = player.controller.firstOption.packageName;

        player.findViewById(R.id.controller_next).performClick();
        // The platform's part of showDialog(916): create, show, prepare.
        AlertDialog confirm = (AlertDialog) player.onCreateDialog(916, null);
        confirm.show();
        player.onPrepareDialog(916, confirm, null);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + partner, shadowOf(player).getNextStartedActivity().getDataString());

        // The partner app, once installed, binds the service and asks for its video.
        int partnerUid = 10123;
        shadowOf(player.getPackageManager()).setPackagesForUid(partnerUid, partner);
        ShadowBinder.setCallingUid(partnerUid);
        IBinder binder = Robolectric.buildService(ShareVideoService.class).create().get().onBind(new Intent());
        List<Uri> answers = new ArrayList<>();
        Message request = Message.obtain(null, 1);
        // replyTo carries a Messenger on the main looper, so the service's answer lands in
        // handleMessage once the looper runs.
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message reply) {
                answers.add(reply.getData().getParcelable("uri"));
            }
        });
        new Messenger(binder).send(request);
        // Idling the main looper runs both the service's handling of the request and the reply
        // handler.
        ShadowLooper.idleMainLooper();
        // Exactly one reply must arrive, and it must carry the played file's Uri.
        assertEquals(Arrays.asList(Uri.fromFile(video)), answers);
    }
}

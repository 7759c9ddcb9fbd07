/*
 * Drives the trimmer's main menu under Robolectric. menu() builds the activity with partner apps
 * turned off and FfmpegRun.useStubFfmpeg applied, then idles the main looper, and each test clicks
 * one card or banner and checks the intent, dialog or screen that follows. answerWithVideo sends a
 * camera or picker result back through the activity, pausing it before and resuming it after, then
 * polls for the next started activity. answerPermissionRequest replays a runtime-permission answer
 * the way the system delivers it. Both helpers rely on the activity's shadow recording started
 * activities in order.
 */
package com.mobile.bizo.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.player.FfmpegRun;
import com.mobile.bizo.videolibrary.AboutActivity;
import com.mobile.bizo.videolibrary.VideoEditor;

@RunWith(RobolectricTestRunner.class)
public class TrimVideoEditorTest {

    /** The main menu as a user sees it a few seconds after it opens (the ads start after 1 s). */
    static ActivityController<TrimVideoEditor> menu() {
        Application app = RuntimeEnvironment.getApplication();
        // Both set-up calls come before buildActivity(...).setup(), because setup() runs create,
        // start and resume in one go, so anything they configure must already be in place when the
        // menu first reads it.
        AppStart.withoutPartnerApps(app);
        FfmpegRun.useStubFfmpeg(app);
        ActivityController<TrimVideoEditor> controller = Robolectric.buildActivity(TrimVideoEditor.class).setup();
        // Advancing the main looper by three seconds runs posted and delayed messages, including
        // the ads that start after one second, so every test sees the settled menu.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return controller;
    }

    @Test
    public void startsOnTheMainMenuWithItsTrimRecordAndMoreCards() {
        TrimVideoEditor editor = menu().get();

        assertCard(editor.findViewById(R.id.pick_frame_group), "TRIM VIDEO");
        assertCard(editor.findViewById(R.id.record_group), "RECORD");
        assertCard(editor.findViewById(R.id.share_chooser_group), "MORE");
    }

    @Test
    public void recordStartsTheCameraAndItsVideoOpensInTheTrimmer() throws Exception {
        ActivityController<TrimVideoEditor> controller = menu();
        TrimVideoEditor editor = controller.get();
        // This registers an activity that answers VIDEO_CAPTURE with the DEFAULT category, so an
        // implicit lookup for a video-capture activity can resolve to it. The component names are
        // only placeholders for the package manager.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Record");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturesVideo = new IntentFilter("android.media.action.VIDEO_CAPTURE");
        capturesVideo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(camera, capturesVideo);

        editor.findViewById(R.id.record_group).performClick();

        // getNextStartedActivity removes and returns the oldest unread start, so this returns the
        // capture request that the click issued.
        Intent capture = shadowOf(editor).getNextStartedActivity();
        assertEquals("android.media.action.VIDEO_CAPTURE", capture.getAction());
        Intent trimmer = answerWithVideo(controller, capture);
        assertEquals(TrimFrameChooser.class.getName(), trimmer.getComponent().getClassName());
        // The two-second clip from answerWithVideo should arrive as about 2000 ms. The 250 ms
        // delta allows for the duration being measured from the encoded file.
        assertEquals(2000, trimmer.getIntExtra("video_duration_ms", 0), 250);
    }

    @Test
    public void removeAdsOpensTheProPromptForAFreeUserAndTheBuyEndsUnpaid() {
        TrimVideoEditor editor = menu().get();

        // fullVersionBanner is read as a field, not looked up by id.
        editor.fullVersionBanner.performClick();

        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The expected message is the display name, a blank line, then the support text, joined
        // with "\n\n".
        assertEquals(editor.getString(R.string.app_display_name) + "\n\n" + editor.getString(R.string.purchase_message_support),
                shadowOf(prompt).getMessage().toString());
        // Nothing in this test answers as a store, so the purchase started by the positive button
        // cannot complete, and the app must still report itself as free afterwards.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFreeVersion());
    }

    @Test
    public void moreOpensAboutWithItsInfoSection() {
        TrimVideoEditor editor = menu().get();

        editor.findViewById(R.id.share_chooser_group).performClick();

        Intent about = shadowOf(editor).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The activity is built from the received intent so any extras the menu set reach the
        // About screen.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.about_info_container).getVisibility());
        assertEquals("HELP", ((TextView) screen.findViewById(R.id.about_help_button)).getText().toString());
    }

    /**
     * Answers the menu's request (camera or picker) with a 2 s video and returns the screen that
     * the menu opens for it once the copy, which runs on its own thread, is done.
     */
    static Intent answerWithVideo(ActivityController<TrimVideoEditor> controller, Intent request) throws Exception {
        TrimVideoEditor editor = controller.get();
        File video = FfmpegRun.makeVideo(editor.getCacheDir(), 2);
        // Older unread starts are dropped first, so the first non-null result of the loop is the
        // screen opened for this video and not an earlier request.
        shadowOf(editor).clearNextStartedActivities();
        // Pausing before receiveResult and resuming after follows the platform's order: a result
        // arrives while the caller sits paused behind the camera or picker, and onActivityResult
        // runs before onResume.
        controller.pause();
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        controller.resume();
        Intent opened = null;
        // The loop runs up to 200 rounds of a 50 ms sleep plus one second of looper time. The copy
        // runs on its own thread, so real time has to pass, and the looper then runs whatever the
        // copy posts back. If nothing opens within roughly ten seconds, null is returned and the
        // caller's getComponent() throws.
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            opened = shadowOf(editor).getNextStartedActivity();
        }
        return opened;
    }

    /** Answers the screen's newest permission request as the system's dialog does. */
    static void answerPermissionRequest(Activity activity, int result) {
        // The permission request is itself a recorded activity start, so it must be the next
        // unread start when this is called.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Every requested name gets the same result; for example, two names with PERMISSION_DENIED
        // give {-1, -1}.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Only a grant changes the application's permission state, so later permission checks
        // agree with the answer. A denial is only reported back.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /**
     * A card passes if it is visible and its main_option_button_summary text equals the label
     * exactly, case included.
     */
    static void assertCard(View card, String label) {
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(label, ((TextView) card.findViewById(R.id.main_option_button_summary)).getText().toString());
    }
}

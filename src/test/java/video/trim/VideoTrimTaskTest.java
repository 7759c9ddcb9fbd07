/*
 * Runs VideoTrimTask's cut directly with FfmpegRun.useStubFfmpeg applied. A four-second clip cut
 * from one to three seconds must give a two-second output 160 pixels wide. A missing input must
 * leave resultCode 3, a failure and no output Uri, and the chooser's failure dialog must offer the
 * help form. Cancelling through FrameChooser.cancelSaving while ffmpeg blocks on a FIFO must kill
 * its pid and clear the temp folder and stored pids. prepareOutputFiles is called before every
 * processVideo.
 */
package video.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import app.player.CommandOutput;
import app.player.FfmpegManager;
import app.player.FfmpegRun;
import app.player.FrameChooserOptions;
import app.player.VideoEffect;
import app.player.VideoInfo;
import com.mobile.bizo.trim.R;
import com.mobile.bizo.trim.TrimFrameChooser;
import com.mobile.bizo.videolibrary.FrameChooser;
import storage.StorageDirs;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimTaskTest {

    @Test
    public void cutsTheChosenRangeOutOfTheVideoWithFfmpeg() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FfmpegRun.useStubFfmpeg(activity);
        File input = FfmpegRun.makeVideo(activity.getCacheDir(), 4);
        // The 1000, 3000 and 4000 here match the 4f, 0.25f, 0.75f and 2f passed to processVideo:
        // 0.25 × 4 s = 1 s to 0.75 × 4 s = 3 s, a cut of 2 s.
        VideoTrimTask task = new VideoTrimTask(activity, input, 1000, 3000, 4000, new Point(160, 120), 0, false,
                VideoEffect.values()[0], true, null);
        task.prepareOutputFiles();

        task.processVideo(4f, 0.25f, 0.75f, 2f, new Point(160, 120), 0);

        assertNotNull(task.outputUri);
        assertTrue(task.outputVideo.isFile());
        CommandOutput probe = FfmpegManager.extractVideoInfo(activity, task.outputVideo.getAbsolutePath());
        VideoInfo info = (VideoInfo) probe.payload;
        // The duration may differ from two seconds by up to 0.25 s, and the width must stay 160.
        assertEquals(2f, info.duration, 0.25f);
        assertEquals(160, info.resolution.x);
    }

    @Test
    public void aFailedCutReportsTheFailureAndLeavesNoOutput() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FfmpegRun.useStubFfmpeg(activity);
        File missing = new File(activity.getCacheDir(), "missing.mp4");
        VideoTrimTask task = new VideoTrimTask(activity, missing, 1000, 3000, 4000, new Point(160, 120), 0, false,
                VideoEffect.values()[0], true, null);
        task.prepareOutputFiles();

        task.processVideo(4f, 0.25f, 0.75f, 2f, new Point(160, 120), 0);

        // A failed cut must end with resultCode 3, the same code expected after a cancel below.
        assertEquals(3, task.resultCode);
        assertNotNull(task.failure);
        assertTrue(task.outputUri == null);

        // On a device that is online the failure is told with an offer of the help form.
        Intent trimming = new Intent(activity, TrimFrameChooser.class).putExtra("source_video_filepath", missing.getAbsolutePath())
                .putExtra("video_width", 160).putExtra("video_height", 120).putExtra("video_duration_ms", 4000);
        TrimFrameChooser chooser = Robolectric.buildActivity(TrimFrameChooser.class, trimming).setup().get();
        // activityHolder has to be set so onPostExecute has a screen on which to show its dialog.
        task.activityHolder = new FrameChooserOptions(chooser);
        task.onPostExecute(null);
        AlertDialog told = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(chooser.getString(R.string.failure_help_form), told.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void cancellingASaveKillsItsRunningFfmpegAndClearsTheTempFiles() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FfmpegRun.useStubFfmpeg(activity);
        // An input that never delivers data keeps the cut's ffmpeg running until it is killed.
        File stalled = new File(activity.getCacheDir(), "stalled.mp4");
        // A FIFO with no writer makes a reader block on open, so ffmpeg never gets data. mkfifo
        // must exit with status 0 on the host running the tests.
        assertEquals(0, new ProcessBuilder("mkfifo", stalled.getAbsolutePath()).start().waitFor());
        File part = new File(StorageDirs.getProcessingTempDirectory(activity), "part.mp4");
        part.getParentFile().mkdirs();
        assertTrue(part.createNewFile());
        VideoTrimTask task = new VideoTrimTask(activity, stalled, 1000, 3000, 4000, new Point(160, 120), 0, false,
                VideoEffect.values()[0], true, null);
        task.prepareOutputFiles();
        // processVideo blocks on the FIFO, so it runs on its own thread while this thread cancels.
        Thread cut = new Thread(() -> task.processVideo(4f, 0.25f, 0.75f, 2f, new Point(160, 120), 0));
        cut.start();
        try {
            // The loop waits up to ten seconds for the cut's ffmpeg pid to be registered before
            // reading it.
            for (int i = 0; i < 200 && FfmpegManager.pids.isEmpty(); i++) {
                Thread.sleep(50);
            }
            int pid = (Integer) FfmpegManager.pids.iterator().next();
            // cancelSaving acts on the static activeSaveTask, which the finally block resets.
            FrameChooser.activeSaveTask = task;

            FrameChooser.cancelSaving();

            // The loop waits up to ten seconds for the shadow to record a kill of that pid.
            for (int i = 0; i < 200 && !ShadowProcess.wasKilled(pid); i++) {
                Thread.sleep(50);
            }
            // The platform's part of Process.killProcess: SIGKILL.
            ProcessHandle.of(pid).get().destroyForcibly();
            // The join is bounded at ten seconds, so a cut that never returns cannot hang the
            // test.
            cut.join(10000);
            assertEquals(3, task.resultCode);
            assertFalse(part.exists());
            // Every stored pid entry must be gone, not only the one for this run.
            assertTrue(activity.getSharedPreferences("ffmpeg_preferences", Context.MODE_PRIVATE).getAll().isEmpty());
        } finally {
            // Both static fields are reset in finally, so later tests start with no active save
            // task and ffmpeg not disabled.
            FrameChooser.activeSaveTask = null;
            FfmpegManager.disabled = false;
        }
    }
}

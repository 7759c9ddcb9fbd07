/*
 * Runs CopyVideoTask on videos made with ffmpeg and checks the copied bytes and the probed details
 * returned as a FrameRequest. Some tests call doInBackground directly; others start the task and
 * attach a callback later. The two callback tests check that a late callback gets the result
 * exactly once, whether the result was ready first or the task was still waiting out
 * pendingMillis.
 */
package app.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.host.KeyVerifyCallback;
import app.result.TaskResult;

@RunWith(RobolectricTestRunner.class)
public class CopyVideoTaskTest {

    /**
     * pendingMillis is an AtomicLong, so a test can change the wait while the task thread reads
     * it. Zero means no wait.
     */
    private static CopyVideoTask task(Activity activity, Uri uri, File output) {
        CopyVideoTask task = new CopyVideoTask();
        task.activity = activity;
        task.uri = uri;
        task.outputFile = output;
        task.pendingMillis = new AtomicLong(0);
        return task;
    }

    @Test
    public void copiesThePickedVideoAndProbesItsLengthAndSize() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FfmpegRun.useStubFfmpeg(activity);
        File input = FfmpegRun.makeVideo(activity.getCacheDir(), 3);
        File output = new File(activity.getFilesDir(), "copied.mp4");
        CopyVideoTask task = task(activity, Uri.fromFile(input), output);

        task.doInBackground();

        assertTrue(task.result.success);
        FrameRequest video = (FrameRequest) task.result.value;
        assertEquals(output, video.file);
        assertArrayEquals(Files.readAllBytes(input.toPath()), Files.readAllBytes(output.toPath()));
        // For a 3 s video the value is compared as a length in milliseconds: 3000, give or take
        // 250.
        assertEquals(3000, video.frameIndex, 250);
        assertEquals(160, video.width);
        assertEquals(120, video.height);
        assertEquals(0, video.priority);
        // The task is expected to leave no tempVideo.mp4 behind in the files folder.
        assertFalse(new File(activity.getFilesDir(), "tempVideo.mp4").exists());
    }

    @Test
    public void aPickerContentUriIsCopiedThroughTheResolverAndTheResultWaitsForALateCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FfmpegRun.useStubFfmpeg(activity);
        File input = FfmpegRun.makeVideo(activity.getCacheDir(), 2);
        Uri picked = Uri.parse("content://media/external/video/media/7");
        // The shadow resolver serves the test file for this content URI, so the copy has to go
        // through the resolver rather than a file path.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new FileInputStream(input));
        File output = new File(activity.getFilesDir(), "copied.mp4");
        CopyVideoTask task = task(activity, picked, output);
        task.start();
        // get() waits for the background work, and idling the main looper then runs what the task
        // posted there. The result therefore exists before any callback is attached.
        task.get();
        shadowOf(activity.getMainLooper()).idle();
        List<TaskResult> delivered = new ArrayList<>();

        task.setCallback(collector(delivered));

        assertEquals(1, delivered.size());
        assertTrue(delivered.get(0).success);
        assertArrayEquals(Files.readAllBytes(input.toPath()), Files.readAllBytes(output.toPath()));
        assertEquals(2000, ((FrameRequest) delivered.get(0).value).frameIndex, 250);
    }

    @Test
    public void aCallbackAttachedWhileTheTaskWaitsOutItsMinimumTimeGetsTheResultOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FfmpegRun.useStubFfmpeg(activity);
        File input = FfmpegRun.makeVideo(activity.getCacheDir(), 2);
        CopyVideoTask task = task(activity, Uri.fromFile(input), new File(activity.getFilesDir(), "copied.mp4"));
        // A 60 s minimum keeps the task waiting after its result is set. The loop polls up to 1200
        // × 50 ms = 60 s for that result.
        task.pendingMillis.set(60000);
        task.start();
        for (int i = 0; i < 1200 && task.result == null; i++) {
            Thread.sleep(50);
        }
        List<TaskResult> delivered = new ArrayList<>();

        task.setCallback(collector(delivered));
        // Dropping the wait to zero lets the task finish. A single delivered result shows that the
        // callback set during the wait is not called a second time.
        task.pendingMillis.set(0);
        task.get();
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(1, delivered.size());
        assertTrue(delivered.get(0).success);
    }

    private static KeyVerifyCallback collector(List<TaskResult> delivered) {
        return new KeyVerifyCallback() {
            public void onStatus(String status, Integer progress) {
            }

            public void onResult(TaskResult result) {
                delivered.add(result);
            }
        };
    }

    @Test
    public void aFileThatIsNoVideoGivesAnInvalidResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FfmpegRun.useStubFfmpeg(activity);
        File input = new File(activity.getCacheDir(), "notes.mp4");
        Files.write(input.toPath(), "not a video".getBytes());
        CopyVideoTask task = task(activity, Uri.fromFile(input), new File(activity.getFilesDir(), "copied.mp4"));

        task.doInBackground();

        assertFalse(task.result.success);
    }
}

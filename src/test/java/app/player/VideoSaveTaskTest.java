/*
 * Calls VideoSaveTask's background step directly and reads the shadow content resolver's recorded
 * statements to follow the save. A source that exists must produce one pending insert, one update,
 * and its bytes written. A missing source must produce a failed result and one delete.
 */
package app.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** Under Robolectric's SDK 35 the save takes the API 29+ branch: a pending MediaStore row, then the bytes. */
@RunWith(RobolectricTestRunner.class)
public class VideoSaveTaskTest {

    private static VideoSaveTask task(Activity activity, File source) {
        VideoSaveTask task = new VideoSaveTask();
        task.activity = activity;
        task.sourcePath = source.getAbsolutePath();
        return task;
    }

    @Test
    public void savesTheVideoIntoTheGalleryThroughAPendingMediaStoreRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        File video = new File(activity.getCacheDir(), "cut.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3, 4});
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        Uri row = Uri.parse("content://media/external_primary/video/media/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The shadow resolver hands this stream to whoever opens the row URI for writing, so it
        // captures exactly the copied bytes. The last assertion expects the task's insert to
        // return this same URI.
        resolver.registerOutputStream(row, written);

        VideoSaveTask task = task(activity, video);
        // The task's parameter is a varargs Object, so a one-element array holding null is passed.
        // The source comes from sourcePath.
        task.doInBackground(new Object[] {null});

        assertTrue(task.result.success);
        assertEquals(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                resolver.getInsertStatements().get(0).getUri());
        ContentValues inserted = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("video/mp4", inserted.getAsString(MediaStore.Video.Media.MIME_TYPE));
        assertEquals("Movies/CutVideoFX", inserted.getAsString(MediaStore.Video.Media.RELATIVE_PATH));
        assertTrue(inserted.getAsString(MediaStore.Video.Media.DISPLAY_NAME).matches("video_.*\\.mp4"));
        // The row is inserted with IS_PENDING 1, and the first update sets it to 0. The video
        // therefore becomes visible to other apps only after its bytes are in.
        assertEquals(1, (int) inserted.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues()
                .getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertArrayEquals(new byte[] {1, 2, 3, 4}, written.toByteArray());
        assertEquals(row, ((SerializableUri) task.result.value).uri);
    }

    @Test
    public void aMissingSourceFailsTheSaveAndRemovesTheRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        VideoSaveTask task = task(activity, new File(activity.getCacheDir(), "gone.mp4"));

        task.doInBackground(new Object[] {null});

        assertFalse(task.result.success);
        // No output stream is registered here, and the test expects exactly one delete, removing
        // the row after the failed copy.
        assertEquals(1, shadowOf(activity.getContentResolver()).getDeleteStatements().size());
    }
}

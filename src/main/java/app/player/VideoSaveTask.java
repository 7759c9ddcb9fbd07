/*
 * Copies a finished video into shared video storage on a background thread and reports a
 * TaskResult to an attachable callback. Below API 29 the file is copied byte by byte into
 * StorageDirs' video directory. From API 29 on, insertVideo registers it through MediaStore with a
 * pending flag. Either way a JPEG thumbnail is then attempted and the saved Uri is wrapped in the
 * result. The result is delivered on completion or cancellation; if no callback is attached yet,
 * setCallback replays it later.
 */
package app.player;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import storage.StorageDirs;
import app.result.TaskResult;
import app.host.Attachable;
import app.host.KeyVerifyCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoSaveTask extends AsyncTask implements Attachable {

    /**
     * Receives status and the result. It may be null, in which case the result waits in result
     * until setCallback supplies one; it is cleared after delivery.
     */
    public KeyVerifyCallback callback;
    /**
     * Outcome of doInBackground: null until the work finishes, and null again once it has been
     * delivered.
     */
    public TaskResult result;

    /**
     * These inputs must be set before start: the activity used for storage directories and the
     * content resolver, the path of the video to copy, and the title reported as status.
     */
    public Activity activity;
    public String sourcePath;
    public String title;

    /**
     * Writes videoFile into the external video collection and returns its content Uri, keeping the
     * row pending during the copy so other apps don't see a partial file. An empty name, MIME type
     * or relative path is simply left out of the row. Any copy failure deletes the inserted row
     * and rethrows the exception.
     */
    public static Uri insertVideo(Activity activity, File videoFile, String displayName, String mimeType) throws IOException {

        String relativePath;
        {
            // The relative path comes from the application object, so this cast throws unless the
            // application is a VideoLibraryApp.
            relativePath = ((VideoLibraryApp) activity.getApplicationContext()).getVideosDirectory();
        }

        Uri extVolumeUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();

        if (!TextUtils.isEmpty(displayName)) {
            values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        }
        if (!TextUtils.isEmpty(mimeType)) {
            values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
        }
        if (!TextUtils.isEmpty(relativePath)) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath);
        }

        {
            //  登録中フラグ
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        }

        Uri uri = resolver.insert(extVolumeUri, values);

        InputStream is = null;
        OutputStream os = null;

        try {
            is = new FileInputStream(videoFile);
            os = resolver.openOutputStream(uri);
            // Copies in 10 KB chunks; the loop ends when read returns -1 at end of file.
            byte[] buffer = new byte[10 * 1024];
            int r;
            while ((r = is.read(buffer)) > 0) {
                os.write(buffer, 0, r);
            }
            os.flush();

            {
                //  書き込み完了フラグ
                values.clear();
                // values is cleared first so this update changes only IS_PENDING and does not
                // write the name or path again.
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
            }

            return uri;
        } catch (Exception e) {
            // URI生成完了後の失敗時、不完全なURIは削除
            resolver.delete(uri, null, null);

            throw e;
        } finally {
            // Close errors are swallowed so they can't replace the returned Uri or the rethrown
            // exception.
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable t) {
                    // ignored.
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable t) {
                    // ignored.
                }
            }
        }
    }

    @Override
    public final void setCallback(KeyVerifyCallback callback) {

        // Attaching reports the title with status 0 at once; passing null just detaches the
        // receiver.
        this.callback = callback;

        if (callback != null) {
            callback.onStatus(title, 0);

            if (result != null) {
                // callbackあり＆結果あり： 結果通知
                TaskResult resultLocale = result;
                callback.onResult(resultLocale);
            }
        }
    }

    public final void start() {
        // execute runs doInBackground off the main thread; the single null argument is not read.
        super.execute(new Void[] {
                null
        });
    }

    /**
     * Stores its outcome in result and returns null; onPostExecute or onCancelled then hands the
     * result to the callback.
     */
    @Override
    public final Object doInBackground(Object[] args) {
        File videoFile;
        String videoFileName;
        File videoFile2;
        File videoDir;

        {
            videoFile = new File(sourcePath);
            // The same generated name serves as the legacy file name, the MediaStore display name
            // and, with .jpg, the thumbnail name.
            videoFileName = "video_" + EditorTask2.timestampNow() + ".mp4";
            videoDir = StorageDirs.getVideoDir(activity);
            videoFile2 = new File(videoDir, videoFileName);
        }

        Uri uri;
        // IS_PENDING, RELATIVE_PATH and VOLUME_EXTERNAL_PRIMARY, which insertVideo uses, exist
        // only from API 29, so older versions write the file directly.
        if (Build.VERSION.SDK_INT < 29) {
            InputStream inputStream2 = null;
            FileOutputStream outputStream2 = null;
            try {
                {
                    InputStream inputStream = new FileInputStream(videoFile);
                    inputStream2=inputStream;

                    outputStream2 = new FileOutputStream(videoFile2);
                    byte[] buffer = new byte[10 * 1024];
                    int r;
                    while ((r = inputStream2.read(buffer)) > 0) {
                        outputStream2.write(buffer, 0, r);
                    }
                    outputStream2.flush();
                }
            } catch (IOException e) {
                // ビデオコピー失敗
                e.getMessage();
                // A copy failure ends the task with an unsuccessful result and no thumbnail.
                TaskResult result2 = new TaskResult(false);
                result = result2;
                return null;
            } finally {
                if (inputStream2 != null) {
                    try {
                        InputStream inputStream = inputStream2;
                        inputStream.close();
                    } catch (Exception e2) {
                    }
                }
                if (outputStream2 != null) {
                    try {
                        FileOutputStream outputStream = outputStream2;
                        outputStream.close();
                    } catch (Exception e3) {
                    }
                }
            }

            // The legacy branch reports a file Uri of the copy rather than a content Uri.
            Uri videoUri = Uri.fromFile(videoFile2);
            uri = videoUri;
        } else {
            {
                try {
                    // Here the Uri is the content Uri of the new MediaStore entry.
                    uri = insertVideo(activity, videoFile, videoFileName, "video/mp4");
                    String path = storage.MediaFiles.pathOf(activity, uri);
                    if (!TextUtils.isEmpty(path)) {
                        new File(path);
                    }
                } catch (Exception e) {
                    // ビデオ保存失敗
                    e.getMessage();
                    TaskResult result2 = new TaskResult(false);
                    result = result2;
                    return null;
                }
            }
        }

        int i;
        {
            // 46 is the character code of '.', and the name always ends in .mp4, so the separator
            // is always found; for example, video_X.mp4 yields the thumbnail name video_X.jpg.
            int period = videoFileName.lastIndexOf(46);

            i = period;
            if (i >= 0) {
                //  〜.mp4 -> 〜.jpg
                String thumbFileName = videoFileName.substring(0, i) + ".jpg";
                File thumbDir = StorageDirs.getThumbnailDir(activity);
                File thumbFile = new File(thumbDir, thumbFileName);

                try {
                    // Any thumbnail error is ignored, and the save still counts as a success.
                    EditorTask2.extractThumbFrame(activity, uri, thumbFile);
                } catch (Throwable ignored) {
                }
            }
        }

        // Success is recorded only after either branch has produced a Uri.
        TaskResult result3 = new TaskResult(true);
        result = result3;

        {
            SerializableUri target = new SerializableUri(uri);
            TaskResult result2 = result;
            result2.value=target;
        }

        return null;
    }

    @Override
    public final void onCancelled() {
        // Delivers whatever result doInBackground stored, then drops result, callback and activity
        // so the task keeps no references.
        KeyVerifyCallback callback = this.callback;
        if (callback != null) {
            TaskResult result2 = result;
            callback.onResult(result2);
            result = null;
            this.callback = null;
            activity = null;
        }
        super.onCancelled();
    }

    @Override
    public final void onPostExecute(Object args) {
        // With no callback attached, the result is kept so a later setCallback can still deliver
        // it.
        KeyVerifyCallback callback = this.callback;
        if (callback != null) {
            TaskResult result2 = result;
            callback.onResult(result2);
            result = null;
            this.callback = null;
            activity = null;
        }
        super.onPostExecute((Void) args);
    }
}

/*
 * Moves old videos to the current location, removes the internal videos folder when it is empty,
 * then creates missing JPEG thumbnails. It skips all of this while the static migrating flag is
 * set. On API 29 and later the move is a MediaStore update of RELATIVE_PATH; earlier versions
 * rename the files directly. Afterwards, onPostExecute notifies the activity through
 * onProStatusChanged and drops the reference.
 */
package app.player;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger2;
import storage.StorageDirs;

/**
 * Initializer task - migrate media files and create missing thumbnails
 */
public final class InitTask extends AsyncTask<Void, Void, Void> {

    /**
     * Static, so it is shared by every InitTask. It is set for the body of doInBackground and
     * cleared at its end.
     */
    public static boolean migrating = false;

    public ProBaseActivity callback;

    @Override
    protected Void doInBackground(Void... voids) {
        if(!migrating) {
            migrating = true;

            // Migration from CutVideoFX
            if (Build.VERSION.SDK_INT >= 29) {
                Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                String newDirectory = VideoLibraryApp.getVideosDirectory();

                ContentResolver resolver = callback.getContentResolver();
                Cursor cursor = null;

                try {
                    // LIKE with "CutVideoFX%" matches every relative path that starts with that
                    // prefix, subfolders included. Only _ID is fetched, because each update needs
                    // just the item Uri.
                    cursor = resolver.query(contentUri, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.RELATIVE_PATH + " LIKE ?", new String[]{"CutVideoFX%"}, null);

                    int index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(index);
                        Uri mediaUri = ContentUris.withAppendedId(contentUri, id);

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.RELATIVE_PATH, newDirectory);

                        try {
                            // A failed update of one item is logged and the loop moves on. An
                            // exception from the query itself ends the whole MediaStore step.
                            resolver.update(mediaUri, values, null, null);
                        } catch (RuntimeException e) {
                            Logger2.log("FileHelper", "Failed to migrate a media", e);
                        }
                    }
                } catch (Exception e) {
                    Logger2.log("FileHelper", "Failed to migrate media", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                File dstDir = StorageDirs.getExternalVideosDir(callback);

                // With includeInternal false, this collects "video_" files from the internal
                // videos folder and "CutVideoFX_" files from the public Movies folder. Each one is
                // moved into the external videos folder under the same name.
                ArrayList<File> oldFiles = listVideoFiles(callback, false);
                for (File oldFile : oldFiles) {
                    File dstFile = new File(dstDir, oldFile.getName());
                    try {
                        oldFile.renameTo(dstFile);

                        // Both paths are scanned so the media index drops the old entry and picks
                        // up the new file.
                        storage.MediaFiles.scan(callback, oldFile);
                        storage.MediaFiles.scan(callback, dstFile);
                    } catch (Exception e) {
                        Log.e("InitTask", "Migrating failed for file " + oldFile.toString(), e);
                    }
                }
            }

            // Remove old internal videos dir if unused
            File internalVideosDir = StorageDirs.getInternalVideosDir(callback);
            File[] internalVideosList = internalVideosDir.listFiles();
            // listFiles returns null when the folder is missing or unreadable, so only a folder
            // that exists and is empty is deleted.
            if (internalVideosList != null && internalVideosList.length == 0) {
                try {
                    internalVideosDir.delete();
                } catch (Exception e) {
                }
            }

            // Get missing video thumbs and create them
            ArrayList<File> videoFiles = listVideoFiles(callback, true);
            String[] thumbFilesArray = StorageDirs.getThumbsDir(callback).list();
            List<String> thumbFiles = Arrays.asList(thumbFilesArray != null ? thumbFilesArray : new String[0]);

            for (File videoFile : videoFiles) {
                if (videoFile.getName().length() > 4) {
                    // The last four characters are replaced with ".jpg", so "video_12.mp4" becomes
                    // "video_12.jpg". Names of four characters or fewer are skipped.
                    String thumb = videoFile.getName().substring(0, videoFile.getName().length() - 4) + ".jpg";
                    if (!thumbFiles.contains(thumb)) {
                        File thumbPath = new File(StorageDirs.getThumbsDir(callback), thumb);
                        try {
                            EditorTask2.extractThumbFrame(callback, Uri.fromFile(videoFile), thumbPath);
                        } catch (Throwable t) {
                            Log.d("InitTask", "cannot create thumb for video: " + t);
                        }
                    }
                }
            }

            migrating = false;

        }
        return null;
    }

    /**
     * Gathers candidates in this order. With includeInternal true, it first takes "video_" files
     * from the external videos folder. It then takes "video_" files from the internal folder, and
     * finally "CutVideoFX_" files from the public Movies folder. A missing or unreadable folder
     * adds nothing, and mkdirs creates the Movies folder if it is absent.
     */
    public static ArrayList<File> listVideoFiles(Context context, boolean includeInternal) {
        ArrayList<File> result = new ArrayList<File>();
        // Get external files
        if (includeInternal) {
            File internalDir = StorageDirs.getExternalVideosDir(context);
            File[] internalFiles = internalDir.listFiles();
            if (internalFiles != null) {
                for (File internalFile : internalFiles) {
                    if (internalFile.getName().startsWith("video_")) {
                        result.add(internalFile);
                    }
                }
            }
        }

        // Get internal files
        File externalDir = StorageDirs.getInternalVideosDir(context);
        File[] externalFiles = externalDir.listFiles();

        if (externalFiles != null) {
            for (File externalFile : externalFiles) {
                if (externalFile.getName().startsWith("video_")) {
                    result.add(externalFile);
                }
            }
        }

        // Get Movies files
        File moviesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        moviesFolder.mkdirs();

        File[] moviesFiles = moviesFolder.listFiles();

        if (moviesFiles != null) {
            for (File moviesFile : moviesFiles) {
                if (moviesFile.getName().startsWith("CutVideoFX_")) {
                    result.add(moviesFile);
                }
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        if (callback != null) {
            callback.onProStatusChanged();
        }
        callback = null;
    }

}

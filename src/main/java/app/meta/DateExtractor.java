package app.meta;

import android.util.Log;

import app.player.VideoLibraryApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Creation dates of gallery files, as "yyyy-MM-dd HH:mm:ss" from the file's last-modified time.
 * kind is kept as the caller gives it.
 */
public final class DateExtractor {
    public final int kind;

    public DateExtractor(int kind) {
        this.kind = kind;
    }

    /**
     * The date text of the file, or "" when the file is missing or has no time.
     */
    public static String getCreationDate(VideoLibraryApp app, File file) {
        long modified = file.lastModified();
        if (modified <= 0) {
            Log.w("ThumbFileInfoExtractor", "No modification time for " + file.getAbsolutePath());
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(modified));
    }
}

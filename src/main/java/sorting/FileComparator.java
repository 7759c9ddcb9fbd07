package sorting;

import android.content.Context;

import java.io.File;
import java.util.Comparator;

/**
 * Orders gallery files by last-modified time. Order 1 puts the newest first; any other order puts
 * the oldest first. Equal times fall back to the file name.
 */
public final class FileComparator implements Comparator<File> {
    public final Context context;
    public final int order;

    public FileComparator(Context context, int order) {
        this.context = context;
        this.order = order;
    }

    @Override
    public final int compare(File first, File second) {
        int result = Long.compare(first.lastModified(), second.lastModified());
        if (result == 0) {
            result = first.getName().compareTo(second.getName());
        }
        return order == 1 ? -result : result;
    }
}

/*
 * Gallery list item wrapping one video file, read by ThumbnailAdapter.
 */
package app.player;

import java.io.File;

public final class ThumbnailItem {
    public final File file;

    public ThumbnailItem(File file) {
        this.file = file;
    }
}

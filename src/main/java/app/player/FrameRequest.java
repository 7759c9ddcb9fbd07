/*
 * Serializable value for one frame request: a file, a name, a frame index, a width and height
 * taken from an optional Point, and a priority.
 */
package app.player;

import android.graphics.Point;

import java.io.File;
import java.io.Serializable;

public final class FrameRequest implements Serializable {
    public final File file;
    public final String name;
    public final int frameIndex;
    public final int width;
    public final int height;
    public final int priority;

    public FrameRequest(File file, String name, int frameIndex, Point point, int priority) {
        this.file = file;
        this.name = name;
        this.frameIndex = frameIndex;
        // A null point leaves width and height at 0.
        this.width = point != null ? point.x : 0;
        this.height = point != null ? point.y : 0;
        this.priority = priority;
    }
}

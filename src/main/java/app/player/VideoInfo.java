/*
 * Immutable holder for a video's resolution, rotation, duration, frame rate, start time and
 * whether it has audio. The Float fields can hold null, and toString prints them as "null".
 */
package app.player;

import android.graphics.Point;

public final class VideoInfo {

    public final Point resolution;

    public final int rotation;

    public final Float duration;

    public final Float fps;

    public final Float startTime;

    public final boolean hasAudio;

    public VideoInfo(Point resolution, int rotation, Float duration, Float fps, Float startTime, boolean hasAudio) {
        this.resolution = resolution;
        this.rotation = rotation;
        this.duration = duration;
        this.fps = fps;
        this.startTime = startTime;
        this.hasAudio = hasAudio;
    }

    @Override
    public final String toString() {
        return "{resolution=" + resolution + " ; rotation=" + rotation + " ; duration=" + duration + " ; fps=" + fps +
                " ; startTime=" + startTime + " ; hasAudio=" + hasAudio + " ; }";
    }
}

package app.tasks;

import android.content.Context;

import app.epidemic.work.PlaybackController;

/**
 * The music picker's track holder: which track of the list is selected for preview. The
 * controller, when set, repaints the rows of the old and the new track.
 */
public final class CrashReportSender {

    public Context context;
    public PlaybackController playbackController;
    public Object playingTrack;

    public CrashReportSender() {
    }

    /**
     * Called when the picker shows; the holder keeps its state between start and release.
     */
    public final void start() {
        if (this.playbackController != null) {
            this.playbackController.refresh(this.playingTrack);
        }
    }

    /**
     * Called when the picker stops: the selection is dropped.
     */
    public final void release() {
        setPlayingTrack(null);
    }

    public final void setPlayingTrack(Object track) {
        Object previous = this.playingTrack;
        this.playingTrack = track;
        if (previous != track && this.playbackController != null) {
            this.playbackController.refresh(previous);
            this.playbackController.refresh(track);
        }
    }
}

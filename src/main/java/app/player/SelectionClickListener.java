/*
 * Click handler for a row in the track list, acting on the adapter's selection holder and load
 * listener with one of three behaviours fixed by the action code. Code 0 toggles preview of the
 * row's track, code 1 stops any preview and loads the track at once, and any other code previews
 * on the first click and loads on a second click of the same track.
 */
package app.player;

import android.view.View;

import app.epidemic.EpidemicTrack;
import app.tasks.CrashReportSender;

public final class SelectionClickListener
implements View.OnClickListener {
    public final VideoListAdapter owner;
    public final EpidemicTrack item;
    public final int action;

    public SelectionClickListener(VideoListAdapter owner, EpidemicTrack item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // A null selection makes the click do nothing.
                CrashReportSender crashReportSender = this.owner.selection;
                if (crashReportSender != null) {
                    EpidemicTrack selected = (EpidemicTrack)crashReportSender.playingTrack;
                    EpidemicTrack item = this.item;
                    // Tracks are compared by identity, so an equal but distinct object counts as a
                    // different track and starts a new preview.
                    if (selected == item) {
                        crashReportSender.setPlayingTrack(null);
                    } else {
                        crashReportSender.setPlayingTrack(item);
                    }
                }
                return;
            }
            case 1: {
                VideoListAdapter owner = this.owner;
                CrashReportSender crashReportSender = owner.selection;
                if (crashReportSender != null) {
                    crashReportSender.setPlayingTrack(null);
                }
                MediaLoadCallback listener = owner.listener;
                if (listener != null) {
                    listener.onFileLoaded(this.item);
                }
                return;
            }
            default: {
                VideoListAdapter owner = this.owner;
                CrashReportSender crashReportSender = owner.selection;
                if (crashReportSender != null) {
                    EpidemicTrack selected = (EpidemicTrack)crashReportSender.playingTrack;
                    EpidemicTrack item = this.item;
                    if (selected == item) {
                        // Preview is cleared before the track is handed to the listener.
                        crashReportSender.setPlayingTrack(null);
                        MediaLoadCallback listener = owner.listener;
                        if (listener != null) {
                            listener.onFileLoaded(item);
                        }
                    } else {
                        crashReportSender.setPlayingTrack(item);
                    }
                }
                return;
            }
        }
    }
}

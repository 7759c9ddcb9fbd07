package app.epidemic.work;

import android.content.Context;

import java.util.List;

import app.player.VideoListAdapter;
import app.tasks.CrashReportSender;

/**
 * Joins the picker's track holder to the list it shows: a change of the playing track repaints
 * that track's row.
 */
public final class PlaybackController {

    public final List tracks;
    public final VideoListAdapter adapter;
    public final Context context;
    public final CrashReportSender holder;

    public PlaybackController(List list, VideoListAdapter videoListAdapter, Context context, CrashReportSender crashReportSender) {
        this.tracks = list;
        this.adapter = videoListAdapter;
        this.context = context;
        this.holder = crashReportSender;
    }

    /**
     * Repaints the row showing the track; a track not in the list (or null) repaints nothing.
     */
    public final void refresh(Object track) {
        if (track == null) {
            return;
        }
        int position = this.tracks.indexOf(track);
        if (position >= 0) {
            this.adapter.updateSelection(position);
        }
    }
}

package app.player;

import com.google.android.exoplayer2.source.MediaSource;

import app.epidemic.EpidemicTrack;

/**
 * Told by TaskHolder's stream kind the media source of a track once its stream link is resolved;
 * target is the picker's track holder (a CrashReportSender).
 */
public abstract class PlayerCallback {
    public Object target;

    public abstract void onSourceReady(EpidemicTrack track, MediaSource source);
}

package app.session;

/**
 * The player of the track preview and the track it is playing; an update for another track is not
 * applied.
 */
public class PlaybackHolder {
    public Object player;
    public Object currentTrack;
}

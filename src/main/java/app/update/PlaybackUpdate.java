package app.update;

/** A change to apply to the playing track preview. */
public interface PlaybackUpdate {
}

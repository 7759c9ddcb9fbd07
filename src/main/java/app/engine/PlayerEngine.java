package app.engine;

import app.update.PlaybackUpdate;

/** A track preview player that takes playback updates while active. */
public interface PlayerEngine {
    void setActive(boolean active);

    void apply(PlaybackUpdate update);
}

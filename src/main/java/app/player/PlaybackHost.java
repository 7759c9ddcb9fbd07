package app.player;

/**
 * The activity a VideoControllerView drives; the controller and its listeners reach the player
 * through it (VideoPlayer is the one host).
 */
public interface PlaybackHost {
}

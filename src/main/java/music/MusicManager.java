package music;

import android.media.MediaPlayer;

/**
 * Holds the one background-music player that every screen shares (BaseMusicActivity creates it,
 * screens pause or release it).
 */
public final class MusicManager {
	public static MediaPlayer player;

	private MusicManager() {
	}
}

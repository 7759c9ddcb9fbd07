package listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * Starts the given YouTube video from its beginning once the player is ready; a null id leaves the
 * player empty.
 */
public final class YoutubeListener extends AbstractYouTubePlayerListener {
    public final String videoId;

    public YoutubeListener(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        if (videoId != null) {
            youTubePlayer.loadVideo(videoId, 0f);
        }
    }
}

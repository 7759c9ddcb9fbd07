package app.epidemic;

import java.util.ArrayList;

import app.player.VideoSource;

/**
 * A bundled or user music file shown as a picker row; choosing it applies the source directly,
 * with no download.
 */
public final class VideoSourceTrack extends EpidemicTrack {

    public final VideoSource source;

    public VideoSourceTrack(VideoSource videoSource) {
        super(videoSource.name, videoSource.name, new ArrayList(), -1, null, false, null);
        this.source = videoSource;
    }

    @Override
    public VideoSource getSource() {
        return this.source;
    }
}

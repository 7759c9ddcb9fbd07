/*
 * Holds DEFAULT_VALUE, which VideoTrimTask reads as its crf setting.
 */
package video.trim;

import app.player.FfmpegManager;

public abstract class VideoTrimTaskBase extends FfmpegManager {

    public static final int DEFAULT_VALUE = 0;

}

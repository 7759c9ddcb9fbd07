package app.player;

/**
 * Outcome of an ffmpeg availability check or run (FfmpegManager.checkAvailability / executeChecked).
 */
public enum ResultCode {
	SUCCESS,
	INSTALL_ERROR,
	OPERATION_ERROR
}

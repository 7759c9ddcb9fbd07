package errors;

/**
 * Thrown (as the task's failure) when the ffmpeg trim command fails.
 */
public class TrimException extends Exception {
	private static final long serialVersionUID = 1L;

	public TrimException(String message) {
		super(message);
	}
}

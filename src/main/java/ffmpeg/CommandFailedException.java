package ffmpeg;

/**
 * An ffmpeg command (or its set-up) failed; exitCode and step say which and how, when known.
 */
public class CommandFailedException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public final int exitCode;
	public final int step;

	public CommandFailedException(String message) {
		super(message);
		this.exitCode = 0;
		this.step = 0;
	}

	public CommandFailedException(int exitCode, int step) {
		super("ExitCode=" + exitCode + ", step=" + step);
		this.exitCode = exitCode;
		this.step = step;
	}
}

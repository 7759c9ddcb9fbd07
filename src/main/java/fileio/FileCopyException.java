package fileio;

import java.io.IOException;

/**
 * A file copy that did not complete (short copy, or no space left on the device).
 */
public class FileCopyException extends IOException {
	private static final long serialVersionUID = 1L;

	public FileCopyException(String message) {
		super(message);
	}

	public FileCopyException(IOException cause) {
		super(cause);
	}
}

package com.mobile.bizo.trim;

/**Describes a failed ffmpeg trim by its exit code*/
public class TrimEditorTask$TrimException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TrimEditorTask$TrimException(int exitCode) {
		// Exit code 1 gives the message "ExitCode=1".
		super("ExitCode=" + exitCode);
	}
}

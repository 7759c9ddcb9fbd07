package app.models;

/**
 * A small holder of two values; kind says what they are (e.g. 18: a batch of dumped frames, with
 * the frame file pattern in first and the ffmpeg CommandOutput in second).
 */
public final class DumpResult {
	public final int kind;
	public Object first;
	public Object second;

	public DumpResult(int kind, Object first) {
		this.kind = kind;
		this.first = first;
	}

	public DumpResult(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}
}

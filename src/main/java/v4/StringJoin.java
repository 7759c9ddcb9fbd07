package v4;

/**
 * Joins texts and numbers into one String.
 */
public final class StringJoin {

	private StringJoin() {
	}

	/**
	 * Appends both texts to the builder and returns the whole text.
	 */
	public static String appendAll(StringBuilder builder, String first, String second) {
		builder.append(first);
		builder.append(second);
		return builder.toString();
	}

	/**
	 * e.g. ("video_", 2, "_", 5, ".mp4") gives "video_2_5.mp4".
	 */
	public static String join(String prefix, int first, String separator, int second, String suffix) {
		return prefix + first + separator + second + suffix;
	}
}

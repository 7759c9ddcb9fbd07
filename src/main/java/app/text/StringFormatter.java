package app.text;

/**
 * Starts a StringBuilder from one or two texts, for the caller to append to.
 */
public final class StringFormatter {

	private StringFormatter() {
	}

	public static StringBuilder builder(String text) {
		return new StringBuilder(text);
	}

	/**
	 * first + second, e.g. (message, " ") before appending more.
	 */
	public static StringBuilder builderOf(String first, String second) {
		StringBuilder sb = new StringBuilder(first);
		sb.append(second);
		return sb;
	}

	public static StringBuilder joinWith(String first, String second) {
		return builderOf(first, second);
	}

	public static StringBuilder joinWithSeparator(String first, String second) {
		return builderOf(first, second);
	}
}

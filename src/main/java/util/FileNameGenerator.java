package util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Small string and map helpers used to build file names, log texts and shared maps.
 */
public final class FileNameGenerator {

	private FileNameGenerator() {
	}

	/**
	 * prefix + middle + suffix, e.g. ("video_", timestamp, ".mp4").
	 */
	public static String concat(String prefix, String middle, String suffix) {
		return prefix + middle + suffix;
	}

	public static String join(String prefix, String middle, String suffix) {
		return concat(prefix, middle, suffix);
	}

	public static String buildName(String prefix, String middle, String suffix) {
		return concat(prefix, middle, suffix);
	}

	/**
	 * prefix + number + suffix, e.g. (3, "frame", ".jpg") gives "frame3.jpg".
	 */
	public static String join(int number, String prefix, String suffix) {
		return startBuilder(number, prefix, suffix).toString();
	}

	/**
	 * A builder holding prefix + number + suffix, for the caller to append to.
	 */
	public static StringBuilder startBuilder(int number, String prefix, String suffix) {
		StringBuilder sb = new StringBuilder();
		sb.append(prefix);
		sb.append(number);
		sb.append(suffix);
		return sb;
	}

	/**
	 * A map that synchronizes on itself, safe to use from several threads.
	 */
	public static <K, V> Map<K, V> newMap() {
		return Collections.synchronizedMap(new HashMap<K, V>());
	}

	public static <K, V> Map<K, V> create() {
		return newMap();
	}
}

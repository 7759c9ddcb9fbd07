package analytics;

import org.acra.ACRA;
import org.acra.ErrorReporter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the facts of one processing run as key/value texts (keys and values cut to the given
 * lengths) and sends them with a crash report when the run fails.
 */
public final class PurchaseParams {
	public int maxKeyLength = 200;
	public int maxValueLength = 1000;
	public final Map<String, String> values;

	public PurchaseParams(int expectedEntries) {
		this.values = new LinkedHashMap<String, String>(Math.max(1, expectedEntries));
	}

	private static String cut(String text, int max) {
		return text != null && text.length() > max ? text.substring(0, max) : text;
	}

	public synchronized void putText(String key, String text) {
		values.put(cut(key, maxKeyLength), cut(String.valueOf(text), maxValueLength));
	}

	public void putValue(Object value, String key) {
		putText(key, String.valueOf(value));
	}

	/**
	 * Sends the collected values with a silent report of the failure (nothing when there is none).
	 */
	public synchronized void report(Throwable failure) {
		if (failure == null) {
			return;
		}
		ErrorReporter reporter = ACRA.getErrorReporter();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			reporter.putCustomData(entry.getKey(), entry.getValue());
		}
		reporter.handleSilentException(failure);
	}
}

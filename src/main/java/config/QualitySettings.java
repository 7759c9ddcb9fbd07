/*
 * Keeps a single process-wide handle to the private "qualityPreferences" store, which get creates
 * on its first call.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored quality settings ("qualityPreferences"); get() loads them once per process.
 */
public final class QualitySettings {
	private static QualitySettings instance;

	public final SharedPreferences preferences;

	private QualitySettings(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static synchronized QualitySettings get(Context context) {
		// Because get is synchronized, concurrent first calls create only one instance, and later
		// calls ignore the context they pass.
		if (instance == null) {
			instance = new QualitySettings(context.getApplicationContext().getSharedPreferences("qualityPreferences", Context.MODE_PRIVATE));
		}
		return instance;
	}
}

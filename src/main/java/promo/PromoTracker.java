package promo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags an app keeps about itself for its partner apps' promotions ("installed", "proUsed"), in
 * its "AppsSharedPreferences".
 */
public final class PromoTracker {
	public final Context context;

	public PromoTracker(Context context) {
		this.context = context;
	}

	/**
	 * The flags of the app with this package; only this app's own flags can be written.
	 */
	public Flags forPackage(String packageName) {
		return new Flags(packageName);
	}

	public final class Flags {
		public final String packageName;

		Flags(String packageName) {
			this.packageName = packageName;
		}

		public void setFlag(String name, boolean value) {
			if (!packageName.equals(context.getPackageName())) {
				throw new IllegalArgumentException("cannot write the flags of " + packageName);
			}
			SharedPreferences preferences = context.getSharedPreferences("AppsSharedPreferences", Context.MODE_PRIVATE);
			preferences.edit().putBoolean(name, value).apply();
		}
	}
}

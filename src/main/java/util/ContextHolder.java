package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags that the app keeps per package name (e.g. "installed", "proUsed" for its own package),
 * so that the promotion code can tell which apps are installed or already pro.
 */
public final class ContextHolder {

    private static final String PREFERENCES = "apps_shared_preferences";

    public Context context;

    public ContextHolder() {
    }

    /** @return the flags stored for the given package. */
    public final PackageFlags forPackage(String packageName) {
        return new PackageFlags(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE), packageName);
    }

    /** The flags of one package, stored as "<package>_<key>". */
    public static final class PackageFlags {
        public final SharedPreferences preferences;
        public final String packageName;

        PackageFlags(SharedPreferences preferences, String packageName) {
            this.preferences = preferences;
            this.packageName = packageName;
        }

        public final void setBoolean(String key, boolean value) {
            preferences.edit().putBoolean(packageName + "_" + key, value).apply();
        }

        public final boolean getBoolean(String key, boolean defaultValue) {
            return preferences.getBoolean(packageName + "_" + key, defaultValue);
        }
    }
}

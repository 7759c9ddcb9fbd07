package com.mobile.bizo.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The named shared preferences of one application: this app's own, or those of another
 * installed app of the family, reached through that app's package context. Reading another app's
 * values fails with a RuntimeException when the app is missing or its files can't be read.
 */
public class Preferences {
	private final SharedPreferences prefs;

	public Preferences(Context context, String appPackage, String name) {
		Context appContext = context;
		if (!appPackage.equals(context.getPackageName())) {
			try {
				appContext = context.createPackageContext(appPackage, 0);
			} catch (PackageManager.NameNotFoundException e) {
				throw new IllegalStateException("no such package " + appPackage, e);
			}
		}
		this.prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}

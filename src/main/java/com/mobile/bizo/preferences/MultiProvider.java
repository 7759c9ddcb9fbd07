package com.mobile.bizo.preferences;

import android.net.Uri;

/**
 * The content provider addresses of preference values shared between processes:
 * content://authority/type/name/key (TaskHolder reads and writes booleans, type 4).
 */
public final class MultiProvider {

    private MultiProvider() {
    }

    public static Uri createUri(int type, String authority, String name, String key) {
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath(String.valueOf(type)).appendPath(name).appendPath(key).build();
    }
}

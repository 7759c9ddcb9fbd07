// Stand-in for a helper copied into the app under the obfuscated name com.bumptech.glide.c_2 (not
// part of Glide's public API): g(context, uri) gives the file path behind a picked content Uri,
// from a file Uri itself or from the media store's "_data" column, or null when there is none.
package com.bumptech.glide;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class c_2 {
    private c_2() {
    }

    public static String g(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[] {"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex("_data");
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }
}

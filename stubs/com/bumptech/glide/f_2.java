// Stand-in for an obfuscated helper class that the app's build placed in Glide's package
// (com.bumptech.glide.f_2); no Glide release holds it. Only h (uri -> file path) is called by
// VideoPlayer and PlayerClickListener.
package com.bumptech.glide;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class f_2 {

    private f_2() {
    }

    /**
     * The file path behind a uri: the path of a file uri, the DATA column of a content uri, or null
     * when none can be found.
     */
    public static String h(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}

/*
 * Serves files from the app's "moments" asset folder to other apps through openAssetFile. Every
 * other ContentProvider operation returns null or 0, and the cancellable query falls through to
 * the plain query, which returns null. The file is chosen by the URI's last path segment alone,
 * and the requested mode is not checked.
 */
package com.mobile.bizo.videolibrary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Simple {@link ContentProvider} for sharing files from the "moments" assets with other apps
 */
public class MomentsMediaProvider extends ContentProvider {

    @Override
    public final boolean onCreate() {
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] proj, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder, CancellationSignal cancellationSignal) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String whereClause, String[] whereArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {
        return 0;
    }

    @Override
    public final AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        Log.d("Content Provider", "Content Provider");

        AssetManager assets = getContext().getAssets();
        String resourceLocation = uri.getLastPathSegment();
        // A URI with no path segments has no last segment, so it fails with FileNotFoundException.
        if (resourceLocation == null)
            throw new FileNotFoundException();
        AssetFileDescriptor fd = null;
        try {
            // For example, a URI ending in /clips/intro.mp4 opens moments/intro.mp4. openFd
            // succeeds only for assets stored uncompressed, and an IOException here is printed and
            // null is returned.
            fd = assets.openFd("moments/" + resourceLocation);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fd;
    }
}

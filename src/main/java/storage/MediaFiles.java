// The app's file helper: pathOf gives the file path behind a Uri, scan has a file scanned into the
// media store.
package storage;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class MediaFiles {

	private MediaFiles() {
	}

	/**
	 * The path of a file:// Uri, or the media store's DATA column of a content:// Uri; null when
	 * neither is known.
	 */
	public static String pathOf(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (!"content".equals(uri.getScheme())) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				return column >= 0 ? cursor.getString(column) : null;
			}
			return null;
		} catch (RuntimeException e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Asks the media scanner to (re)read the file, so galleries see it (or its removal).
	 */
	public static void scan(Context context, File file) {
		MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] {file.getAbsolutePath()}, null, null);
	}
}

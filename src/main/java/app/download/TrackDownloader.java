package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.host.CallbackAdapter;
import state.AppState;

/**
 * Downloads a music track to a file, reporting the bytes written to the progress adapter.
 */
public final class TrackDownloader {

    private TrackDownloader() {
    }

    /**
     * Any HTTP status other than 200 or an I/O failure throws; the caller deletes the partial file.
     */
    public static void download(Uri uri, File file, AppState appState, CallbackAdapter callbackAdapter) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.connect();
        try {
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new IOException("Track download failed with HTTP " + code);
            }
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long written = 0L;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    if (callbackAdapter != null && total > 0L) {
                        callbackAdapter.updateProgress(written, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Opens the address in whatever app handles it (browser, or the social app for its own
     * scheme).
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}

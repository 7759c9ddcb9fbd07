/*
 * Wraps a Uri in a Serializable type so it can be stored as a TaskResult value.
 */
package app.player;

import android.net.Uri;

import java.io.Serializable;

public final class SerializableUri implements Serializable {
    public final Uri uri;

    public SerializableUri(Uri uri) {
        this.uri = uri;
    }
}

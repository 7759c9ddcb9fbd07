/*
 * Music entry with no file behind it. resolve yields a LocalMusicItem for the given context, while
 * openStream always throws IOException.
 */
package app.player;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;

import app.epidemic.EpidemicTrack;
import app.epidemic.LocalMusicItem;

public final class EmptyMusicSource extends VideoSource {

    public EmptyMusicSource(String paramString) {
        super(paramString);
    }

    public final EpidemicTrack resolve(Context paramContext) {
        return new LocalMusicItem(paramContext);
    }

    public final FileInputStream openStream() throws IOException {
        throw new IOException("Cannot create FileInputStream for empty music entry");
    }

}

/*
 * Video source backed by a plain file. resolve wraps it in a VideoSourceTrack, and openStream
 * opens a new FileInputStream on every call, throwing FileNotFoundException when the file is
 * missing.
 */
package app.player;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import app.epidemic.EpidemicTrack;
import app.epidemic.VideoSourceTrack;

public final class FileSource extends VideoSource {

    public final File file;

    public FileSource(File paramFile, String paramString) {
        super(paramString);
        file = paramFile;
    }

    public final EpidemicTrack resolve(Context paramContext) {
        return new VideoSourceTrack(this);
    }

    public final FileInputStream openStream() throws FileNotFoundException {
        return new FileInputStream(this.file);
    }
}

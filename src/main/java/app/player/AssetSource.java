/*
 * Streams a packaged asset as a video source, either directly through a file descriptor or by
 * copying it to a file and returning a FileSource with the same name. The assets and assetName
 * fields must be set before openStream or copyAssetTo is called, because the constructor only
 * passes the name to the superclass.
 */
package app.player;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.epidemic.EpidemicTrack;
import app.epidemic.VideoSourceTrack;

public final class AssetSource extends VideoSource {

    public AssetManager assets;

    public String assetName;

    public AssetSource(String paramString) {
        super(paramString);
    }

    @Override
    public final EpidemicTrack resolve(Context paramContext) {
        return new VideoSourceTrack(this);
    }

    @Override
    public final FileInputStream openStream() throws IOException {
        // AssetManager.openFd works only for assets stored uncompressed in the package, so a
        // compressed asset makes this throw instead of returning a stream.
        return assets.openFd(assetName).createInputStream();
    }

    /**
     * Copies in 10240-byte chunks until read reports the end of the stream. Any existing file at
     * outputFile is overwritten.
     */
    public final FileSource copyAssetTo(final File outputFile) throws IOException, java.io.IOException {
        int copyBufferSize = 10240;

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = assets.open(assetName);
            outputStream = new FileOutputStream(outputFile);

            byte[] buffer = new byte[copyBufferSize];
            while (true) {
                int count = inputStream.read(buffer);
                if (count <= 0)
                    break;

                outputStream.write(buffer, 0, count);
            }
        } finally {
            try {
                inputStream.close();
            } catch (Exception ignored) {}

            try {
                outputStream.close();
            } catch (Exception ignored) {}
        }
        return new FileSource(outputFile, this.name);
    }
}

// Stand-in for Play Core SplitCompat's callback over a split APK opened as a zip (copied into the
// app under app.splitcompat names).
package app.splitcompat;

import java.io.IOException;
import java.util.HashSet;
import java.util.zip.ZipFile;

public interface SplitListener {
    void processSplitZip(ZipFile zipFile, HashSet libraries) throws IOException;
}

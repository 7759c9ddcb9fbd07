// Stand-in for Play Core SplitCompat's callback for one native library to extract (copied into
// the app under app.splitcompat names): exists tells whether the target file is already there.
package app.splitcompat;

import java.io.File;
import java.io.IOException;

public interface ExtractListener {
    void extractNativeLibrary(NativeLibraryEntry library, File file, boolean exists) throws IOException;
}

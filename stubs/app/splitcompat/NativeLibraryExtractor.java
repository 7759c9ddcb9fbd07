// Stand-in for Play Core SplitCompat's native library extractor (copied into the app under
// app.splitcompat names): extracts the given libraries of a split, telling the listener of each.
package app.splitcompat;

import java.io.IOException;
import java.util.Set;

public interface NativeLibraryExtractor {
    void extractAll(SplitInfo split, Set libraries, ExtractListener listener) throws IOException;
}

// Stand-in for Play Core SplitCompat's record of one installed split (copied into the app under
// app.splitcompat names): its id and the split's APK file.
package app.splitcompat;

import java.io.File;

public final class SplitInfo {
    public final String splitId;
    public final File file;

    public SplitInfo(String splitId, File file) {
        this.splitId = splitId;
        this.file = file;
    }
}

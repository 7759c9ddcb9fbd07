// Stand-in for Play Core's SplitCompat split storage (copied into the app under the name
// splits.SplitStore): a folder holding one <split id>.apk per installed split.
package splits;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public class SplitStore {
    private final File directory;

    public SplitStore(File directory) {
        this.directory = directory;
    }

    /** Deletes the APK of each split id in the set; a file that cannot be deleted throws. */
    public void removeSplits(Set<?> splitIds) throws IOException {
        for (Object id : splitIds) {
            File file = new File(directory, String.valueOf(id) + ".apk");
            if (file.exists() && !file.delete()) {
                throw new IOException("Failed to delete split " + id);
            }
        }
    }
}

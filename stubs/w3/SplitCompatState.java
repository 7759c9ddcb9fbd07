// Stand-in for Play Core's SplitCompat (named w3.SplitCompatState by app code): its split storage,
// whose cleanup deletes the copied split files.
package w3;

import java.io.File;

public class SplitCompatState {
    public final Storage storage;

    public SplitCompatState(File directory) {
        this.storage = new Storage(directory);
    }

    public static final class Storage {
        private final File directory;

        public Storage(File directory) {
            this.directory = directory;
        }

        public void cleanup() throws java.io.IOException {
            delete(directory);
        }

        private static void delete(File file) throws java.io.IOException {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
            if (file.exists() && !file.delete()) {
                throw new java.io.IOException("Failed to delete " + file);
            }
        }
    }
}

/*
 * Maps download URLs to files inside a cache directory: the last URL segment becomes the file
 * name, and a random ".tmp" name is used when that fails. getTempFile puts a "tmp_" sibling next
 * to the target. Subclasses provide the key, and format support depends only on the concrete type.
 */
package app.consent;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ads.PrefixedAdFile;

public abstract class FileCache {
    public static final String HASH_ALGORITHM = "HashMd5".toLowerCase(Locale.US);
    public final String crc;
    /**
     * Root folder of cache
     */
    public final File directory;
    public final boolean enabled;

    public FileCache(File directory, String uniqueKey) {
        // A null uniqueKey throws NullPointerException here.
        this.crc = uniqueKey.toLowerCase(Locale.US);
        this.directory = directory;
        this.enabled = true;
    }

    public File getFile(String url) {
        File target = null;

        try {
            String[] parts = url.split("/");
            final String fileName = parts[parts.length - 1];

            // ensure directory exists
            directory.mkdirs();
            target = new File(directory, fileName);
        } catch (Throwable e) {
            try {
                // failed to create file, use random temporary file
                target = new File(directory, UUID.randomUUID().toString() + ".tmp");
            } catch (Throwable ee) {
                target = null;
            }
        }

        return target;
    }

    public final File getTempFile(String url) {
        final File file = getFile(url);

        if(file == null) {
            return null;
        }

        // Example: a target "b.mp4" gives "tmp_b.mp4" in the same folder, so a finished download
        // can be renamed within one directory.
        return new File(file.getParentFile(), "tmp_" + file.getName());
    }

    public boolean isFormatSupported(Map map) {
        // The map is ignored; only PrefixedAdFile subclasses report support.
        return this instanceof PrefixedAdFile;
    }

    public abstract String getKey();
}

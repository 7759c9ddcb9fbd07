/*
 * File cache entry whose stored file name and preference key both carry a prefix; with prefix x, a
 * base file dir/name becomes dir/x_name and the key becomes banner_filepathx.
 */
package ads;

import java.io.File;

import app.consent.FileCache;

public final class PrefixedAdFile extends FileCache {
    public final String filePrefix;

    public PrefixedAdFile(String assetName, String prefix, File cacheDir) {
        super(cacheDir, assetName);
        this.filePrefix = prefix;
    }

    @Override
    public final File getFile(String assetName) {
        File def = super.getFile(assetName);
        return def == null ? null : new File(def.getParentFile(), filePrefix + "_" + def.getName());
    }

    @Override
    public final String getKey() {
        return "banner_filepath" + filePrefix;
    }
}

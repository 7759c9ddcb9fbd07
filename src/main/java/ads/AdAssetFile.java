/*
 * Cache entry for one downloaded ad asset; its assetType code (0, 1 or 2) chooses the stored-path
 * key and which asset maps it accepts.
 */
package ads;

import java.io.File;
import java.util.Map;

import app.consent.FileCache;

public final class AdAssetFile extends FileCache {
    public final int assetType;

    public AdAssetFile(String assetName, File cacheDir, int assetType) {
        super(cacheDir, assetName);
        this.assetType = assetType;
    }

    @Override
    public final String getKey() {
        // Unknown codes fall back to the banner key, the same as code 0.
        switch (assetType) {
        case 0:
            return "banner_filepath";
        case 1:
            return "icon_filepath";
        case 2:
            return "image_filepath";
        default:
            return "banner_filepath";
        }
    }

    @Override
    public boolean isFormatSupported(Map assetData) {
        switch (assetType) {
        case 1:
            // Icon assets (type 1) are refused when the map carries a package entry.
            if (assetData.containsKey("package")) {
                return false;
            }
            return true;
        case 2:
            return true;
        default:
            return super.isFormatSupported(assetData);
        }
    }
}

/*
 * A file cache for one image variant: it stores each file beside the base cache's file, with the
 * suffix as a name prefix.
 */
package ads;

import app.consent.FileCache;

import java.io.File;
import java.util.Map;

public final class ImageFileCache extends FileCache {
   public final String suffix;

   public ImageFileCache(String name, String suffix, File directory) {
      super(directory, name);
      this.suffix = suffix;
   }

   @Override
   public final File getFile(String key) {
      File file = super.getFile(key);
      if (file == null) {
         return null;
      }

      // For example, suffix de with base file a.png gives de_a.png in the same folder.
      return new File(file.getParentFile(), this.suffix + "_" + file.getName());
   }

   @Override
   public final String getKey() {
      return "image_filepath" + this.suffix;
   }

   @Override
   public final boolean isFormatSupported(Map map) {
      return true;
   }
}

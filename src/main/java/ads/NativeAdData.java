/*
 * Holds one native ad's text, icon, image and target, plus per-language variants of the title,
 * description and image path. The getters pick the variant for the current language through
 * getLocalizedValue, and the image getters decode files from disk. isValid decides whether the ad
 * is treated as a store install ad.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.logging.LocaleUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NativeAdData {
   public String description;
   public String iconFilePath;
   public String imageFilePath;
   public Map extras;
   public String title;
   public final String icon;
   public final String packageName;
   public final String url;
   public Map titleMap = new HashMap();
   public Map descriptionMap = new HashMap();
   public Map imageFilePathMap = new HashMap();

   public NativeAdData(String title, String icon, String packageName, String url) {
      this.title = title;
      this.icon = icon;
      this.packageName = packageName;
      this.url = url;
   }

   // Collects the entries whose key starts with the prefix, keyed by the lower-cased rest of the key.
   public static HashMap filterByPrefix(String prefix, Map map) {
      HashMap result = new HashMap();
      for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
         if (((String)entry.getKey()).startsWith(prefix)) {
            // For example, prefix text turns key textDE into de and the bare key text into an
            // empty key. Values must be Strings, or the cast throws.
            result.put(((String)entry.getKey()).substring(prefix.length()).toLowerCase(), (String)entry.getValue());
         }
      }

      return result;
   }

   public static String getLocalizedValue(String fallback, Map localized) {
      // Lookup order is the current language key, then the empty key, then the plain fallback
      // field.
      String value = (String)localized.get(LocaleUtil.getCurrentLanguageKey());
      if (value == null) {
         value = (String)localized.get("");
      }

      return value != null ? value : fallback;
   }

   public String getDescription(Context context) {
      return getLocalizedValue(this.description, this.descriptionMap);
   }

   public Drawable getIcon(Context context) {
      String path = this.iconFilePath;
      BitmapFactory.Options options = new BitmapFactory.Options();
      // inScaled false keeps the bitmap at its file size with no density scaling; a missing or
      // unreadable file gives null.
      options.inScaled = false;
      Bitmap bitmap = BitmapFactory.decodeFile(path, options);
      return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
   }

   public Drawable getImage(Context context) {
      // Unlike the icon, the image path is localized.
      String path = getLocalizedValue(this.imageFilePath, this.imageFilePathMap);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inScaled = false;
      Bitmap bitmap = BitmapFactory.decodeFile(path, options);
      return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
   }

   public String getTitle(Context context) {
      return getLocalizedValue(this.title, this.titleMap);
   }

   public final boolean isValid() {
      boolean valid;
      // To be valid, an ad needs title, icon and package set, and its icon file path must name an
      // existing file.
      if (this.title != null && this.icon != null && !TextUtils.isEmpty(this.iconFilePath) && (new File(this.iconFilePath)).exists() && this.packageName != null) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }
}

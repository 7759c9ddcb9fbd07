/*
 * A built-in promotional ad whose text and images come from app resources instead of downloaded
 * files.
 */
package ads;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourcePromoAd extends NativeAdData {
   public final Integer descriptionResId;
   public final int iconResId;
   public final int nameResId;
   public final Integer imageResId;

   public ResourcePromoAd(int nameResId, int iconResId, String packageName, Integer imageResId, Integer descriptionResId) {
      // The empty strings keep title, icon and url non-null, but iconFilePath stays null. So
      // isValid is false, and the adapter hides the icon view and uses the open label for these
      // ads.
      super("", "", packageName, "");
      this.nameResId = nameResId;
      this.iconResId = iconResId;
      this.imageResId = imageResId;
      this.descriptionResId = descriptionResId;
   }

   @Override
   public final String getDescription(Context context) {
      // A null description id gives a null description.
      return this.descriptionResId != null ? context.getString(this.descriptionResId.intValue()) : null;
   }

   @Override
   public final Drawable getIcon(Context context) {
      return context.getResources().getDrawable(this.iconResId);
   }

   @Override
   public final Drawable getImage(Context context) {
      Drawable image;
      // A null image id means no image, so the adapter shows the description text instead.
      if (this.imageResId != null) {
         image = context.getResources().getDrawable(this.imageResId.intValue());
      } else {
         image = null;
      }

      return image;
   }

   @Override
   public final String getTitle(Context context) {
      return context.getString(this.nameResId);
   }
}

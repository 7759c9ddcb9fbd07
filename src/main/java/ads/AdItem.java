/*
 * One adapter row: either wrapped list data, or null data with a prebuilt ad view.
 */
package ads;

import android.view.View;

public final class AdItem {
   public final Object data;
   public View view;

   public AdItem() {
      this.data = null;
   }

   public AdItem(Object data) {
      this.data = data;
   }
}

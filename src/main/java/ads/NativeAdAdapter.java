/*
 * A list adapter that mixes in-house native ads into the caller's items. The constructor wraps
 * each item in an AdItem and builds ad data from the remote config ad maps, falling back to three
 * built-in promos. It shuffles the ads, then inserts ad slots with prebuilt views into the very
 * list the ArrayAdapter displays. getView and getItemViewType tell the two kinds of row apart by a
 * null data field and hand real items to the subclass's bindView; removeEmptyItems removes the ad
 * slots again.
 */
package ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.ClickTarget;
import logging.Logger2;

import com.google.android.gms.ads.AdSize;
import com.mobile.bizo.widget.TextFitTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.mobile.bizo.videolibrary.R;

public abstract class NativeAdAdapter extends ArrayAdapter {
   public final int adCount;
   public final ClickTarget listener;
   /**
    * This is the same list passed to ArrayAdapter, so inserting or removing here changes what
    * getCount and getItem return.
    */
   public final List items;

   public NativeAdAdapter(Context context, ArrayList list, AdSlotConfig slotConfig, AdsEnvironment environment, ClickTarget listener) {
      this(context, wrapItems(list), slotConfig, environment, listener);
   }

   private NativeAdAdapter(Context context, List wrappedItems, AdSlotConfig slotConfig, AdsEnvironment environment, ClickTarget listener) {
      super(context, 0, 0, wrappedItems);
      this.items = wrappedItems;
      this.listener = listener;
      Context envContext = environment.context;

      // Downloaded ads for this app's own package are skipped.
      HashSet excludedPackages = new HashSet();
      excludedPackages.add(envContext.getPackageName());
      ArrayList ads = new ArrayList();
      Iterator adMaps = environment.settings.getNativeAds().iterator();

      while(adMaps.hasNext()) {
         Map adMap = (Map)adMaps.next();

         try {
            String text = (String)adMap.get("text");
            String icon = (String)adMap.get("icon");
            String packageName = (String)adMap.get("package");
            String url = (String)adMap.get("url");
            // An empty or missing url falls back to the link key.
            if (TextUtils.isEmpty(url)) {
               url = (String)adMap.get("link");
            }

            NativeAdData adData = new NativeAdData(text, icon, packageName, url);
            adData.title = text;
            adData.titleMap = NativeAdData.filterByPrefix("text", adMap);
            adData.iconFilePath = (String)adMap.get("icon_filepath");
            adData.description = (String)adMap.get("description");
            adData.descriptionMap = NativeAdData.filterByPrefix("description", adMap);
            NativeAdData.filterByPrefix("image", adMap);
            adData.imageFilePath = (String)adMap.get("image_filepath");
            adData.imageFilePathMap = NativeAdData.filterByPrefix("image_filepath", adMap);
            // An ad is kept if it passes isValid or has both a title and a url, and its package is
            // not this app's. A null package passes the exclusion check.
            if (!adData.isValid() && (adData.title == null || adData.url == null) || excludedPackages.contains(packageName)) {
               continue;
            }

            ads.add(adData);
         } catch (Throwable e) {
            Logger2.logError("NativeAdData", "Failed to create downloaded native ad data", e);
         }
      }

      // The fallback makes sure ads is never empty, which the modulo below relies on.
      if (ads.isEmpty()) {
         ads = new ArrayList();
         ads.add(new ResourcePromoAd(R.string.promo_et_title, R.drawable.promo_banner_et, "com.karamba.labs.et", R.drawable.promo_icon_et, (Integer)null));
         ads.add(new ResourcePromoAd(R.string.promo_voicechanger_title, R.drawable.promo_banner_voicechanger, "com.mobile.bizo.videovoicechanger", (Integer)null, R.string.promo_voicechanger_description));
         ads.add(new ResourcePromoAd(R.string.promo_tattoo_title, R.drawable.promo_banner_tattoo, "com.mobile.bizo.tattoo.two", (Integer)null, (Integer)null));
      }

      Collections.shuffle(ads);
      byte extraSlot;
      if (2 < this.getCount()) {
         extraSlot = 1;
      } else {
         extraSlot = 0;
      }

      // One ad slot at position 2 and then every 6 items.
      int slotCount = (this.getCount() - 3) / 6 + extraSlot;
      // Worked example: 15 items give extraSlot 1 and (15 - 3) / 6 = 2, so 3 slots. 2 items give 0
      // + (-1 / 6, which truncates to 0), so 0 slots. maxAds then caps the result.
      this.adCount = Math.min(slotConfig.maxAds, slotCount);

      for(int slot = 0; slot < this.adCount; ++slot) {
         AdItem adItem = new AdItem();
         // Slots go in in increasing order, so each index already counts the ads inserted before
         // it. Positions 2, 8 and 14 leave five items between consecutive ads.
         this.items.add(slot * 6 + 2, adItem);
         // Cycles through the shuffled ads when there are more slots than ads.
         NativeAdData adData = (NativeAdData)ads.get(slot % ads.size());
         AdSize adSize = slotConfig.adSize;
         int widthInPixels = adSize.getWidthInPixels(context);
         int heightInPixels = adSize.getHeightInPixels(context);
         ClickTarget clickTarget = this.listener;
         clickTarget.getClass();
         View view = LayoutInflater.from(context).inflate(R.layout.native_ad_item, (ViewGroup)null);
         View container = view.findViewById(R.id.native_ad_container);
         // The container takes the pixel size of the configured AdSize on this screen.
         container.getLayoutParams().width = widthInPixels;
         container.getLayoutParams().height = heightInPixels;
         // The background is white (-1) and the title text black (-16777216); the action label
         // below is white.
         container.setBackgroundColor(-1);
         TextView titleView = (TextView)view.findViewById(R.id.native_ad_title);
         titleView.setTextColor(-16777216);
         titleView.setText(adData.getTitle(context));
         ImageView iconView = (ImageView)view.findViewById(R.id.native_ad_icon);
         // Only ads that pass isValid show their icon and the install label; the rest hide the
         // icon and use the open label.
         if (adData.isValid()) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(adData.getIcon(context));
         } else {
            iconView.setVisibility(View.GONE);
            iconView.setImageDrawable((Drawable)null);
         }

         TextView actionView = (TextView)view.findViewById(R.id.native_ad_action);
         actionView.setTextColor(-1);
         int actionTextResId;
         if (adData.isValid()) {
            actionTextResId = R.string.promo_action_install;
         } else {
            actionTextResId = R.string.promo_action_open;
         }

         actionView.setText(actionTextResId);
         Drawable image = adData.getImage(context);
         ((ImageView)view.findViewById(R.id.native_ad_image)).setImageDrawable(image);
         // The description is filled in only when there is no image to show.
         if (image == null) {
            TextFitTextView descriptionView = (TextFitTextView)view.findViewById(R.id.native_ad_description);
            descriptionView.maxTextSize = 24.0F;
            descriptionView.setTextColor(-16777216);
            descriptionView.setText(adData.getDescription(context));
         }

         // Type 0 makes the listener open this ad's store page or url, using the adapter's
         // context.
         view.setOnClickListener(new AdClickListener(clickTarget, context, adData, 0));
         adItem.view = view;
         this.notifyDataSetChanged();
      }

   }

   // Wraps each element so that ad slots can be inserted between them.
   private static List wrapItems(ArrayList list) {
      ArrayList wrapped = new ArrayList();
      for (Object element : list) {
         wrapped.add(new AdItem(element));
      }

      return wrapped;
   }

   /**
    * Removes every ad slot and keeps only the wrapped caller items.
    */
   public final synchronized void removeEmptyItems() {
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         if (((AdItem)iterator.next()).data == null) {
            iterator.remove();
         }
      }

      this.notifyDataSetChanged();
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      AdItem item = (AdItem)this.getItem(position);
      Object data = item.data;
      if (data == null) {
         // Ad slots return their prebuilt view and ignore convertView.
         return item.view;
      }

      return this.bindView(data, position, convertView);
   }

   @Override
   public int getItemViewType(int position) {
      // Ad slots keep their own prebuilt view and are never recycled.
      if (((AdItem)this.getItem(position)).data == null) {
         return IGNORE_ITEM_VIEW_TYPE;
      }

      return 0;
   }

   public abstract View bindView(Object data, int position, View convertView);
}

/*
 * Runs one of three click actions picked by actionType, and what the three stored objects mean
 * depends on that type. Type 0 opens a native ad. An ad that passes isValid opens its Play Store
 * details page, and any other ad with a title opens its url; either way the view intent is sent
 * only if some activity can handle it. Type 1 checks one age option in an age-gate dialog and
 * records the chosen range. Any other type asks a track picker to load a collection.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import app.click.ClickTarget;
import app.consent.AgeGateDialog;
import app.consent.AgeRange;
import app.epidemic.EpidemicCollection;
import app.player.TrackPickerDialog;

public final class AdClickListener implements View.OnClickListener {
   public final int actionType;
   public final Object firstArg;
   public final Object secondArg;
   public final Object target;

   public AdClickListener(Object target, Object firstArg, Object secondArg, int actionType) {
      this.actionType = actionType;
      this.target = target;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   @Override
   public final void onClick(View view) {
      Object target = this.target;
      Object second = this.secondArg;
      Object first = this.firstArg;
      switch(this.actionType) {
      case 0:
         ((ClickTarget)target).getClass();
         NativeAdData adData = (NativeAdData)second;
         String link;
         if (adData.isValid()) {
            link = "market://details?id=" + adData.packageName;
         } else if (adData.title != null) {
            link = adData.url;
         } else {
            link = null;
         }

         if (link == null) {
            break;
         }

         Uri uri = Uri.parse(link);
         Intent intent = new Intent("android.intent.action.VIEW", uri);
         Context context = (Context)first;
         // Checking for a handling activity first avoids ActivityNotFoundException, for example
         // when no store app is installed.
         if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            context.startActivity(intent);
         }
         break;
      case 1:
         AgeGateDialog dialog = (AgeGateDialog)target;
         CheckedTextView[] options = new CheckedTextView[]{dialog.option18, dialog.option12, dialog.option7};

         for(int i = 0; i < 3; ++i) {
            CheckedTextView option = options[i];
            // Only the option that is the same object as firstArg stays checked, so the three
            // behave as a radio group.
            option.setChecked(option == (CheckedTextView)first);
         }

         dialog.selectedAge = (AgeRange)second;
         dialog.acceptButton.setSelected(false);
         break;
      default:
         ((TrackPickerDialog)target).loadCollection((EpidemicCollection)first, (Bundle)second);
      }

   }
}

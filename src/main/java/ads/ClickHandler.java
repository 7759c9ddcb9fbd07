/*
 * One click listener shared by several screens. The action value picks the behavior and fixes the
 * runtime types that target and data must have, since each case casts them without checks. Actions
 * 0 to 2 open a link with ACTION_VIEW, action 3 asks a TrackPickerDialog to load collections, and
 * action 4 toggles a checked view and stores its state. Any other value shares a video through a
 * VideoPlayer and dismisses the Dialog passed as data.
 */
package ads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.mobile.bizo.moreapps.MoreAppsActivity;
import com.mobile.bizo.videolibrary.AboutActivity;
import com.mobile.bizo.videolibrary.VideoPlayer;

import app.consent.CrossPromoApp;
import app.player.TrackPickerDialog;
import app.player.VideoOptionsDialog;
import ads.AdCallbacks;

public final class ClickHandler implements View.OnClickListener {

    public final int action;

    public final Object target;

    public final Object data;

    public ClickHandler(int targetAction, Object target, Object data) {
        this.action = targetAction;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        Object data = this.data;
        Object target = this.target;
        switch (action) {
        case 0:
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) data));
            AdsWindowActivity ownerDialog = (AdsWindowActivity) target;
            // The link opens only if some activity resolves it, but the ad dialog is dismissed and
            // the click is reported either way.
            if (ownerDialog.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                ownerDialog.startActivity(intent);
            }
            // Same id as DIALOG_AD in AdsWindowActivity.
            ownerDialog.dismissDialog(1723948104);

            AdCallbacks listener = ownerDialog.listener;
            if (listener != null) {
                listener.onAdClicked(ownerDialog);
            }
            break;
        // MoreAppsActivity - open app link
        case 1:
            String link = ((CrossPromoApp) data).link;
            MoreAppsActivity moreApps = (MoreAppsActivity) target;
            Intent appsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (moreApps.getPackageManager().queryIntentActivities(appsIntent, 0).size() > 0) {
                moreApps.startActivity(appsIntent);
            }
            break;
        // AboutActivity - open app link
        case 2:
            String url = ((CrossPromoApp) data).link;
            AboutActivity aboutActivity = (AboutActivity) target;

            Uri marketUri = Uri.parse(url);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            // Unlike cases 0 and 1, this case skips the resolve check and instead swallows
            // ActivityNotFoundException; continueMusic is cleared before the launch is tried.
            try {
                aboutActivity.continueMusic = false;
                aboutActivity.startActivity(marketIntent);
            } catch (ActivityNotFoundException anfe) {
            }
            break;
        // Track picker: load collections
        case 3:
            TrackPickerDialog pickerDialog = (TrackPickerDialog) target;
            pickerDialog.loadCollections((Bundle) data);
            break;
        // Toggle checkbox and store its state
        case 4:
            CheckedTextView checkedView = (CheckedTextView) data;
            checkedView.toggle();

            VideoOptionsDialog vOptionsDialog = (VideoOptionsDialog) target;
            // The stored value is the state after the toggle, so a view that was unchecked stores
            // true.
            vOptionsDialog.settings.pendingFlag = checkedView.isChecked();
            break;
        // Video player dialog
        default:
            VideoPlayer videoPlayer = (VideoPlayer) target;
            share.PartnerApps.sendVideo(videoPlayer, videoPlayer.pendingPackage, videoPlayer.videoUri);
            ((Dialog) data).dismiss();
            break;
        }
    }
}

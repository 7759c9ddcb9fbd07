/*
 * One click handler class serves many editor buttons: the integer given to the constructor picks
 * which VideoEditor action a click runs, from the source chooser and about screens to social
 * pages, the gallery, the pro flow and video picking. Any value not listed falls to the default,
 * which runs a permission-guarded editor action.
 */
package app.player;

import android.content.Intent;
import android.view.View;

import com.mobile.bizo.trim.TrimVideoEditor;
import com.mobile.bizo.videolibrary.GalleryActivity;
import com.mobile.bizo.videolibrary.VideoEditor;

import ads.BaseAdManager;
import ads.InterstitialAdManager;
import app.download.TrackDownloader;

import java.util.Iterator;

public final class EditorClickListener implements View.OnClickListener {
    public final int action;
    public final VideoEditor editor;

    public EditorClickListener(VideoEditor videoEditor, int i) {
        this.action = i;
        this.editor = videoEditor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        VideoEditor videoEditor = this.editor;
        switch (i) {
            case 0:
                videoEditor.getClass();
                // The static canShowAd is set before the dialog opens, and every registered
                // InterstitialAdManager is then asked to load; other managers in listeners are
                // skipped.
                VideoEditor.canShowAd = true;
                videoEditor.showDialog(739323);
                ((VideoLibraryApp) videoEditor.getApplication()).logEvent("opened_VideoSourceChooser");
                Iterator it = videoEditor.listeners.iterator();
                while (it.hasNext()) {
                    BaseAdManager baseAdManager = (BaseAdManager) it.next();
                    if (baseAdManager instanceof InterstitialAdManager) {
                        ((InterstitialAdManager) baseAdManager).loadAd();
                    }
                }
                return;
            case 1:
                videoEditor.showDialog(739325);
                return;
            case 2:
                videoEditor.handleMenuButtonClick();
                return;
            case 3:
                videoEditor.openAbout(false, false);
                return;
            case 4:
                // Cases 2 and 4 run the same handler.
                videoEditor.handleMenuButtonClick();
                return;
            case 5:
                videoEditor.launchCamera();
                return;
            case 6:
                videoEditor.openAbout(true, true);
                return;
            case 7:
                // Same call as case 3.
                videoEditor.openAbout(false, false);
                return;
            case 8:
                String facebookUrl = "https://www.facebook.com/null";
                // Checks whether the Facebook app is installed: getPackageInfo throws when it is
                // missing, and the catch keeps the web link as the fallback.
                try {
                    videoEditor.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    facebookUrl = "fb://page/null";
                } catch (Exception unused) {
                }
                TrackDownloader.openUrl(videoEditor, facebookUrl);
                return;
            case 9:
                String instagramUrl = "https://instagram.com/null";
                // Same installed-app check for Instagram, which switches to the app-specific link
                // form when the app is present.
                try {
                    videoEditor.getPackageManager().getPackageInfo("com.instagram.android", 0);
                    instagramUrl = "https://instagram.com/_u/null";
                } catch (Exception unused2) {
                }
                TrackDownloader.openUrl(videoEditor, instagramUrl);
                return;
            case 10:
                Intent intent = new Intent(videoEditor.getApplicationContext(), GalleryActivity.class);
                videoEditor.galleryOpened = true;
                videoEditor.startActivity(intent);
                return;
            case 11:
                // The pro flow opens only for the free version or when any of the four
                // subscription flags in usage preferences is set; otherwise the click does
                // nothing.
                if (videoEditor.isFreeVersion() || ActionHandler.getUsagePreferences(videoEditor.getApplicationContext()).getBoolean("fullVersionFromSubscription", false) || ActionHandler.getUsagePreferences(videoEditor.getApplicationContext()).getBoolean("fullVersionFromPromoSubscription", false) || ActionHandler.getUsagePreferences(videoEditor.getApplicationContext()).getBoolean("fullVersionFromNewUserPromoSubscription", false) || ActionHandler.getUsagePreferences(videoEditor.getApplicationContext()).getBoolean("fullVersionFromQuarterSubscription", false)) {
                    ((VideoLibraryApp) videoEditor.getApplication()).getClass();
                    // isEmptyString chooses between the pro dialog, which is logged, and the
                    // sign-in prompt.
                    if (VideoLibraryApp.isEmptyString()) {
                        videoEditor.showProDialog(null, false);
                        ((VideoLibraryApp) videoEditor.getApplication()).logEvent("opened_prodialog_menubutton");
                        return;
                    } else {
                        videoEditor.showSignInPrompt(true);
                        return;
                    }
                }
                return;
            // Requires the editor to be a TrimVideoEditor; any other subclass throws
            // ClassCastException at the cast.
            case 12:
                ((TrimVideoEditor) videoEditor).startVideoPicker();
                videoEditor.dismissDialog(739323);
                return;
            default:
                // The same VideoEditorAction is passed as both arguments to runWithPermission, and
                // then the source chooser dialog opened in case 0 is closed.
                VideoEditorAction callback = new VideoEditorAction(videoEditor, 1);
                videoEditor.runWithPermission(callback, callback);
                videoEditor.dismissDialog(739323);
                return;
        }
    }
}

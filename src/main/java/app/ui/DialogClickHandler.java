/*
 * Handles a dialog button click by running the action picked by kind, with first and second
 * holding the objects that action casts and uses. Consent kinds turn the pressed button into a
 * status, store it and then start the presenter. Dismiss kinds clear an ad view's dialog field and
 * forward the click. Other kinds delete a file, apply a chosen music row, or run a reward task by
 * default.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ListView;

import com.mobile.bizo.videolibrary.GalleryActivity;
import com.mobile.bizo.videolibrary.UsersContentActivity;
import com.vungle.warren.model.k_2;

import ads.AdEvent;
import ads.BaseAdManager;

import adview.AdView;
import adview.NativeAdView;

import app.host.CallbackAdapter;
import app.player.FileSource;
import app.player.RewardCallback;
import app.player.VideoOptionsDialog;
import app.player.VideoSource;
import app.player.ViewState;

import java.io.File;

import state.AppState;

import tasks.TaskRunner;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; any value outside 0 to 5 falls to the default reward branch.
     */
    static final int KIND_PRESENTER_CONSENT = 0;
    static final int KIND_VIEW_CONSENT = 1;
    static final int KIND_DISMISS_AD_DIALOG = 2;
    static final int KIND_DISMISS_NATIVE_DIALOG = 3;
    static final int KIND_DELETE_FILE = 4;
    static final int KIND_PICK_MUSIC = 5;
    public final Object first;
    /**
     * Holds a consent object, a listener to forward to, a file path, app state or a string for the
     * reward task, depending on kind; only the dismiss and music branches test it for null.
     */
    public final Object second;
    public final int kind;

    public DialogClickHandler(int kind, Object first, Object second) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case KIND_PRESENTER_CONSENT:
                k_2 consent = (k_2) this.second;
                // The negative button gives opted_out and the positive gives opted_in; any other
                // code, such as BUTTON_NEUTRAL, gives opted_out_by_timeout.
                String cs = which == DialogInterface.BUTTON_NEGATIVE ? "opted_out" :
                        which != DialogInterface.BUTTON_POSITIVE ? "opted_out_by_timeout" :
                                "opted_in";

                consent.d(cs, "consent_status");
                consent.d(System.currentTimeMillis() / 1000, "timestamp");
                consent.d("vungle_modal", "consent_source");

                AdPresenter presenter = (AdPresenter) this.first;
                // Saved before start() is called, so the store already holds the choice when the
                // presenter starts.
                presenter.store.save(consent, null, true);

                presenter.start();
                break;
            case KIND_VIEW_CONSENT:
                k_2 consent_ = (k_2) this.second;
                String cs_ = which == DialogInterface.BUTTON_NEGATIVE ? "opted_out" :
                        which != DialogInterface.BUTTON_POSITIVE ? "opted_out_by_timeout" :
                                "opted_in";
                consent_.d(cs_, "consent_status");
                consent_.d(System.currentTimeMillis() / 1000, "timestamp");
                consent_.d("vungle_modal", "consent_source");

                AdViewPresenter viewPresenter = (AdViewPresenter) this.first;
                viewPresenter.store.save(consent_, null, true);

                viewPresenter.start();
                break;
            // The view's reference to the dialog is dropped even when no forwarding listener was
            // supplied.
            case KIND_DISMISS_AD_DIALOG:
                ((AdView) this.first).dialog = null;
                DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) this.second;
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                break;
            case KIND_DISMISS_NATIVE_DIALOG:
                ((NativeAdView) this.first).dialog = null;
                DialogInterface.OnClickListener listener_ = (DialogInterface.OnClickListener) this.second;
                if (listener_ != null) {
                    listener_.onClick(dialog, which);
                }
                break;

            case KIND_DELETE_FILE:
                // The gallery reloads whether or not the delete succeeds.
                new File((String) this.second).delete();
                ((GalleryActivity) this.first).loadGallery();
                break;
            case KIND_PICK_MUSIC:
                ListView listView = ((AlertDialog) dialog).getListView();

                VideoSource videoSource = null;

                try {
                    // With no row checked the position is -1 and getItemAtPosition returns null; a
                    // position the adapter can't serve may throw, which is logged and leaves
                    // videoSource null.
                    videoSource = (VideoSource) listView.getItemAtPosition(listView.getCheckedItemPosition());
                } catch (IndexOutOfBoundsException e) {
                    Log.e("MusicListManager", "music entry position out of bounds", e);
                }

                AppState appState = (AppState) second;

                if (appState != null) {
                    FileSource audio = CallbackAdapter.prepareMusic((Context) first, videoSource);

                    VideoOptionsDialog vod = (VideoOptionsDialog) appState.target;

                    if (vod != null) {
                        ViewState state = vod.settings;

                        state.frame = audio;
                        // Null audio clears frame and sets expanded false before the confirm state
                        // is refreshed.
                        state.expanded = audio != null;

                        vod.refreshConfirmState();
                    }

                    if (vod != null) {
                        vod.refreshConfirmState();
                    }
                }
                break;
            default:
                UsersContentActivity activity = (UsersContentActivity) first;
                TaskRunner.execute(new RewardCallback(
                        activity,
                        activity.getApplicationContext(),
                        (String) second

                ), (AdEvent[]) activity.activeItems.toArray(new BaseAdManager[0]));
                break;
        }
    }

    /**
     * Builds a music-pick handler whose context and appState sit where the KIND_PICK_MUSIC branch
     * casts them.
     */
    public DialogClickHandler(CallbackAdapter adapter, AppState appState, Context context) {
        this.kind = KIND_PICK_MUSIC;
        this.second = appState;
        this.first = context;
    }
}

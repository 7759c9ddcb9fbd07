/*
 * Runnable that carries one piece of deferred work, picked by type, with an untyped target and
 * payload that each branch casts to the classes it expects. The branches cover selecting a tab in
 * the track picker, applying a loaded thumbnail, showing the storage permission snackbar, starting
 * a video copy, removing split files from storage, showing a snackbar and reporting a synthetic
 * install state to a split listener. A mismatch between type and the objects passed fails with
 * ClassCastException when run, not at construction.
 */
package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.bizo.videolibrary.GalleryImageView;
import com.mobile.bizo.videolibrary.VideoEditor;

import app.consent.BaseConsentActivity;
import data.ValuePair;
import app.host.CallbackAdapter;
import install.SessionStates;
import install.SplitInstaller;
import install.SplitListener;
import app.media.TaskHolder;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.google.android.material.tabs.TabLayout;
import splits.SplitStore;
import app.gallery.ThumbLoadCallback;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

public final class DeferredAction implements Runnable {
    /**
     * 0 to 5 pick a branch; any other value reaches the default split-state report, whose payload
     * must be a ValuePair of module and language lists.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public DeferredAction(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ((TrackPickerDialog)((TaskHolder)this.target).secondary).tabLayout.selectTab((TabLayout.Tab)this.payload);
                return;
            }
            case 1: {
                ThumbLoadCallback thumbLoadCallback = (ThumbLoadCallback)this.target;
                GalleryViewHolder holder = (GalleryViewHolder)thumbLoadCallback.holder;
                // The holder may have been rebound to another position while the bitmap loaded, so
                // the bitmap is applied only when the positions still match, e.g. a load for
                // position 4 arriving after the holder moved to 9 is dropped.
                if (holder.position == thumbLoadCallback.position) {
                    GalleryImageView galleryImageView = holder.thumbnail;
                    galleryImageView.bitmap = (Bitmap)this.payload;
                    galleryImageView.invalidate();
                }
                return;
            }
            case 2: {
                Dialog dialog = (AlertDialog)((CallbackAdapter)this.target).target;
                // With no dialog the snackbar is shown with a null view.
                View view = dialog != null ? dialog.getWindow().getDecorView() : null;
                BaseConsentActivity baseConsentActivity = (BaseConsentActivity)this.payload;
                String message = baseConsentActivity.getString(R.string.storage_permission_rationale);
                baseConsentActivity.showPermissionSnackbar(BaseConsentActivity.getStoragePermission(), message, view);
                return;
            }
            case 3: {
                Uri uri = (Uri)this.payload;
                VideoEditor videoEditor = (VideoEditor)this.target;
                videoEditor.startVideoCopy(false, uri);
                return;
            }
            case 4: {
                try {
                    ((SplitStore)this.target).removeSplits((Set)this.payload);
                }
                catch (Exception exception) {
                    // A failure is only logged, so run returns normally and the caller sees no
                    // error.
                    Log.e("SplitCompat", "Failed to remove from splitcompat storage split that is already installed", exception);
                }
                return;
            }
            case 5: {
                Activity activity = (Activity)this.target;
                Snackbar next = (Snackbar)this.payload;
                // The current bar is replaced by next (the manager keeps it by weak reference).
                SnackbarManager.show(next, activity);
                return;
            }
            default: {
                SplitListener listener = ((SplitInstaller)this.target).listener;
                ValuePair request = (ValuePair)this.payload;
                ArrayList<String> modules = (ArrayList<String>)request.first;
                ArrayList<String> languages = SplitInstaller.toLanguageNames((ArrayList)request.second);
                Bundle bundle = new Bundle();
                bundle.putInt("session_id", 0);
                bundle.putInt("status", 5);
                bundle.putInt("error_code", 0);
                // Empty lists leave the key out of the bundle instead of storing an empty list;
                // non-empty ones are copied into new lists.
                if (!modules.isEmpty()) {
                    bundle.putStringArrayList("module_names", new ArrayList<String>(modules));
                }
                if (!languages.isEmpty()) {
                    bundle.putStringArrayList("languages", new ArrayList<String>(languages));
                }
                bundle.putLong("total_bytes_to_download", 0L);
                bundle.putLong("bytes_downloaded", 0L);
                listener.onStateUpdate(SessionStates.fromBundle(bundle));
                return;
            }
        }
    }

    /**
     * Shortcut for type 5; the payload comes first here, unlike the three-argument form.
     */
    public DeferredAction(Snackbar payload, Activity target) {
        this.type = 5;
        this.payload = payload;
        this.target = target;
    }
}

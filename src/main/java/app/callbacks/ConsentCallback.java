package app.callbacks;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import app.epidemic.EpidemicTracksResult;
import app.epidemic.ErrorCallback;
import app.player.TrackPickerDialog;

/**
 * Receives the tracks of a catalogue search and lists them in the picker, like the collection
 * callback does for a collection. Results that arrive after search was left are dropped.
 */
public final class ConsentCallback implements ErrorCallback {

    public final TrackPickerDialog dialog;
    public final Bundle state;
    public final boolean includeLocal;

    public ConsentCallback(TrackPickerDialog trackPickerDialog, Bundle bundle, boolean z) {
        this.dialog = trackPickerDialog;
        this.state = bundle;
        this.includeLocal = z;
    }

    @Override
    public final void onSuccess(Object obj) {
        TrackPickerDialog trackPickerDialog = this.dialog;
        if (trackPickerDialog.collapsed) {
            return;
        }
        trackPickerDialog.setLoading(false);
        if (trackPickerDialog.isSearchShowing()) {
            trackPickerDialog.detachAdapter();
            trackPickerDialog.setTracks(new ArrayList(((EpidemicTracksResult) obj).tracks), this.includeLocal, this.state);
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        TrackPickerDialog trackPickerDialog = this.dialog;
        if (trackPickerDialog.collapsed) {
            return;
        }
        trackPickerDialog.setLoading(false);
        if (trackPickerDialog.isSearchShowing()) {
            trackPickerDialog.emptyView.setVisibility(View.VISIBLE);
        }
    }
}

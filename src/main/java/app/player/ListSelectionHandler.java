/*
 * Loads the owner dialog's collection for the tab that was just selected. Only the first selection
 * after construction passes the saved Bundle. It skips loading when that state shows the search or
 * local music view was open. Later selections load with no state.
 */
package app.player;

import android.os.Bundle;
import app.epidemic.EpidemicCollection;
import com.google.android.material.tabs.TabLayout;

public final class ListSelectionHandler implements TabLayout.OnTabSelectedListener {
    public final TrackPickerDialog owner;
    public final Bundle savedState;
    /**
     * True only until the first onTabSelected returns, so the saved Bundle is applied to a single
     * selection.
     */
    public boolean pending;

    public ListSelectionHandler(TrackPickerDialog dialog, Bundle args) {
        this.owner = dialog;
        this.savedState = args;
        this.pending = true;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab event) {
        int index = event.getPosition();
        TrackPickerDialog dialog = this.owner;
        // A null collection list or an index outside it loads nothing, but pending is still
        // cleared below.
        if (dialog.collections != null && index >= 0 && index < dialog.collections.size()) {

            // skip restoring the collection while the search or local music view is being restored
            boolean person_mode = pending && savedState != null && savedState.getBoolean("searchShowing", false);
            boolean local_mode = pending && savedState != null && savedState.getBoolean("localMusicShowing", false);
            if (!person_mode && !local_mode) {
                EpidemicCollection grid = (EpidemicCollection) dialog.collections.get(index);

                dialog.loadCollection(grid, pending ? savedState : null);
            }
        }

        // Cleared even when loading was skipped, so a restored search view blocks the saved
        // collection only once.
        this.pending = false;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab event) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab event) {
    }
}

package app.dispatch;

import android.view.View;
import android.widget.AdapterView;

import com.mobile.bizo.videolibrary.UsersContentActivity;

/**
 * The users-content sort spinner (kind 2): choosing another order stores it and rebuilds the grid
 * in that order.
 */
public final class FrameInfo implements AdapterView.OnItemSelectedListener {
    public final Object owner;
    public final int kind;

    public FrameInfo(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        UsersContentActivity activity = (UsersContentActivity) owner;
        if (activity.sortOrderIndex != position) {
            activity.sortOrderIndex = position;
            activity.sortContent(true);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // the spinner always keeps a selection
    }
}

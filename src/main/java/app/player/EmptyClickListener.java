/*
 * Holds a list position given at construction; a click reads that position and does nothing more.
 */
package app.player;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public final int position;

    public EmptyClickListener(int position) {
        this.position = position;
    }

    private final void onHeaderClick(View view) {
    }

    private final void onFooterClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        int current = this.position;
    }
}

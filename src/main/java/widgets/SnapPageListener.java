/*
 * Turns scroll events into page changes of a snapping RecyclerView. The caller sets every public
 * field before attaching the listener, because notifyIfChanged uses snapHelper and callback
 * without a null check. Reports go through the shared lastPosition, so a page is never reported
 * twice in a row.
 */
package widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import paging.PageCallback;

/**
 * Tells the callback the snapped page whenever it changes: in mode 0 while scrolling, in mode 1
 * only once scrolling has settled.
 */
public final class SnapPageListener extends RecyclerView.OnScrollListener {
    public SnapHelper snapHelper;
    public PageCallback callback;
    public int mode;
    /**
     * Starts at -1 so that the first snapped page, even page 0, counts as a change.
     */
    public int lastPosition = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (mode == 0) {
            notifyIfChanged(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // In this mode, a swipe from page 0 past page 1 to page 2 reports only 2.
        if (mode == 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView);
        }
    }

    private void notifyIfChanged(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
        // No snapped view gives NO_POSITION, which is skipped and leaves lastPosition as it was,
        // so the next real page is still compared against the last reported one.
        if (position != RecyclerView.NO_POSITION && position != lastPosition) {
            lastPosition = position;
            callback.onPage(position);
        }
    }
}

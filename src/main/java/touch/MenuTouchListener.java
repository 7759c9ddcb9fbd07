package touch;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bizo.videolibrary.MenuExamplesRecyclerView;

/**
 * Scroll listener of MenuExamplesRecyclerView: while the list is in the given scroll state
 * (RecyclerView.SCROLL_STATE_SETTLING = 2 for the menu), a new touch-down is not intercepted, so
 * the tap reaches the item instead of only stopping the fling.
 */
public class MenuTouchListener extends RecyclerView.OnScrollListener {
    private final MenuExamplesRecyclerView view;
    private final int cancelState;

    public MenuTouchListener(MenuExamplesRecyclerView view, int cancelState) {
        this.view = view;
        this.cancelState = cancelState;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        view.interceptCancelled = newState == cancelState;
    }
}

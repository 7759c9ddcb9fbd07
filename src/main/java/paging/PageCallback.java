package paging;

import app.consent.BaseConsentActivity;
import app.consent.FullscreenDialog;

/**
 * Told which page of the region picker is current (after a swipe settles or a page is clicked):
 * the page becomes the selected one.
 */
public final class PageCallback {
    public final FullscreenDialog dialog;
    public final BaseConsentActivity activity;

    public PageCallback(FullscreenDialog dialog) {
        this.dialog = dialog;
        this.activity = null;
    }

    public PageCallback(BaseConsentActivity activity) {
        this.dialog = null;
        this.activity = activity;
    }

    public void onPage(int position) {
        FullscreenDialog target = dialog != null ? dialog : activity.fullscreenDialog;
        if (target == null || target.adapter == null) {
            return;
        }
        int previous = target.adapter.selectedPosition;
        target.adapter.selectedPosition = position;
        if (previous >= 0) {
            target.adapter.notifyItemChanged(previous);
        }
        target.adapter.notifyItemChanged(position);
    }
}

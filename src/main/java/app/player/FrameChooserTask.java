/*
 * Runnable that runs one of three frame chooser actions chosen at construction: start saving,
 * alternate the thumbnail and the duration text on a repeating timer, or clear the premium flag in
 * the export settings and refresh the UI that depends on it.
 */
package app.player;

import android.view.View;
import android.widget.BaseAdapter;

import com.mobile.bizo.videolibrary.FrameChooser;

public final class FrameChooserTask implements Runnable {
    public final int action;
    public final FrameChooser chooser;

    public FrameChooserTask(FrameChooser frameChooser, int i) {
        this.action = i;
        this.chooser = frameChooser;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        FrameChooser frameChooser = this.chooser;
        switch (i) {
            case 0:
                frameChooser.getClass();
                frameChooser.startSaving();
                return;
            case 1:
                boolean durationShown = false;
                if (frameChooser.durationText.getVisibility() == View.VISIBLE) {
                    durationShown = true;
                }
                // Swaps visibility: if the duration text was visible, the thumbnail is shown and
                // the text hidden, and otherwise the reverse.
                frameChooser.thumbnailView.setVisibility(durationShown ? View.VISIBLE : View.GONE);
                frameChooser.durationText.setVisibility(durationShown ? View.GONE : View.VISIBLE);
                // Reposts itself every four seconds; nothing in this method stops the cycle.
                frameChooser.uiHandler.postDelayed(this, 4000L);
                return;
            default:
                ViewState viewState = frameChooser.exportSettings;
                // Only when premiumFlag is set: it turns the flag off, turns showAdsFlag on and
                // refreshes an open dialog. The adapter refresh and the start button hide run in
                // every case.
                if (viewState.premiumFlag) {
                    viewState.showAdsFlag = true;
                    viewState.premiumFlag = false;
                    VideoOptionsDialog frameDialog = frameChooser.frameDialog;
                    if (frameDialog != null) {
                        frameDialog.refreshSubtitleState();
                    }
                }
                BaseAdapter baseAdapter = frameChooser.qualityAdapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                frameChooser.hideStartButton();
                return;
        }
    }
}

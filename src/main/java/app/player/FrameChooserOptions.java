/*
 * Opens the upgrade flow from the frame chooser's options: when VideoLibraryApp.isEmptyString()
 * returns true it shows the pro dialog and logs the event; otherwise it shows the purchase message
 * with all arguments null.
 */
package app.player;

import com.mobile.bizo.videolibrary.FrameChooser;

public final class FrameChooserOptions {
    public final FrameChooser chooser;

    public FrameChooserOptions(FrameChooser frameChooser) {
        this.chooser = frameChooser;
    }

    public void openOptions() {
        FrameChooser frameChooser = this.chooser;
        ((VideoLibraryApp) frameChooser.getApplication()).getClass();
        if (VideoLibraryApp.isEmptyString()) {
            frameChooser.showProDialog(null, true);
            ((VideoLibraryApp) frameChooser.getApplication()).logEvent("opened_prodialog_options");
        } else {
            frameChooser.showPurchaseMessage(null, null, null);
        }
    }
}

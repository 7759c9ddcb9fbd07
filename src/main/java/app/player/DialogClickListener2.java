/*
 * Handles clicks for the video options dialog, with one listener per action code given at
 * construction. onClick switches on the code to open chooser dialogs, forward the click to another
 * button, toggle flags in the dialog's ViewState and refresh the matching UI, or close the dialog
 * and notify the chooser. Any code outside 0 to 4 closes the dialog.
 */
package app.player;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

public final class DialogClickListener2 implements View.OnClickListener
{
    public final int action;

    public final VideoOptionsDialog owner;

    public DialogClickListener2(VideoOptionsDialog owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        switch (action)
        {
            case 0: {
                this.owner.callback.chooser.showDialog(38223);
                return;
            }

            case 1: {
                // Forwards the click to the quick button so that button's own listener runs.
                this.owner.quickButton.performClick();

                return;
            }

            case 2: {
                VideoOptionsDialog dialog = this.owner;

                boolean isFull = ActionHandler.isFullVersion(dialog.getContext());

                // The toggle is available in the full version or when the hdAdUnlocked preference
                // is true; a missing preference counts as false.
                if (isFull || ActionHandler.getUsagePreferences(dialog.getContext()).getBoolean("hdAdUnlocked", false))
                {
                    // The pending flag becomes the opposite of the subtitle button's current
                    // selection, e.g. a selected button gives false.
                    dialog.settings.pendingFlag = !(dialog.subtitleButton.isSelected());
                    dialog.refreshSubtitleState();
                }
                else
                {
                    boolean hdLocked = dialog.callback.chooser.hdLocked;

                    // Otherwise premiumFlag is set and the options screen opens instead of the
                    // toggle.
                    dialog.settings.premiumFlag = true;
                    dialog.callback.openOptions();
                }

                return;
            }

            case 3: {
                Activity chooser = this.owner.callback.chooser;
                VideoLibraryApp app = (VideoLibraryApp) chooser.getApplication();

                if (!TextUtils.isEmpty(null)) {
                    chooser.showDialog(39222);
                } else {
                    chooser.showDialog(38222);
                }

                return;
            }

            case 4: {
                VideoOptionsDialog dialog = this.owner;

                // When an effect is set, the click toggles showAdsFlag; without one, the click is
                // forwarded to the confirm button.
                if (dialog.settings.settings != null) {
                    dialog.settings.showAdsFlag = !dialog.settings.showAdsFlag;
                    dialog.refreshConfirmState();
                } else {
                    dialog.confirmButton.performClick();
                }

                return;
            }

            default: {
                VideoOptionsDialog dialog = this.owner;
                // Dismisses first, then tells the chooser that the options are closed.
                dialog.dismiss();
                dialog.callback.chooser.onVideoOptionsClosed();
                return;
            }
        }
    }
}

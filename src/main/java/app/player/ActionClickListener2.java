/*
 * Handles clicks for the track-picker dialog, with one listener instance per action code fixed at
 * construction. onClick switches on that code and drives the owning dialog. The branches reset to
 * collections, authorize or confirm logout, switch between the track list and local music, toggle
 * search, close the dialog, or start a permission-gated action on the session owner. Any code not
 * listed, such as 8 or -1, toggles search.
 */
package app.player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.mobile.bizo.videolibrary.FrameChooser;

import app.permission.RequestCode;
import state.AppState;

public final class ActionClickListener2 implements View.OnClickListener
{
    /**
     * Selects the branch taken in onClick and stays fixed for the listener's lifetime.
     */
    public final int action;

    public final TrackPickerDialog owner;

    public ActionClickListener2(TrackPickerDialog owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        switch (action) {
            case 0: {
                this.owner.resetToCollections(true);
                return;
            }

            case 1: {
                TrackPickerDialog dialog = this.owner;
                // With no session, the click does nothing.
                if (dialog.authSession == null) {
                    return;
                }

                // When an auth state already exists, the click asks for confirmation first;
                // otherwise it starts authorization.
                if (dialog.trackRepository.hasAuthState()) {
                    // The prompt is built once and cached on the dialog for later clicks. Its Yes
                    // button runs ChooserCallback with action 0, and No only closes the prompt.
                    if (dialog.promptDialog == null) {
                        ContextThemeWrapper themedContext = new ContextThemeWrapper(dialog.getContext(), R.style.EpidemicAlertDialogTheme);
                        dialog.promptDialog = (new AlertDialog.Builder(themedContext))
                                .setMessage(R.string.epidemic_dialog_logout_message)
                                .setPositiveButton(android.R.string.yes,
                                        new ChooserCallback(dialog, 0))
                                .setNegativeButton(android.R.string.no, null).create();
                    }

                    dialog.promptDialog.show();
                    return;
                }

                dialog.tryAuthorize();
                return;
            }

            case 6: {
                this.owner.backPending = true;
                return;
            }

            case 7: {
                TrackPickerDialog dialog = this.owner;
                // Dismisses first, so the reset runs on a dialog that is no longer shown.
                dialog.dismiss();
                dialog.resetState();
                return;
            }

            case 3: {
                TrackPickerDialog dialog = this.owner;
                dialog.localMusicShowing = false;
                dialog.updateTabSelection();
                // Shows the track list and hides local music; INVISIBLE keeps the hidden
                // container's layout space.
                dialog.listContainer.setVisibility(View.VISIBLE);
                dialog.localMusicContainer.setVisibility(View.INVISIBLE);
                dialog.updateToggleButton();
                dialog.resetToCollections(true);
                return;
            }

            case 2: {
                // Unlike action 1, this authorizes without checking for a session or an existing
                // auth state.
                this.owner.tryAuthorize();
                return;
            }

            case 5: {
                AppState state = this.owner.authSession;
                // Needs a session whose owner is the chooser activity; the deferred action runs
                // through runWithPermission with request code 9393.
                if (state != null) {
                    FrameChooser chooser = (FrameChooser) state.owner;
                    chooser.runWithPermission(new RequestCode(9393, 5, chooser),
                            new DeferredAction(2, chooser.soundHelper, chooser));
                }
                return;
            }

            case 4: {
                this.owner.showLocalMusic(null);
                return;
            }

            default: {
                TrackPickerDialog dialog = this.owner;
                // The search toggle's selected state picks the direction: unselected opens search,
                // and selected returns to collections.
                if (!dialog.searchToggle.isSelected()) {
                    dialog.showSearch();
                } else {
                    dialog.resetToCollections(true);
                }
                return;
            }
        }
    }
}

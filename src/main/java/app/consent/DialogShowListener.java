/*
 * Runs when the age-range list dialog appears. It attaches a ViewClickDispatcher to the positive
 * button and caps the list's height at a limit based on the screen height, so the dialog fits.
 */
package app.consent;

import app.player.ViewClickDispatcher;
import helpers.AdCallbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;

public final class DialogShowListener implements DialogInterface.OnShowListener
{

    public final Integer[] selectedHolder;
    public final Activity activity;
    public final AlertDialog dialog;
    public final ListView listView;
    public final AgeRange[] ageRanges;

    public DialogShowListener(AlertDialog dialog, Integer[] selectedHolder, AgeRange[] ageRanges, Activity activity, ListView listView) {
        this.dialog = dialog;
        this.selectedHolder = selectedHolder;
        this.ageRanges = ageRanges;
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE, and setting the listener after show replaces the
        // default handler that would dismiss the dialog.
        dialog.getButton(-1).setOnClickListener(new ViewClickDispatcher(this, 6));
        Context context = activity;
        float screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // The list may take a third of the screen, or more if 90% of it minus the fixed margins allows
        int calculatedMaxHeight = Math.max((int) (screenHeight * 0.33F),
                (int) ((int) ((int) ((int) (0.9F * screenHeight) - AdCallbacks.dpToPx(context, 80.0F))
                        - AdCallbacks.dpToPx(context, 40.0F)) - AdCallbacks.dpToPx(context, 40.0F)));

        // The list's laid-out height at show time; if that height is 0, nothing is changed.
        int height = listView.getHeight();

        // For example, on a 2000 px screen where the three margins add up to 320 px, the cap is
        // max(660, 1800 - 320) = 1480. Only a taller list is shrunk, and a shorter list keeps its
        // height.
        if (height > calculatedMaxHeight) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();

            params.height = calculatedMaxHeight;
            listView.setLayoutParams(params);
        }
    }

}

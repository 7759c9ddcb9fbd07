package base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/**
 * Base activity of the app's screens: it holds the "rate this app" dialog (id 1723948103), whose
 * texts the subclasses set in the rate* fields before calling showDialog.
 */
public abstract class BaseDialogActivity extends FragmentActivity {

    public static final int RATE_DIALOG_ID = 1723948103;

    /** Ratings at or below this are low: they get a thank-you toast, not the store. */
    public static final int LOW_RATE_UPPER_LIMIT = 3;

    private static final String RATING_PREFERENCES = "rating_preferences";
    private static final String RATING_HIDE_KEY = "rating_hide";

    public String rateMessage;
    public String rateTitle;
    public boolean rateTitleVisible;
    public String rateDontShowText;
    public String rateButtonText;
    /** Number of launches after which the subclass offers the rating dialog. */
    public int rateLaunchCount;

    private TextView rateMessageView;
    private RatingBar rateBar;

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        if (id != RATE_DIALOG_ID) {
            return super.onCreateDialog(id, args);
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        rateMessageView = new TextView(this);
        rateBar = new RatingBar(this);
        rateBar.setNumStars(5);
        rateBar.setStepSize(1.0f);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(rateMessageView);
        content.addView(rateBar, barParams);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(content);
        // Placeholders so both buttons exist; onPrepareDialog sets the real labels.
        builder.setPositiveButton(" ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int rating = (int) rateBar.getRating();
                if (rating > LOW_RATE_UPPER_LIMIT) {
                    rateApp();
                } else {
                    Toast.makeText(getApplication(), rateTitle, Toast.LENGTH_SHORT).show();
                }
                setRateDialogHidden(true);
                dismissDialog(RATE_DIALOG_ID);
            }
        });
        builder.setNegativeButton(" ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setRateDialogHidden(true);
                dismissDialog(RATE_DIALOG_ID);
            }
        });
        return builder.create();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        if (id == RATE_DIALOG_ID) {
            AlertDialog rateDialog = (AlertDialog) dialog;
            rateMessageView.setText(rateMessage);
            // The title shows only when asked for; otherwise the dialog has none.
            rateDialog.setTitle(rateTitleVisible ? rateTitle : null);
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(rateButtonText);
            rateDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(rateDontShowText);
        }
        super.onPrepareDialog(id, dialog, args);
    }

    /** Opens this app's store page; a missing store app is reported with a toast. */
    public final void rateApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(getApplication(), rateTitle, Toast.LENGTH_SHORT).show();
        }
    }

    public final void setRateDialogHidden(boolean hidden) {
        getSharedPreferences(RATING_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(RATING_HIDE_KEY, hidden).apply();
    }
}

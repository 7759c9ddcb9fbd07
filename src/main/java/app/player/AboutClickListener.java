/*
 * Handles a click on one of the About screen's buttons by building an intent for the button's
 * index and starting it from the activity. The contact and share intents go through start(), so a
 * missing handler does nothing. The rating intent falls back to the store's web page.
 */
package app.player;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mobile.bizo.videolibrary.AboutActivity;
import com.mobile.bizo.videolibrary.R;

/**
 * The About screen's three buttons: 0 writes to the contact address, 1 opens this app's store page
 * to rate it, 2 shares a link to the app.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final int index;

    public AboutClickListener(AboutActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity activity = this.activity;
        String packageName = activity.getPackageName();
        // Index 0 and 1 are matched exactly, and any other value takes the share path.
        switch (index) {
            case 0: {
                // ACTION_SENDTO with a mailto: URI limits the choice to email apps, and the app
                // name is used as the subject.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.about_contact_email)));
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                start(intent);
                return;
            }
            case 1: {
                // Without a market app the store's web page opens instead.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                return;
            }
            default: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                // The store page URL fills the placeholder of the share text.
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.about_share_text, "https://play.google.com/store/apps/details?id=" + packageName));
                start(Intent.createChooser(intent, activity.getString(R.string.app_name)));
            }
        }
    }

    /** A missing handler is ignored. */
    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}

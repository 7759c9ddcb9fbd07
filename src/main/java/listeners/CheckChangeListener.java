package listeners;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

/**
 * Checkbox listener chosen by kind. Kind 1 is the About screen's personalized-ads checkbox: the
 * choice is stored as "personalizedAdsAccepted" in "CookiesPreferences", where the About screen
 * reads it back.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final int kind;

    public CheckChangeListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind == 1) {
            activity.getSharedPreferences("CookiesPreferences", Context.MODE_PRIVATE).edit().putBoolean("personalizedAdsAccepted", checked).commit();
        }
    }
}

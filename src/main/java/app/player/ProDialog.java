package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The floating "go pro" ad: a small full-screen variant of the pro dialog offering the pro version
 * at productName (its price), shown at most once per intervalMillis. Its buy button opens the full
 * pro dialog through the host's activity; the close button only dismisses it.
 */
public final class ProDialog extends PremiumPromoDialog {

    private static final String PREFERENCES = "floating_ad_preferences";
    private static final String LAST_SHOWN = "lastShown";

    /** Text of the offer: the pro version's price, or null when it is not known yet. */
    public String productName;
    /** Shortest time between two showings. */
    public long intervalMillis;
    /** @param theme the full-screen theme the caller asks for, which the pro dialog always uses */
    public ProDialog(Context context, int theme) {
        super(context, new String[0], false, null, null);
    }

    /** Shows its own small offer instead of the full pro dialog's content. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);

        TextView offer = new TextView(getContext());
        offer.setGravity(Gravity.CENTER);
        offer.setText(productName != null ? productName : "");
        content.addView(offer);

        Button buy = new Button(getContext());
        buy.setText(android.R.string.ok);
        buy.setOnClickListener(new DialogDismissListener(this, 0));
        content.addView(buy);

        Button close = new Button(getContext());
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new DialogDismissListener(this, 1));
        content.addView(close);

        setContentView(content);
    }

    /**
     * Shows the dialog when showImmediately is set or intervalMillis has passed since it was last
     * shown, and records the time of this showing.
     *
     * @return whether the dialog was shown.
     */
    public final boolean showIfDue(boolean showImmediately) {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long lastShown = prefs.getLong(LAST_SHOWN, 0L);
        if (!showImmediately && now - lastShown < intervalMillis) {
            return false;
        }
        prefs.edit().putLong(LAST_SHOWN, now).apply();
        show();
        return true;
    }
}

// Stand-in for an obfuscated helper that no androidx.work release holds under this name; it is
// called by VideoEditor.updatePromoPrice (promo countdown and promo discount). Called members only.
package androidx.work;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.player.ActionHandler;
import app.player.CountdownTextTimer;

public final class v_2 {

	private v_2() {
	}

	/**
	 * Starts a countdown in text to the end of the promo subscription offer (usage preference
	 * promoSubscriptionEndTime); an ended or missing offer counts down one second.
	 */
	public static CountDownTimer c(Context context, TextView text) {
		long end = ActionHandler.getUsagePreferences(context).getLong("promoSubscriptionEndTime", 0L);
		return new CountdownTextTimer(Math.max(1000L, end - System.currentTimeMillis()), text, 0).start();
	}

	/**
	 * The promo price's discount on the regular price in whole percent, or null when either price
	 * is unknown or the promo is not cheaper.
	 */
	public static Integer a(long regularPriceMicros, long promoPriceMicros) {
		if (regularPriceMicros <= 0L || promoPriceMicros <= 0L || promoPriceMicros >= regularPriceMicros) {
			return null;
		}
		return Math.round(100f * (regularPriceMicros - promoPriceMicros) / regularPriceMicros);
	}
}

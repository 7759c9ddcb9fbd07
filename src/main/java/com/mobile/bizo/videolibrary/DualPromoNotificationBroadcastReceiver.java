/*
 * Broadcast receiver that, for a non-null intent, reads the promoApp serializable extra as an
 * AppsSharedPreferences.PromoApp.
 */
package com.mobile.bizo.videolibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


public class DualPromoNotificationBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		if(intent != null) {
			AppsSharedPreferences.PromoApp promoApp = (AppsSharedPreferences.PromoApp) intent.getSerializableExtra("promoApp");
		}
	}
}

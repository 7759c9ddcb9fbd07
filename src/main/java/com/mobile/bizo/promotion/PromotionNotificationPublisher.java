/*
 * Broadcast receiver whose onReceive ignores its context and intent and only logs, under TAG, a
 * warning that the promotion helper is null.
 */
package com.mobile.bizo.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;

public class PromotionNotificationPublisher extends BroadcastReceiver {

    public static final String TAG = "PromotionNotificationPublisher";

    @Override
    public final void onReceive(final Context context, Intent intent) {
        Logger2.warn(TAG, "promotion helper null, aborting");
    }
}

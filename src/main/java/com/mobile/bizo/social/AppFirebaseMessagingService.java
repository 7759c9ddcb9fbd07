/*
 * Routes each incoming Firebase message through a chain of checks on its data payload, stopping at
 * the first that claims it by setting the local handled flag: an invitation-used confirmation, a
 * showForeground value of exceptProcessing, a promo subscription length, an autoload_pro_dialog
 * flag, then an example_yt_video_id. These branches run only when the Application is a
 * BaseApplication with app state, and the invitation check also needs a token store. Every message
 * is then logged. A message no branch claimed is still shown when showForeground is always.
 * Notifications from the chain are skipped while FrameChooser.isSaving() is true.
 */
package com.mobile.bizo.social;

import com.google.firebase.messaging.RemoteMessage;

import invites.PrefsHelper;

import androidx.core.app.NotificationCompat;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.mobile.bizo.videolibrary.FrameChooser;
import com.mobile.bizo.videolibrary.R;

import app.consent.BaseApplication;

import helpers.AdCallbacks;

import state.AppState;

import app.player.ActionHandler;
import app.player.VideoLibraryApp;

import logging.Logger2;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Stays null for any other Application type, and then only the logging and the final
        // showForeground check run.
        AppState injections = null;
        Application application = getApplication();
        if (application instanceof BaseApplication) {
            injections = ((BaseApplication) application).appState;
        }
        boolean handled = false;
        if (injections != null) {
            // The owner is cast without a check, so app state owned by anything other than a
            // VideoLibraryApp throws ClassCastException here.
            VideoLibraryApp app = (VideoLibraryApp) injections.owner;
            if (app.getTokenStore() != null) {
                Context context = app.getApplicationContext();
                // A missing key yields null, which equalsIgnoreCase treats as no match, so only
                // yes in any letter case, such as YES, enters this branch.
                if (message.getData().size() > 0 && "yes".equalsIgnoreCase((String) message.getData().getOrDefault("invitationUsed", null))) {
                    // Claimed before the checks below, so a confirmation already received, or one
                    // for a full-version user, ends here without any notification.
                    handled = true;
                    // The stored int acts as a marker: the confirmation is shown only when it
                    // differs from this exact value and the app is not the full version.
                    if (PrefsHelper.getPreferences(context).getInt("invitationUsedConfirmationReceived", 0) != 539103418 && !ActionHandler.isFullVersion(context)) {
                        context.getSharedPreferences("InvitesPreferences", Context.MODE_PRIVATE).edit().putInt("invitationUsedConfirmationReceived", 539103418).apply();
                        Intent invitedIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        String title = context.getString(R.string.invitation_used_confirmation_title);
                        String text = context.getString(R.string.invitation_used_confirmation_text);
                        invitedIntent.setAction(Intent.ACTION_MAIN);
                        invitedIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // NEW_TASK with CLEAR_TASK makes a tap start the launcher activity in a
                        // fresh task, discarding any activities the app already had open.
                        invitedIntent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        );
                        // FLAG_UPDATE_CURRENT with the fixed request code 1442 updates a matching
                        // earlier PendingIntent in place instead of creating a second one.
                        PendingIntent contentIntent = PendingIntent.getActivity(context, 1442, invitedIntent, AdCallbacks.getMutableFlag(true) | PendingIntent.FLAG_UPDATE_CURRENT);
                        int appIcon = context.getApplicationInfo().icon;
                        int sdk = Build.VERSION.SDK_INT;
                        // Built without a channel; from Android O on, the channel is set below,
                        // and older versions have no channels.
                        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, (String) null);
                        notificationCompatBuilder.setSmallIcon(R.drawable.ic_stat_notification_icon);
                        notificationCompatBuilder.setContentTitle(title);
                        notificationCompatBuilder.setContentText(text);
                        notificationCompatBuilder.setContentIntent(contentIntent);
                        notificationCompatBuilder.setAutoCancel(true);
                        // high priority
                        notificationCompatBuilder.setPriority(1);
                        notificationCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), appIcon));
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // On API 26 and later a notification needs an existing channel, so
                        // INVITATIONS is created before notify; creating it again on later
                        // messages changes nothing.
                        if (sdk >= Build.VERSION_CODES.O) {
                            NotificationChannel notificationChannel = new NotificationChannel("INVITATIONS", "INVITATIONS", NotificationManager.IMPORTANCE_DEFAULT);
                            notificationCompatBuilder.setChannelId("INVITATIONS");
                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                        Notification notification = notificationCompatBuilder.build();
                        // Reusing id 1442 makes a new confirmation replace one still on screen
                        // instead of stacking.
                        notificationManager.notify(1442, notification);
                    }
                }
            }
            // Reached even when the token store is null, so the remaining branches do not depend
            // on it.
            if (!handled) {
                String showForeground = (String) message.getData().getOrDefault("showForeground", null);
                // exceptProcessing claims the message even while a save is running, so it is then
                // dropped without a notification rather than left for the always check.
                if("exceptProcessing".equalsIgnoreCase(showForeground)) {
                    handled = true;
                    if (!FrameChooser.isSaving()) {
                        ActionHandler.showNotification(app.getApplicationContext(), message);
                    }
                } else {
                    Context promoSubscriptionContext = app.getApplicationContext();
                    if (message.getData() != null) {
                        String promoH = (String) message.getData().getOrDefault("promo_sub_duration_hours", null);
                        if (!TextUtils.isEmpty(promoH)) {
                            try {
                                long promoH2 = Long.parseLong(promoH);
                                // Hours to milliseconds: a value of 24 gives 24 * 3600000 =
                                // 86400000, so the end time lands one day from now. A non-number
                                // makes parseLong throw, handled stays false and the chain moves
                                // on to the pro dialog check.
                                long subscription = promoH2 * 60 * 60 * 1000L;
                                long now = System.currentTimeMillis();
                                long promoSubscriptionEndTime = now + subscription;
                                // Replaces any earlier end time, so the latest message sets the
                                // whole promo period.
                                ActionHandler.getUsagePreferences(promoSubscriptionContext).edit().putLong("promoSubscriptionEndTime", promoSubscriptionEndTime).apply();
                                if (!FrameChooser.isSaving()) {
                                    ActionHandler.showNotification(promoSubscriptionContext, message);
                                }
                                handled = true;
                            } catch (Exception e) {/* ignore */}
                        }
                    }
                    if (!handled) {
                        boolean showProDialog = false;
                        Context proDialogContext = app.getApplicationContext();
                        if (message.getData() != null) {
                            String showProS = (String) message.getData().getOrDefault("autoload_pro_dialog", null);
                            if (!TextUtils.isEmpty(showProS)) {
                                try {
                                    // Only 1, after trimming, counts as the flag, yet any
                                    // non-empty value shows the notification; a value of 0 is
                                    // shown and still falls through to the video id check and the
                                    // always check.
                                    showProDialog = "1".equals(showProS.trim());
                                    if (!FrameChooser.isSaving()) {
                                        ActionHandler.showNotification(proDialogContext, message);
                                    }
                                } catch (Exception e) {
                                    showProDialog = false;
                                }
                            }
                        }
                        handled = showProDialog;
                        if (!showProDialog) {
                            Context editorExampleContext = app.getApplicationContext();
                            if (message.getData() != null) {
                                String showVideoIdS = (String) message.getData().getOrDefault("example_yt_video_id", null);
                                if (!TextUtils.isEmpty(showVideoIdS)) {
                                    try {
                                        if (!FrameChooser.isSaving()) {
                                            ActionHandler.showNotification(editorExampleContext, message);
                                        }
                                        // Set even while saving, so a message with a video id is
                                        // claimed without a notification during a save.
                                        handled = true;
                                    } catch (Exception e) {/* ignore */}
                                }
                            }
                        }
                    }
                }
            }
        }
        Logger2.debug("AppFirebaseMsgService", "From: " + message.getFrom());
        if (message.getData().size() > 0) {
            Logger2.debug("AppFirebaseMsgService", "Message data payload: " + message.getData());
        }
        if (message.getNotification() != null) {
            Logger2.debug("AppFirebaseMsgService", "Message Notification Body: " + message.getNotification().getBody());
        }

        // Only always shows an unclaimed message; unlike the chain above, this path does not check
        // whether a save is running.
        if (!handled) {
            String showForeground = (String) message.getData().getOrDefault("showForeground", null);
            if("always".equalsIgnoreCase(showForeground)) {
                ActionHandler.showNotification(getApplicationContext(), message);
            }

        }
    }
}

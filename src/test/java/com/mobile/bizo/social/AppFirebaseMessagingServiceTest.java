package com.mobile.bizo.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    @Test
    public void anExampleVideoPushPostsItsNotification() {
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
        Bundle push = new Bundle();
        push.putString("example_yt_video_id", "example");
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "New example");
        push.putString("gcm.n.body", "Watch how to trim");

        service.onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New example", shadowOf(posted).getContentTitle().toString());
        assertEquals("example", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("example_yt_video_id"));
    }
}

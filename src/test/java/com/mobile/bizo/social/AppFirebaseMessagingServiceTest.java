/*
 * Builds the messaging service and delivers two notification pushes with different titles and
 * example video ids. It then checks that both notifications remain posted and that each content
 * intent carries its own id. Mapping title to id would expose a second push that replaced the
 * first notification or reused its intent.
 */
package com.mobile.bizo.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    @Test
    public void eachExampleVideoPushPostsANotificationThatOpensItsOwnVideo() {
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();

        service.onMessageReceived(examplePush("example", "New example"));
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        service.onMessageReceived(examplePush("second", "Another example"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> videoByTitle = new HashMap<>();
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            videoByTitle.put(shadowOf(posted).getContentTitle().toString(),
                    shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("example_yt_video_id"));
        }
        assertEquals(Map.of("New example", "example", "Another example", "second"), videoByTitle);
    }

    private static RemoteMessage examplePush(String videoId, String title) {
        Bundle push = new Bundle();
        push.putString("example_yt_video_id", videoId);
        // gcm.n.e set to 1, together with the title and body keys, gives RemoteMessage a
        // notification payload. example_yt_video_id travels as a data field.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", title);
        push.putString("gcm.n.body", "Watch how to trim");
        return new RemoteMessage(push);
    }
}

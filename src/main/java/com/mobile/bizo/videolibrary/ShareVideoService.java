/*
 * Bound service whose binder is a Messenger, so clients that bind send Message objects, which are
 * handled by one ShareMessageHandler created with the service.
 */
package com.mobile.bizo.videolibrary;

import messaging.ShareMessageHandler;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

public class ShareVideoService extends Service {
    public final Messenger messenger = new Messenger(new ShareMessageHandler(this, 9));

    @Override
    public final IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}

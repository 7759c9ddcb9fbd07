package com.mobile.bizo.examples;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Store of the example videos that reaches the app through push messages: each received message
 * is handed to it.
 */
public interface ExamplesDbManager {

    void handleRemoteMessage(Context context, RemoteMessage message);
}

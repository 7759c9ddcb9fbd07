/*
 * Receives Firebase Cloud Messaging messages and hands each one to the application's
 * ExamplesDbManager; the application object is cast to VideoLibraryApp, and messages are dropped
 * while the manager is null.
 */
package com.mobile.bizo.videolibrary;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mobile.bizo.examples.ExamplesDbManager;

import app.player.VideoLibraryApp;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	@Override
	public final void onMessageReceived(RemoteMessage message) {
		
		ExamplesDbManager dbManager = ((VideoLibraryApp)getApplication()).getExamplesDbManager();
		if(dbManager != null) {	
			dbManager.handleRemoteMessage(getApplicationContext(), message);
		}
	}

}

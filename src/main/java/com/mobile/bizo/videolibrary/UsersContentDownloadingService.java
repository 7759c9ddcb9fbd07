/*
 * Background worker for downloading user content that supplies UsersContentHelper's parcel creator
 * to its base class and reports success as soon as it starts.
 */
package com.mobile.bizo.videolibrary;

import futures.WorkResultFuture;

import workfutures.WorkCompleter;

import android.app.Application;
import android.content.Context;
import android.os.Parcelable;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;


import app.player.VideoLibraryApp;

import com.mobile.bizo.content.ContentDownloadingService;

public class UsersContentDownloadingService extends ContentDownloadingService {

	public UsersContentDownloadingService(Context context,
			WorkerParameters params) {
		super(context, params);
	}

	/**
	 * Gives the base class the CREATOR it needs to rebuild content items from parcels.
	 */
	@Override
	public final Parcelable.Creator getCreator() {
		return UsersContentHelper.CREATOR;
	}

	/**
	 * Completes at once with a success result. Apart from the application type check, nothing is
	 * done before the future is set.
	 */
	@Override
	public final WorkResultFuture startWork() {
		WorkCompleter completer = new WorkCompleter();

		Application app = (Application) this.getApplicationContext();
		if (app instanceof VideoLibraryApp) {
			VideoLibraryApp videoLibraryApp = (VideoLibraryApp) app;
			videoLibraryApp.getClass();
		}

		completer.set(ListenableWorker.Result.success());
		return completer;
	}

}

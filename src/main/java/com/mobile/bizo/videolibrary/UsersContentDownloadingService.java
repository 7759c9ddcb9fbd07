package com.mobile.bizo.videolibrary;

import concurrent.WorkResultFuture;

import futures.WorkCompleter;

import android.app.Application;
import android.content.Context;
import android.os.Parcelable;

import androidx.work.WorkerParameters;
import androidx.work.j_2;

import com.mobile.bizo.videolibrary.UsersContentHelper;
import app.player.VideoLibraryApp;

import com.mobile.bizo.content.ContentDownloadingService;

public class UsersContentDownloadingService extends ContentDownloadingService {

	public UsersContentDownloadingService(Context context,
			WorkerParameters params) {
		super(context, params);
	}

	@Override
	public final Parcelable.Creator getCreator() {
		return UsersContentHelper.CREATOR;
	}

	@Override
	public final WorkResultFuture startWork() {
		WorkCompleter completer = new WorkCompleter();

		Application app = (Application) this.getApplicationContext();
		if (app instanceof VideoLibraryApp) {
			VideoLibraryApp videoLibraryApp = (VideoLibraryApp) app;
			videoLibraryApp.getClass();
		}

		completer.complete(new j_2());
		return completer;
	}

}

/*
 * Worker whose every run schedules the next one. It enqueues a one-time request for this same
 * class, tagged and uniquely named "RetentionNotificationsWorker", with empty input data and a
 * delay, then reports success. Because the unique work uses REPLACE, each new request replaces any
 * pending one of that name.
 */
package com.mobile.bizo.videolibrary;

import futures.WorkResultFuture;

import app.consent.BaseApplication;

import workfutures.WorkCompleter;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.player.VideoLibraryApp;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

public class RetentionNotificationsWorker extends ListenableWorker {
    public RetentionNotificationsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final WorkResultFuture startWork() {
        Context context = getApplicationContext();
        WorkCompleter workCompleter = new WorkCompleter();
        VideoLibraryApp app = (VideoLibraryApp) getApplicationContext();
        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        HashMap<String, Object> map = new HashMap<>();
        Data inputData = new Data(map);
        Data.toByteArrayInternal(inputData);
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(RetentionNotificationsWorker.class);
        request.setInputData(inputData);
        request.addTag("RetentionNotificationsWorker");

        // Math.max of these two constants is always 86,400,000 ms, which is 24 hours.
        request.setInitialDelay(Math.max(1000L, 86400000L), TimeUnit.MILLISECONDS);
        OneTimeWorkRequest build = request.build();
        try {
            WorkManager scheduler = WorkManager.getInstance(context);
            List<OneTimeWorkRequest> requests = Collections.singletonList(build);
            // If WorkManager throws IllegalStateException, the error is logged and the run still
            // reports success, so this run schedules no follow-up.
            scheduler.enqueueUniqueWork("RetentionNotificationsWorker", ExistingWorkPolicy.REPLACE, requests);
        } catch (IllegalStateException e) {
            Logger2.error("RetentionNotificationsManager", "dispatchJob failed", e);
        }
        // The future is completed before it is returned, so WorkManager sees the work as finished
        // at once.
        workCompleter.set(ListenableWorker.Result.success());
        return workCompleter;
    }
}

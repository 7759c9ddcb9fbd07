package com.mobile.bizo.videolibrary;

import app.tasks.EventSink;

import futures.WorkResultFuture;

import app.consent.BaseApplication;
import app.epidemic.work.WorkSpec;

import settable.WorkCompleter;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.f_2;
import androidx.work.m_2;
import androidx.work.n_2;

import app.player.VideoLibraryApp;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import workqueue.UniqueWorkRequest;
import workqueue.WorkScheduler;

public class RetentionNotificationsWorker extends n_2 {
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
        // The next run gets input built from an empty map.
        f_2 inputData = new f_2(map);
        f_2.c(inputData);
        EventSink request = new EventSink(RetentionNotificationsWorker.class);
        ((WorkSpec) request.workSpec).input = inputData;
        ((LinkedHashSet<String>) request.tags).add("RetentionNotificationsWorker");

        // The max always picks 86400000 ms, so the next run is one day later.
        request.setInitialDelay(Math.max(1000L, 86400000L), TimeUnit.MILLISECONDS);
        androidx.work.p_2 build = request.build();
        try {
            WorkScheduler scheduler = WorkScheduler.getInstance(context);
            List<androidx.work.p_2> requests = Collections.singletonList(build);
            // Every run enqueues under the same unique name, so the pending work is keyed by this
            // name.
            new UniqueWorkRequest(scheduler, "RetentionNotificationsWorker", 1, requests).enqueue();
        } catch (IllegalStateException e) {
            Logger2.error("RetentionNotificationsManager", "dispatchJob failed", e);
        }
        workCompleter.set(m_2.a());
        return workCompleter;
    }
}

// Stand-in for Firebase JobDispatcher's JobService (com.firebase:firebase-jobdispatcher, which no
// longer resolves from any repository). Only what the app calls: the two callbacks a job service
// implements. Nothing here schedules jobs; a job runs when the service is started with its
// parameters (onStartCommand), as the real dispatcher's driver would do.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** Runs the job; true if work is still going on in the background. */
    public abstract boolean onStartJob(JobParameters job);

    /** The job was stopped before it finished; true if it should be retried. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Bundle extras = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        boolean pending = onStartJob(new JobParameters() {
            @Override
            public Bundle getExtras() {
                return extras;
            }
        });
        if (!pending) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

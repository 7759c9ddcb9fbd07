// Stand-in for Firebase Analytics: events are kept in memory for this process and sent nowhere.
// a is the event recorder the app's files also call directly (a.zza(name, params)).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final Recorder a = new Recorder();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.zza(name, params);
    }

    /** Holds the logged events (name and a copy of the parameters) in memory. */
    public static final class Recorder {
        public final List<Object[]> events = new ArrayList<>();

        public synchronized void zza(String name, Bundle params) {
            events.add(new Object[]{name, params == null ? null : new Bundle(params)});
        }
    }
}

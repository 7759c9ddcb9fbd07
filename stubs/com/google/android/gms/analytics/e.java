// Stand-in for Google Analytics' Tracker (under its obfuscated name com.google.android.gms.analytics.e):
// hits are kept in memory and sent nowhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e {
    public final List<Map<String, String>> hits = new ArrayList<>();

    public synchronized void send(Map<String, String> hit) {
        hits.add(new HashMap<>(hit));
    }
}

// Stand-in for the Unity Ads SDK: privacy and consent metadata ("gdpr.consent", "privacy.mode",
// ...). set() collects entries and commit() stores them in the process, where the stand-in SDK
// keeps them; nothing is sent anywhere.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();

    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        entries.put(key, value);
        return true;
    }

    public void commit() {
        synchronized (committed) {
            committed.putAll(entries);
        }
    }
}

package config;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import app.consent.FileCache;

/**
 * Downloads a remote list of entries (cross-promoted apps, native ads) and keeps it in the
 * preferences named prefsName, so the last good list is there offline.
 *
 * The config text is a JSON array of flat objects, one per entry, with string values (e.g.
 * "link", "package", "banner", "text_de"). For each entry and each FileCache in fileCaches that
 * supports it, the file whose URL the entry holds under the cache's key name (FileCache.crc, e.g.
 * "banner") is downloaded into the cache and its local path is stored under FileCache.getKey()
 * (e.g. "banner_filepath").
 */
public final class RemoteConfigManager {

    private static final String KEY_CONFIG = "config";

    public final Context context;
    public final String[] urls;
    /** Whether the files named by the entries are downloaded too. */
    public final boolean downloadFiles;
    public final String prefsName;

    /** FileCache instances that store the files named by the entries. */
    public final LinkedList fileCaches = new LinkedList();

    /** Set by start; each manager downloads once per process. */
    public volatile boolean started;

    public RemoteConfigManager(Context context, String[] urls, boolean downloadFiles, String prefsName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.urls = urls;
        this.downloadFiles = downloadFiles;
        this.prefsName = prefsName;
    }

    /**
     * Starts the download in the background. The listener, when not null, runs on that thread
     * once the download has ended, whether or not it succeeded.
     */
    public final synchronized void start(final Runnable listener) {
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                } finally {
                    if (listener != null) {
                        listener.run();
                    }
                }
            }
        }, "RemoteConfigManager-" + prefsName).start();
    }

    /** Tries each address in turn and stores the first list that downloads and parses. */
    final void download() {
        for (String address : urls) {
            try {
                JSONArray entries = new JSONArray(new String(fetch(address), "UTF-8"));
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    if (downloadFiles) {
                        cacheFiles(entry);
                    }
                }
                getPreferences().edit().putString(KEY_CONFIG, entries.toString()).commit();
                return;
            } catch (Throwable e) {
                android.util.Log.w("RemoteConfigManager", "Config download failed: " + address, e);
            }
        }
    }

    private void cacheFiles(JSONObject entry) throws Exception {
        Map<String, String> map = toMap(entry);
        for (Object o : fileCaches) {
            FileCache cache = (FileCache) o;
            String url = map.get(cache.crc);
            if (url == null || !cache.isFormatSupported(map)) {
                continue;
            }
            File target = cache.getFile(url);
            File temp = cache.getTempFile(url);
            if (target == null || temp == null) {
                continue;
            }
            if (!target.exists()) {
                OutputStream out = new FileOutputStream(temp);
                try {
                    out.write(fetch(url));
                } finally {
                    out.close();
                }
                if (!temp.renameTo(target)) {
                    temp.delete();
                    continue;
                }
            }
            entry.put(cache.getKey(), target.getAbsolutePath());
        }
    }

    private static byte[] fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    public final SharedPreferences getPreferences() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /** @return the stored entries, each a map of its keys to string values; empty before the first download. */
    public final ArrayList getApps() {
        ArrayList result = new ArrayList();
        try {
            JSONArray entries = new JSONArray(getPreferences().getString(KEY_CONFIG, "[]"));
            for (int i = 0; i < entries.length(); i++) {
                result.add(toMap(entries.getJSONObject(i)));
            }
        } catch (Throwable e) {
            android.util.Log.w("RemoteConfigManager", "Stored config unreadable", e);
        }
        return result;
    }

    /** @return the stored native ad entries (the same list as getApps, for a native ads config). */
    public final ArrayList getNativeAds() {
        return getApps();
    }

    private static Map<String, String> toMap(JSONObject entry) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = entry.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, entry.optString(key));
        }
        return map;
    }
}

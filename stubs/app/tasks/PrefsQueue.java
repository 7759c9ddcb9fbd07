// Stand-in for Firebase Messaging's SharedPreferences-backed queue (named app.tasks.PrefsQueue by
// app code): the preferences file, the key the queue is stored under, the separator that follows
// each item, and the items (an ArrayDeque of strings).
package app.tasks;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public class PrefsQueue {
    public final Object prefs;
    public final Object key;
    public final Object separator;
    public final Object items = new ArrayDeque<String>();

    public PrefsQueue(SharedPreferences prefs, String key, String separator) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
    }
}

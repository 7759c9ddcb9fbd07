/*
 * Keeps the token queue for one SharedPreferences file and converts between stored strings and
 * TrackAdapter values. openStore must run before loadToken or saveToken, since both use the store
 * field it sets. Every method is synchronized on the instance.
 */
package app.tasks;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

public final class TokenStore {
    /**
     * Shared weakly by TokenStoreCallable, which opens a new store once this one has been
     * collected.
     */
    public static WeakReference instanceRef;
    public final Executor executor;
    public final SharedPreferences prefs;
    public PrefsQueue store;

    public TokenStore(SharedPreferences prefs, ScheduledExecutorService executor) {
        this.executor = executor;
        this.prefs = prefs;
    }

    // Entries are stored as two parts joined by "!".
    public final synchronized TrackAdapter loadToken() {
        String raw = store.peek();
        Pattern pattern = TrackAdapter.pattern;
        boolean empty = TextUtils.isEmpty(raw);
        TrackAdapter token = null;
        if (!empty) {
            // The -1 limit keeps empty parts: "a!" splits into "a" and "" and yields a token,
            // while "a!b!c" has three parts and yields null.
            String[] parts = raw.split("!", -1);
            if (parts.length == 2) {
                token = new TrackAdapter(parts[0], parts[1]);
            }
        }
        return token;
    }

    public final synchronized void openStore() {
        store = PrefsQueue.create(prefs, executor);
    }

    public final synchronized void saveToken(TrackAdapter token) {
        store.add(token.value);
    }
}

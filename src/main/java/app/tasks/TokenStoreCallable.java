/*
 * Produces a SubscriptionManager wired to a TokenStore shared across calls. The lookup runs under
 * the TokenStore.class lock, so concurrent calls get one instance for as long as it is strongly
 * held somewhere. Once it is collected, the next call opens a fresh store over the same
 * preferences file. The store is opened before it is published, so no caller gets one whose queue
 * is unset.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import rpc.RpcClient;

public final class TokenStoreCallable implements Callable {
    public final Context context;
    public final ScheduledExecutorService executor;
    public final FirebaseMessaging messaging;
    public final AppMetadata callbacks;
    public final RpcClient provider;

    public TokenStoreCallable(Context context, ScheduledThreadPoolExecutor executor, FirebaseMessaging messaging, AppMetadata callbacks, RpcClient provider) {
        this.context = context;
        this.executor = executor;
        this.messaging = messaging;
        this.callbacks = callbacks;
        this.provider = provider;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledExecutorService executor = this.executor;
        FirebaseMessaging messaging = this.messaging;
        AppMetadata callbacks = this.callbacks;
        RpcClient provider = this.provider;
        TokenStore store;
        // Reuse the shared store while it is still referenced, otherwise open a new one.
        synchronized (TokenStore.class) {
            // A cleared or never-set reference leaves store null and takes the creation path.
            Reference ref = TokenStore.instanceRef;
            store = null;
            if (ref != null) {
                store = (TokenStore) ref.get();
            }
            if (store == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                store = new TokenStore(sharedPreferences, executor);
                store.openStore();
                TokenStore.instanceRef = new WeakReference<>(store);
            }
        }
        // A new SubscriptionManager is built on every call, even when the store is reused.
        return new SubscriptionManager(messaging, callbacks, store, provider, context, executor);
    }
}

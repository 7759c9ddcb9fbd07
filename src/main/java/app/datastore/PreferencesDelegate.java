/*
 * Lazily builds one data store per delegate the first time a property is read from a Context, then
 * returns that same instance on every later read. The first read takes the application context,
 * produces the migration list from it, wraps a PreferencesStorage in a StorageWrapper, and hands
 * these, the corruption handler and the scope to G_2. Creation uses double-checked locking on
 * lock, with store as the volatile published result.
 */
package app.datastore;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

import callbacks.AcknowledgeCallback;

import Y.G_2;
import Y.b_2;
import Y.d_2;

import prefs.PreferencesStorage;

import db.StorageWrapper;

import handlers.DefaultCorruptionHandler;

import downloads.TrackDownloader;

import android.content.Context;

import java.util.List;

public final class PreferencesDelegate {
    public final AcknowledgeCallback corruptionHandler;
    public final String name;
    public final Function1 produceMigrations;
    public final CoroutineScope scope;
    public final Object lock = new Object();
    /**
     * Null until the first getValue call; volatile so the unlocked read in getValue sees a fully
     * built instance.
     */
    public volatile AcknowledgeCallback store;

    public PreferencesDelegate(String name, AcknowledgeCallback corruptionHandler, Function1 produceMigrations, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
    }

    public final AcknowledgeCallback getValue(Object obj, KProperty property) {
        Context thisRef = (Context) obj;
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        AcknowledgeCallback acknowledgeCallback = this.store;
        if (acknowledgeCallback == null) {
            synchronized (this.lock) {
                // Checked again under the lock so threads that both passed the first null check
                // build only one store.
                if (this.store == null) {
                    // The storage and the migrations get the application context, not the Context
                    // that happened to trigger creation.
                    Context applicationContext = thisRef.getApplicationContext();
                    b_2 replaceFileCorruptionHandler = this.corruptionHandler;
                    Function1 function1 = this.produceMigrations;
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    List list = (List) function1.invoke(applicationContext);
                    CoroutineScope coroutineScope = this.scope;
                    PreferencesStorage serializer = new PreferencesStorage(applicationContext, this);
                    Intrinsics.checkNotNullParameter(list, "migrations");
                    Intrinsics.checkNotNullParameter(coroutineScope, "scope");
                    StorageWrapper storageWrapper = new StorageWrapper(serializer, 5);
                    // A null handler is allowed in the constructor and only replaced by the
                    // default here, at creation time.
                    if (replaceFileCorruptionHandler == null) {
                        replaceFileCorruptionHandler = new DefaultCorruptionHandler(17);
                    }
                    G_2 dataStoreImpl = new G_2(storageWrapper, TrackDownloader.wrapMigrations(new d_2(list, null)), replaceFileCorruptionHandler, coroutineScope);
                    this.store = new AcknowledgeCallback(dataStoreImpl, 11);
                }
                AcknowledgeCallback acknowledgeCallback2 = this.store;
                Intrinsics.checkNotNull(acknowledgeCallback2);
                acknowledgeCallback = acknowledgeCallback2;
            }
        }
        return acknowledgeCallback;
    }
}

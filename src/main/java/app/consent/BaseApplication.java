package app.consent;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mobile.bizo.trim.TrimApp;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.acra.ACRA;
import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

import app.player.VideoLibraryApp;
import helpers.AdCallbacks;
import prefs.PreferencesHelper;
import state.AppState;

/**
 * Receives the ON_START and ON_STOP events below through the annotated methods.
 */
public abstract class BaseApplication extends Application implements LifecycleObserver {
    public static final Object NONE = null;
    public static final Object EMPTY = null;
    public AppState appState;
    /** The running application, set when it is created. */
    public static BaseApplication instance;

    /**
     * Logs the event with no parameters.
     */
    public final void logEvent(String eventName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent(eventName, (Bundle) null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void appInBackground() {
        // Wall-clock time in milliseconds.
        PreferencesHelper.getPreferences(getApplicationContext()).edit().putLong("lastAppOnStop", System.currentTimeMillis()).apply();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void appInForeground() {
        PreferencesHelper.getPreferences(getApplicationContext()).edit().putLong("lastAppOnStart", System.currentTimeMillis()).apply();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // multidex installation
        HashSet installedApks = o0.a_2.a;
        Log.i("MultiDex", "Installing application");
        multiDex: {
            if (o0.a_2.b) {
                Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
            } else {
                try {
                    ApplicationInfo applicationInfo;
                    try {
                        applicationInfo = getApplicationInfo();
                    } catch (RuntimeException e) {
                        Log.w("MultiDex",
                                "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                                e);
                        applicationInfo = null;
                    }
                    if (applicationInfo == null) {
                        Log.i("MultiDex",
                                "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                        break multiDex;
                    }
                    o0.a_2.b(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
                } catch (Exception e) {
                    Log.e("MultiDex", "MultiDex installation failure", e);
                    throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
                }
                Log.i("MultiDex", "install done");
            }
        }

        // Assumes the runtime instance is a VideoLibraryApp and, further down, a TrimApp.
        // Otherwise the cast throws at startup.
        VideoLibraryApp videoLibraryApp = (VideoLibraryApp) this;
        // Set to TRUE on the first attach, so crash reporting is always configured.
        if (videoLibraryApp.permissionCache == null) {
            new Random();
            videoLibraryApp.permissionCache = Boolean.TRUE;
        }

        if (videoLibraryApp.permissionCache) {
            // crash reporting setup
            TrimApp app = (TrimApp) this;
            Locale locale = Locale.US;
            u7.f_2 config = new u7.f_2(app);
            config.A = StringFormat.JSON;
            // Takes the first registered builder assignable to u7.i. If there is none, the method
            // throws when u7.i is not an interface and otherwise falls back to a proxy.
            Iterator iterator = ((ArrayList) config.C.n()).iterator();
            Class<u7.i> builderClass;
            u7.c_2 builder;
            do {
                if (!iterator.hasNext()) {
                    if (!u7.i.class.isInterface()) {
                        throw new IllegalArgumentException("Class " + u7.i.class.getName()
                                + " is not a registered ConfigurationBuilder");
                    }
                    String tag = ACRA.LOG_TAG;
                    String message = "Couldn't find ConfigurationBuilder " + u7.i.class.getSimpleName()
                            + ". ALL CALLS TO IT WILL BE IGNORED!";
                    Log.w(tag, message);
                    E7.f_2 handler = new E7.f_2(1);
                    builder = (u7.c_2) Proxy.newProxyInstance(E7.g_2.class.getClassLoader(), new Class[]{u7.i.class}, handler);
                    break;
                }
                builderClass = u7.i.class;
                builder = (u7.c_2) iterator.next();
            } while (!builderClass.isAssignableFrom(builder.getClass()));
            u7.i httpConfig = (u7.i) builder;
            httpConfig.b = "https://reports.example/acralyzer/acra-trim/_design/acra-storage/_update/report";
            httpConfig.e = HttpSender.Method.PUT;
            httpConfig.c = "REPORTER_LOGIN_PLACEHOLDER";
            httpConfig.d = "REPORTER_PASSWORD_PLACEHOLDER";
            httpConfig.a = true;
            config.k = new String[]{"loggerPreferences"};
            ACRA.init(this, config);

            // A null installer is stored as "unknown".
            String installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
            String installer = installerPackageName == null ? "unknown" : installerPackageName;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("InstallerPackageName", installer).apply();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Class.forName initialises the class on the calling thread, here the main thread.
        // Failures are ignored.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable e) {}

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appState = new AppState((VideoLibraryApp) this, 22);

        Context applicationContext = getApplicationContext();
        applicationContext.getPackageName().equals(AdCallbacks.getProcessName(applicationContext));
    }

}

/*
 * Application base class that sets up secondary dex loading and crash reporting before any
 * component runs. In onCreate it stores itself as the static instance, builds the shared AppState
 * and subscribes to process lifecycle events. attachBaseContext works in a fixed order: the
 * multidex step first, then the ACRA setup, which runs only while the VideoLibraryApp flag
 * permissionCache is true. The process-wide start and stop callbacks write timestamps into
 * preferences, and logEvent forwards named events to Firebase Analytics. The casts to
 * VideoLibraryApp and TrimApp mean the concrete application class must be both, or startup throws
 * ClassCastException.
 */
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

public abstract class BaseApplication extends Application implements LifecycleObserver {
    public static final Object NONE = null;
    public static final Object EMPTY = null;
    /**
     * Created in onCreate, so it is null for anything that runs earlier, including
     * attachBaseContext.
     */
    public AppState appState;
    /** The running application, set when it is created. */
    public static BaseApplication instance;

    /**
     * Sends the event with no parameters; the analytics instance is fetched on every call instead
     * of being cached.
     */
    public final void logEvent(String eventName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent(eventName, (Bundle) null);
    }

    /**
     * Called for the whole process once its last visible activity stops, because onCreate
     * registers this object with ProcessLifecycleOwner; single activity transitions do not trigger
     * it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void appInBackground() {
        // apply() writes asynchronously, so a reader in the same instant may still see the
        // previous timestamp.
        PreferencesHelper.getPreferences(getApplicationContext()).edit().putLong("lastAppOnStop", System.currentTimeMillis()).apply();
    }

    /**
     * Paired with appInBackground: "lastAppOnStart" and "lastAppOnStop" together give the latest
     * foreground and background times in epoch milliseconds.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void appInForeground() {
        PreferencesHelper.getPreferences(getApplicationContext()).edit().putLong("lastAppOnStart", System.currentTimeMillis()).apply();
    }

    @Override
    public void attachBaseContext(Context base) {
        // super must run first so that getApplicationInfo, getPackageManager and preferences below
        // have a base context to work through.
        super.attachBaseContext(base);

        // multidex installation
        HashSet installedApks = o0.a_2.a;
        Log.i("MultiDex", "Installing application");
        // The labeled block lets a missing ApplicationInfo skip the install step with break
        // multiDex while still going on to the crash-reporting setup below.
        multiDex: {
            // When the flag o0.a_2.b is set, only a log line is written and nothing is installed.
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
                    // A null ApplicationInfo comes only from the RuntimeException branch above; in
                    // that case installing is skipped instead of failing.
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

        VideoLibraryApp videoLibraryApp = (VideoLibraryApp) this;
        // A null flag is set to TRUE, so the reporting block below is skipped only when
        // permissionCache was already FALSE before this method ran.
        if (videoLibraryApp.permissionCache == null) {
            new Random();
            videoLibraryApp.permissionCache = Boolean.TRUE;
        }

        if (videoLibraryApp.permissionCache) {
            // crash reporting setup
            TrimApp app = (TrimApp) this;
            Locale locale = Locale.US;
            // The builder collects the whole ACRA configuration, and ACRA.init consumes it at the
            // end of this block, so every setting has to be made before that call.
            org.acra.config.CoreConfigurationBuilder config = new org.acra.config.CoreConfigurationBuilder(app);
            config.setReportFormat(StringFormat.JSON);
            // Takes the first registered builder assignable to the HTTP sender builder. If there is none, the method
            // throws when that builder is not an interface and otherwise falls back to a proxy.
            Iterator iterator = java.util.Collections.singletonList(config.getPluginConfigurationBuilder(org.acra.config.HttpSenderConfigurationBuilder.class)).iterator();
            Class<org.acra.config.HttpSenderConfigurationBuilder> builderClass;
            org.acra.config.ConfigurationBuilder builder;
            // With a single-element iterator the loop runs at most twice: it accepts the element
            // if it is an HttpSenderConfigurationBuilder, and otherwise the next pass finds no
            // element and takes the proxy branch.
            do {
                if (!iterator.hasNext()) {
                    if (!org.acra.config.HttpSenderConfigurationBuilder.class.isInterface()) {
                        throw new IllegalArgumentException("Class " + org.acra.config.HttpSenderConfigurationBuilder.class.getName()
                                + " is not a registered ConfigurationBuilder");
                    }
                    String tag = ACRA.LOG_TAG;
                    String message = "Couldn't find ConfigurationBuilder " + org.acra.config.HttpSenderConfigurationBuilder.class.getSimpleName()
                            + ". ALL CALLS TO IT WILL BE IGNORED!";
                    Log.w(tag, message);
                    E7.f_2 handler = new E7.f_2(1);
                    builder = (org.acra.config.ConfigurationBuilder) Proxy.newProxyInstance(E7.g_2.class.getClassLoader(), new Class[]{org.acra.config.HttpSenderConfigurationBuilder.class}, handler);
                    break;
                }
                builderClass = org.acra.config.HttpSenderConfigurationBuilder.class;
                builder = (org.acra.config.ConfigurationBuilder) iterator.next();
            } while (!builderClass.isAssignableFrom(builder.getClass()));
            // This cast holds on both exits of the loop, because the proxy is built with
            // HttpSenderConfigurationBuilder as its only interface.
            org.acra.config.HttpSenderConfigurationBuilder httpConfig = (org.acra.config.HttpSenderConfigurationBuilder) builder;
            httpConfig.setUri("https://reports.example/acralyzer/acra-trim/_design/acra-storage/_update/report");
            // Reports are sent as JSON (set above) with HTTP PUT, authenticated with basic auth
            // credentials.
            httpConfig.setHttpMethod(HttpSender.Method.PUT);
            httpConfig.setBasicAuthLogin("REPORTER_LOGIN_PLACEHOLDER");
            httpConfig.setBasicAuthPassword("REPORTER_PASSWORD_PLACEHOLDER");
            httpConfig.setEnabled(true);
            // The contents of the "loggerPreferences" shared preferences file are attached to
            // every crash report as well.
            config.setAdditionalSharedPreferences(new String[]{"loggerPreferences"});
            ACRA.init(this, config);

            // The installer name is stored as "unknown" when the package manager returns null, for
            // example for sideloaded installs, so readers of "InstallerPackageName" never see
            // null.
            String installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
            String installer = installerPackageName == null ? "unknown" : installerPackageName;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("InstallerPackageName", installer).apply();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before everything else in onCreate so that code reached from the steps below can
        // already use instance.
        instance = this;

        try {
            // Loads the AsyncTask class early on this thread. Any failure is ignored because the
            // step is not required.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable e) {}

        // Registration is what makes appInForeground and appInBackground fire; without it neither
        // timestamp is ever written.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appState = new AppState((VideoLibraryApp) this, 22);

        Context applicationContext = getApplicationContext();
        applicationContext.getPackageName().equals(AdCallbacks.getProcessName(applicationContext));
    }

}

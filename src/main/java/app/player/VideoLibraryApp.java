/*
 * Application base that prepares the process in attachBaseContext and onCreate, then serves shared
 * helpers on demand. onCreate writes a one-time usage preference and, in secondary processes,
 * gives WebView its own data directory. Each getter builds its helper on first call and caches it
 * in a field, so later calls return the same object; only the users database is guarded by the
 * shared lock and rebuilt when its connection is closed. showRecentBackground keeps up to three
 * views with decoded background bitmaps and recycles those it drops.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;

import ads.AdAssetFile;
import ads.AdsEnvironment;
import ads.AppOpenAdManager;
import ads.ImageFileCache;

import app.consent.BaseApplication;
import app.epidemic.work.TaskCallback;
import app.epidemic.work.WorkStore;
import app.media.TaskHolder;
import app.tasks.DebugLog;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationService;


import helpers.AdCallbacks;

import logging.Logger2;

import config.RemoteConfigManager;

import helpers.AdsHelper;

import invites.PrefsHelper;


import startup.ContextInstaller;


import text.TextJoiner;
import util.SuffixSource;

import util.ContextHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

import com.mobile.bizo.examples.ExamplesDbManager;
import com.mobile.bizo.examples.ExamplesDbManagerImpl;
import com.mobile.bizo.videolibrary.AppsSharedPreferences;
import com.squareup.picasso.Picasso;

public abstract class VideoLibraryApp extends BaseApplication
{
    /**
     * Guards creation and reopening of usersDb in getUsersDatabase; the other lazy getters take no
     * lock.
     */
    public static final Object lock = new Object();

    public static final Object NO_VALUE = null;

    public Boolean permissionCache;

    public VideosDatabase usersDb;
    /**
     * Raw list of views whose backgrounds showRecentBackground decoded, oldest first; it must be
     * non-null before that method runs, since it is used without a check.
     */
    public LinkedList recentViews;

    public AppOpenAdManager backgroundTracker;
    public AppOpenAdManager activityTracker;
    public AdsHelper adsHelper;
    public boolean initialized;
    public TaskHolder imageCache;
    public AdsEnvironment nativeAdsConfig;
    public WorkStore customTabsHelper;
    public PrefsHelper tokenStore;
    public ContextHolder contextHolder;
    public DebugLog logger;
    /** Shared Picasso instance, made by the first screen that needs it. */
    public Picasso imageLoader;
    /** Set by FrameChooser once its frames are prefetched. */
    public boolean prefetchCompleted;
    public ExamplesDbManager examplesDbManager;
    public AppsSharedPreferences appsSharedPreferences;
    public RemoteConfigManager configManager;

    @Override
    public final void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Runs after super so the base context is attached before the installer receives this
        // application.
        ContextInstaller.install(this, false);
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();

        // A key that was never written reads back as the sentinel default, so this block runs only
        // while examplesUnlocked is absent and writes it once. The value depends on
        // processedMoviesCount: a count of 3 stores the first constant, a count of 0 stores 1.
        if (getSharedPreferences("UsagePreferences", 0).getInt("examplesUnlocked", 32189748) == 32189748)
        {
            int state = getSharedPreferences("UsagePreferences", 0).getInt("processedMoviesCount", 0) > 0 ? 1084218419 : 1;
            // commit writes synchronously, so the value is on disk before onCreate continues.
            getSharedPreferences("UsagePreferences", 0).edit().putInt("examplesUnlocked", state).commit();
        }

        logger = new DebugLog(getApplicationContext(), 1);
        logger.write("VideoLibraryApp onCreate, process=" + AdCallbacks.getProcessName(this));

        Context context = getApplicationContext();

        // Only secondary processes on API 28 and later get a suffix, because Android P and up
        // refuse to share one WebView data directory between processes; it must be set before any
        // WebView is created in that process.
        if (!context.getPackageName().equals(AdCallbacks.getProcessName(context)) && Build.VERSION.SDK_INT >= 28)
        {
            String process = AdCallbacks.getProcessName(this);
            if (TextUtils.isEmpty(process))
            {
                // An empty process name would give no usable suffix, so a fixed fallback name is
                // used.
                process = "unknown_process";
            }
            WebView.setDataDirectorySuffix(process);
        }
    }

    /**
     * Builds an app-open ad tracker that receives both per-activity callbacks and whole-process
     * lifecycle events; each call registers a new tracker, and tryAgain is handed to its gate.
     */
    public final AppOpenAdManager createActivityTracker(boolean landscape, final AtomicBoolean tryAgain)
    {
        AppOpenAdManager tracker = new AppOpenAdManager();
        tracker.appOpenAd = null;
        tracker.loadTime = 0L;
        tracker.app = this;
        tracker.currentActivity = null;
        tracker.useLandscape = landscape;
        registerActivityLifecycleCallbacks(tracker);

        // Observes the whole process lifecycle
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(tracker);

        tracker.adGate = new app.epidemic.work.AdGate(this, tryAgain);

        return tracker;
    }

    public final WorkStore getCustomTabsHelper()
    {
        try
        {
            if (customTabsHelper == null)
            {
                WorkStore store = new WorkStore();
                store.host = this;
                Looper mainLooper = getMainLooper();
                // A Handler on the main looper runs posted work on the main thread, whichever
                // thread calls this getter.
                store.rawLog = new Handler(mainLooper);
                store.sdkUserAgent = new LinkedHashMap<>();
                new LinkedHashMap<>();
                AppAuthConfiguration config = AppAuthConfiguration.DEFAULT;
                // Browser choice and the Custom Tabs binding happen inside AppAuth's service.
                AuthorizationService authService = new AuthorizationService(this, config);
                store.customData = authService;

                // The saved auth state is read from the store's preferences; an empty string means
                // none was saved.
                String json = store.getPreferences().getString("authStateJson", "");
                AuthState authState;
                load:
                {
                    if (!TextUtils.isEmpty(json))
                    {
                        try
                        {
                            // On success the labeled block is left with the restored state; a
                            // parse failure falls through to a fresh AuthState, so a corrupt saved
                            // value starts from an empty state rather than failing the getter.
                            authState = AuthState.jsonDeserialize(json);
                            break load;
                        }
                        catch (JSONException e)
                        {
                            if (!TextUtils.isEmpty(json))
                            {
                                Logger2.logError("EpidemicMusicManager", "Error while loading authState", e);
                            }
                        }
                    }
                    authState = new AuthState();
                }
                store.exceptionClass = authState;
                customTabsHelper = store;
            }
            return customTabsHelper;
        }
        catch (Throwable t)
        {
            // Any failure, checked or not, is rethrown unchanged through sneakyThrow, so this
            // getter declares no checked exceptions and nothing is cached.
            throw sneakyThrow(t);
        }
    }

    public final PrefsHelper getTokenStore()
    {
        if (tokenStore == null)
        {
            Context ctx = getApplicationContext();
            PrefsHelper prefs = new PrefsHelper();
            // Starts with the last token saved locally, or null if none; the fresh token arrives
            // later through the completion listener.
            prefs.savedToken = PrefsHelper.getPreferences(ctx).getString("fcmTokenSave", null);

            try
            {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TaskCallback(20, prefs, ctx, false));
            }
            catch (IllegalStateException e)
            {
                // If Firebase is not set up for the process, getInstance throws
                // IllegalStateException; it is logged and the store is still cached, so later
                // calls do not retry the token request.
                Logger2.logError("InvitesHelper", "updateFCMToken failed", e);
            }

            tokenStore = prefs;
        }
        return tokenStore;
    }

    public final ContextHolder getContextHolder()
    {
        if (contextHolder == null)
        {
            Context ctx = getApplicationContext();
            ContextHolder holder = new ContextHolder();
            holder.context = ctx;
            contextHolder = holder;
        }
        return contextHolder;
    }

    public final AdsEnvironment getNativeAds()
    {
        if (nativeAdsConfig == null)
        {
            Context ctx = getApplicationContext();
            // The remote settings come from a single URL read from resources.
            String[] urls = new String[]{ctx.getString(R.string.native_ads_config_url)};
            AdsEnvironment env = new AdsEnvironment();

            env.context = ctx;

            RemoteConfigManager remote = new RemoteConfigManager(ctx, urls, true, "native_ads_local_preferences0");

            env.settings = remote;
            // Three asset caches share this directory in internal storage: icon, image, and a
            // suffixed image entry keyed by "image" joined with the suffix; fileCaches must be a
            // LinkedList for the casts below.
            File parentDir = new File(ctx.getFilesDir(), "native_ads_local");
            ((LinkedList) remote.fileCaches).add(new AdAssetFile("icon", parentDir, 1));
            ((LinkedList) remote.fileCaches).add(new AdAssetFile("image", parentDir, 2));
            String suffix = SuffixSource.getSuffix();
            String key = TextJoiner.join("image", suffix);
            ((LinkedList) remote.fileCaches).add(new ImageFileCache(key, suffix, parentDir));
            nativeAdsConfig = env;
        }
        return nativeAdsConfig;
    }

    public final void showRecentBackground(ViewGroup parent, int resourceId)
    {
        LinkedList views = recentViews;
        // A view already tracked is only moved to the end and its background is not decoded again.
        // For example, with [A, B, C], showing B gives [A, C, B].
        int index = views.indexOf(parent);

        if (index > -1)
        {
            // Make it the newest
            views.remove(index);
            views.addLast(parent);
        }
        else
        {
            // Free oldest while at maximum
            while (views.size() >= 3)
            {
                // Eviction repeats while three views are held, so the list never exceeds three.
                // With [A, B, C] and a new D, A loses its background and its bitmap is recycled,
                // leaving [B, C, D]. No other view may still draw that bitmap.
                View oldest = (View)views.pollFirst();
                Drawable drw = null;

                if (oldest != null)
                {
                    drw = oldest.getBackground();
                    oldest.setBackgroundDrawable(null);
                }

                if (drw instanceof BitmapDrawable)
                {
                    BitmapDrawable btmp = (BitmapDrawable)drw;

                    if (btmp != null && btmp.getBitmap() != null)
                    {
                        btmp.getBitmap().recycle();
                    }
                }
            }

            views.addLast(parent);

            // The new bitmap is decoded at full size from the raw resource, and only for views
            // newly added to the list.
            Bitmap btmp = BitmapFactory.decodeStream(getResources().openRawResource(resourceId));
            parent.setBackgroundDrawable(new BitmapDrawable(btmp));
        }
    }

    public final VideosDatabase getUsersDatabase()
    {
        // The check and any reopen run under lock, so two threads cannot both replace usersDb.
        synchronized (lock)
        {
            SQLiteDatabase db;
            // A new database is made when none exists, its connection was never opened, or it has
            // been closed; a stale instance is closed first.
            if (usersDb == null || (db = usersDb.database) == null || !db.isOpen())
            {
                if (usersDb != null)
                {
                    usersDb.close();
                }
                usersDb = new VideosDatabase(getApplicationContext());

                try
                {
                    usersDb.updateDatabase();
                }
                catch (Throwable t)
                {
                    // After a failed update the method returns null while the new instance stays
                    // in usersDb, so callers must handle null and the next call checks the
                    // connection again.
                    Logger2.logError("ReverseApp", "Opening usersContentDBManager has failed", t);
                    return null;
                }
            }
        }
        return usersDb;
    }

    public final RemoteConfigManager getConfigDataManager()
    {
        if (configManager == null)
        {
            // Built with an empty URL list and the examplesPrefs store name.
            configManager = new RemoteConfigManager(this, new String[]{}, false, "examplesPrefs");
        }
        return configManager;
    }

    public final ExamplesDbManager getExamplesDbManager()
    {
        if (examplesDbManager == null)
        {
            examplesDbManager = new ExamplesDbManagerImpl(getApplicationContext());
        }
        return examplesDbManager;
    }

    public final AppsSharedPreferences getAppsSharedPreferences()
    {
        if (appsSharedPreferences == null)
        {
            appsSharedPreferences = new AppsSharedPreferences(getApplicationContext());
        }
        return appsSharedPreferences;
    }

    /** The launcher activity, which example-video notifications open. */
    public static Class getVideoEditorClass()
    {
        return com.mobile.bizo.trim.TrimVideoEditor.class;
    }

    public static String getVideosDirectory()
    {
        // DIRECTORY_MOVIES is only a folder name, so the result is a relative path such as
        // Movies/<folder>, not an absolute one.
        return new File(Environment.DIRECTORY_MOVIES, "CutVideoFX").getPath();
    }

    /**
     * Whether a pending autoloaded pro purchase opens the pro dialog (true) or starts the purchase
     * flow at once. The app has no setting for this, so the user always sees the offer first.
     */
    public static boolean showProDialogOnAutoload()
    {
        return true;
    }

    public static boolean isEmptyString()
    {
        // TextUtils.isEmpty(null) is true, so this always returns false.
        return !TextUtils.isEmpty(null);
    }

    /**
     * Type erasure turns the cast to T into a no-op, so any Throwable leaves without a
     * checked-exception declaration; the RuntimeException return type lets callers write throw so
     * their code path ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}

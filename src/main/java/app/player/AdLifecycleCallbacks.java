package app.player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Allows the app-open ad (the flag the ad gate reads) only while one of the app's own screens is
 * in front; another activity, such as an ad's, turns it off.
 */
public final class AdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Application app;
    public final AtomicBoolean allowed;

    public AdLifecycleCallbacks(Application app, AtomicBoolean allowed) {
        this.app = app;
        this.allowed = allowed;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        allowed.set(activity instanceof ProBaseActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

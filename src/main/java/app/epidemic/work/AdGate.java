package app.epidemic.work;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets the app-open ad show only while allowed holds true; app is the application whose state
 * (consent, saving, full version) the ad manager checks as well.
 */
public final class AdGate {
    public final Application app;
    public final AtomicBoolean allowed;

    public AdGate(Application app, AtomicBoolean allowed) {
        this.app = app;
        this.allowed = allowed;
    }
}

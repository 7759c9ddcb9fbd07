package app.player;

import app.consent.BaseApplication;

/**
 * Loading this class reads BaseApplication's static field, so BaseApplication is initialized
 * first.
 */
public final class AppHolder {
    public static AppHolder instance = null;

    static {
        // Reads BaseApplication's static field; the value itself is unused
        Object holder = BaseApplication.instance;
    }

}

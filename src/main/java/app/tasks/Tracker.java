package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's debug log: each line is kept, with its time, in the shared preferences
 * "loggerPreferences", which crash reports attach. Only the last MAX_ENTRIES lines are kept; "next"
 * is the slot the next line goes to.
 */
public class Tracker {
    public static final String PREFS_NAME = "loggerPreferences";
    public static final int MAX_ENTRIES = 100;

    public final Context context;
    public final int kind;

    public Tracker(Context context, int kind) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kind = kind;
    }

    public final synchronized void write(String message) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int next = prefs.getInt("next", 0);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        prefs.edit()
                .putString(String.format(Locale.US, "log%03d", next), time + " " + message)
                .putInt("next", (next + 1) % MAX_ENTRIES)
                .apply();
    }

    public final void log(String message) {
        write(message);
    }

    public final void logEvent(String message) {
        write(message);
    }
}

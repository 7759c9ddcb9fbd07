// Stand-in for Play Core's split-install listener registry (named sessions.SessionListenerRegistry
// by app code): its logger, and the listeners told of each session state.
package sessions;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SessionListenerRegistry {
    public final Logger logger = new Logger("SplitInstallListenerRegistry");
    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onStateUpdate(SessionState state);
    }

    public final synchronized void notifyListeners(SessionState state) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(state);
        }
    }

    public static final class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void info(String format, Object... args) {
            if (Log.isLoggable("PlayCore", Log.INFO)) {
                Log.i("PlayCore", tag + " : " + String.format(format, args));
            }
        }
    }
}

// Stand-in for Play Core's connection to the Play Store review service (copied into the app under
// the name u3.h_2). b is the logger, e the pending requests (TaskCompletionSources), f the lock
// for e and k, k the number of requests that asked for the connection; a() is the handler on which
// requests run, in a background thread of their own.
package u3;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class h_2 {
    public final Context c;
    public final B0.a_2 b;
    public final List e = new ArrayList();
    public final Object f = new Object();
    public final AtomicInteger k = new AtomicInteger();
    private Handler handler;

    public h_2(Context context, B0.a_2 logger) {
        this.c = context;
        this.b = logger;
    }

    public Handler a() {
        synchronized (f) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("ReviewService", 10);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }
}

// Stand-in for Firebase Messaging's token sync task (com.google.firebase.messaging.SyncTask, which
// the library keeps package-private; named BackgroundSync by app code). messaging.b is the app
// context the connectivity receiver is registered on, hasConnectivity() tells whether a network is
// connected, messaging.b(task, delay) schedules the task, and run() asks Firebase Messaging for the
// token again through its public API.
package app.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BackgroundSync implements Runnable {
    public final Messaging messaging;

    public BackgroundSync(Context context) {
        this.messaging = new Messaging(context.getApplicationContext());
    }

    public boolean hasConnectivity() {
        ConnectivityManager manager = (ConnectivityManager) messaging.b.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    @Override
    public void run() {
        FirebaseMessaging.getInstance().getToken();
    }

    public static final class Messaging {
        private static ScheduledExecutorService executor;
        public final Context b;

        public Messaging(Context context) {
            this.b = context;
        }

        public void b(Runnable task, long delaySeconds) {
            synchronized (Messaging.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadScheduledExecutor();
                }
                executor.schedule(task, delaySeconds, TimeUnit.SECONDS);
            }
        }
    }
}

/*
 * Once the remote-config fetch task finishes, onComplete either asks WorkManager for a retry or
 * reads the fetched values and may post one notification. It then completes the worker's
 * WorkCompleter as a success. Each path through onComplete sets the future exactly once, and any
 * notification is posted before the success is set.
 */
package app.epidemic.work;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mobile.bizo.notifications.FRCNotificationService;

import java.util.HashMap;

import workfutures.WorkCompleter;

/**
 * Runs when FRCNotificationService's remote-config fetch ends: the values whose keys start with
 * the label ("title", "text" after the label) make the notification, shown when both are set;
 * then the worker's future is completed.
 */
public class NotificationFetchListener implements OnCompleteListener<Boolean> {
    public static final String CHANNEL_ID = "NOTIFICATIONS";
    public static final int NOTIFICATION_ID = 0x4652;

    public final String label;
    public final ListenableWorker worker;
    public final WorkCompleter future;
    public final Context context;

    public NotificationFetchListener(String label, ListenableWorker worker, WorkCompleter future, Context context) {
        this.label = label;
        this.worker = worker;
        this.future = future;
        this.context = context;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (!task.isSuccessful()) {
            // A failed fetch shows nothing and asks for a retry, so the worker runs again later.
            future.set(ListenableWorker.Result.retry());
            return;
        }
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        HashMap<String, String> values = new HashMap<>();
        // Only keys starting with the label are copied, so filterByPrefix sees just this
        // notification's entries.
        for (String key : config.getKeysByPrefix(label)) {
            values.put(key, config.getString(key));
        }
        HashMap params = FRCNotificationService.filterByPrefix(values, label);
        String title = (String) params.get("title");
        String text = (String) params.get("text");
        // TextUtils.isEmpty treats null and "" alike, so a missing title or text skips the
        // notification without failing the work.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
            showNotification(title, text);
        }
        // Success is reported even when nothing was shown; only a failed fetch leads to a retry.
        future.set(ListenableWorker.Result.success());
    }

    private void showNotification(String title, String text) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent the notification has no tap action. The fixed request code with
        // FLAG_UPDATE_CURRENT reuses one pending intent, and FLAG_IMMUTABLE is required from API
        // 31.
        PendingIntent contentIntent = intent == null ? null
                : PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from API 26, and creating an existing channel again keeps the
            // user's settings for it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id makes each new notification replace the previous one instead of stacking.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

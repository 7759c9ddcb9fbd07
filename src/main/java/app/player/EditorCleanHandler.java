package app.player;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mobile.bizo.videolibrary.EditorCleanService;

import app.ads.AdCallbacks;

/**
 * Handler that keeps rescheduling an alarm for EditorCleanService while the editor process is alive. If the process stops rescheduling it, the last alarm starts the service.
 */
public final class EditorCleanHandler extends Handler {

    /**
     * Sent as the "editorPid" extra so the service knows which process the alarm concerns.
     */
    public int editorPid;

    public Context context;

    /**
     * Stops the rescheduling loop and cancels the pending alarm.
     */
    public final void cancelCleanup() {
        // clear all pending messages in handler
        removeMessages(0);

        // cancel the alarm that would start the service
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, EditorCleanService.class);
        intent.putExtra("editorPid", editorPid);

        int flags = AdCallbacks.pendingFlags(false);

        // Intent target, request code 78523 and flags must match handleMessage, or this cancel
        // misses the alarm. Extras are not part of PendingIntent matching.
        PendingIntent pendingIntent = PendingIntent.getService(context, 78523, intent, flags | PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    public EditorCleanHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // this handler should handle only one type of a message, so we can assume that message is handled correctly while receiving it and we can just send new message
        if (msg.what == 0) {
            // setup alarm to wake up the service when editor process dies
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, EditorCleanService.class);
            intent.putExtra("editorPid", editorPid);

            int flags = AdCallbacks.pendingFlags(false);

            PendingIntent pendingIntent = PendingIntent.getService(context, 78523, intent, flags | PendingIntent.FLAG_UPDATE_CURRENT);

            // Each tick moves the single alarm 3.5 s ahead while ticks come every 1 s. The alarm
            // therefore fires only after the loop has stopped for more than 2.5 s.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3500l, pendingIntent);

            // send new message to keep the loop
            sendEmptyMessageDelayed(0, 1000l);
        }
    }
}

// Stand-in for Play Core's split-install update receiver holder (named x3.ReceiverHelper by app
// code): one per process; register() registers its receiver for split-install session broadcasts
// once alwaysOn is set. The app runs no split installs, so the receiver only logs what arrives.
package x3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public final class ReceiverHelper {
    private static ReceiverHelper instance;

    private final Context context;
    private BroadcastReceiver receiver;
    public boolean alwaysOn;

    private ReceiverHelper(Context context) {
        this.context = context;
    }

    public static synchronized ReceiverHelper get(Context context) {
        if (instance == null) {
            instance = new ReceiverHelper(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void register() {
        if (alwaysOn && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.i("SplitCompat", "Split install session update: " + intent.getBundleExtra("session_state"));
                }
            };
            context.registerReceiver(receiver,
                    new IntentFilter("com.google.android.play.core.splitinstall.receiver.SplitInstallUpdateIntentService"));
        }
    }
}

package helpers;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Process;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/** Small helpers for views, dialogs, flags and the device that the app's screens share. */
public final class AdCallbacks {

    private AdCallbacks() {
    }

    /** Makes the links in a shown dialog's message clickable. */
    public static void applyDialogStyle(AlertDialog dialog) {
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** @return the name of the process this code runs in, or null when it cannot be found. */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** @return whether the app was installed by the Play Store. */
    public static boolean isInstalledFromMarket(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return "com.android.vending".equals(installer) || "com.google.android.feedback".equals(installer);
    }

    /** Makes the links in a shown dialog's message clickable. */
    public static void prepareDialog(AlertDialog dialog) {
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}

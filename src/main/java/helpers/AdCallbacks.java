package helpers;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.consent.TextSizeOnPreDraw;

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

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** PendingIntent mutability flags: FLAG_MUTABLE or FLAG_IMMUTABLE where the platform has them. */
    public static int getMutableFlag(boolean mutable) {
        if (Build.VERSION.SDK_INT >= 31) {
            return mutable ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE;
        }
        return Build.VERSION.SDK_INT >= 23 && !mutable ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    /** Sizes the view's text to the given fraction of its height before it is drawn. */
    public static void fitTextToHeight(float fraction, TextView view) {
        view.getViewTreeObserver().addOnPreDrawListener(new TextSizeOnPreDraw(view, fraction, 0f, Float.MAX_VALUE));
    }

    public static void applyAlpha(float alpha, View view) {
        view.setAlpha(alpha);
    }
}

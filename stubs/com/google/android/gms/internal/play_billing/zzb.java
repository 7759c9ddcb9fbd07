// Stand-in for Play Billing's internal helper (logging and reading response bundles).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zzb {
    private zzb() {
    }

    /** Logs a message at verbose level. */
    public static void zzj(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    /** Logs a warning. */
    public static void zzk(String tag, String message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    /** Logs a warning with its cause. */
    public static void zzl(String tag, String message, Throwable error) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, error);
        }
    }

    /** The RESPONSE_CODE of a service answer: 6 (error) for no answer or an unreadable code, 0 when absent. */
    public static int zzb(Bundle response, String tag) {
        if (response == null) {
            zzk(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = response.get("RESPONSE_CODE");
        if (code == null) {
            zzj(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        zzk(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The DEBUG_MESSAGE of a service answer, or an empty string. */
    public static String zzg(Bundle response, String tag) {
        if (response == null) {
            zzk(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = response.get("DEBUG_MESSAGE");
        if (message == null) {
            return "";
        }
        if (message instanceof String) {
            return (String) message;
        }
        zzk(tag, "Unexpected type for debug message: " + message.getClass().getName());
        return "";
    }
}

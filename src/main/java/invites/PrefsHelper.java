package invites;

import android.content.Context;
import android.content.SharedPreferences;

/** The invitation preferences ("InvitesPreferences") and the last saved FCM token. */
public final class PrefsHelper {
    /** Token saved as "fcmTokenSave", or null before the first one arrives. */
    public String savedToken;

    public PrefsHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("InvitesPreferences", Context.MODE_PRIVATE);
    }
}

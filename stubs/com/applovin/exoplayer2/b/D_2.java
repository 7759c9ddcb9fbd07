// Stand-in for an AppLovin SDK helper (obfuscated name com.applovin.exoplayer2.b.D_2): n(context)
// gives the system's notification manager, which app code casts to NotificationManager.
package com.applovin.exoplayer2.b;

import android.app.NotificationManager;
import android.content.Context;

public final class D_2 {
    private D_2() {
    }

    public static NotificationManager n(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

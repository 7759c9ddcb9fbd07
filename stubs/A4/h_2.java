// Stand-in for Play Billing's internal event logger (copied into the app under the name A4.h_2,
// the implementation of Y0.r_2). Events stay in memory and in the debug log; nothing is sent.
package A4;

import android.util.Log;

import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgl;

import java.util.ArrayList;
import java.util.List;

public final class h_2 implements Y0.r_2 {
    public final List<Object> a = new ArrayList<>();

    @Override
    public synchronized void O(zzgh event) {
        a.add(event);
        Log.d("BillingLogger", String.valueOf(event));
    }

    @Override
    public synchronized void P(zzgl event) {
        a.add(event);
        Log.d("BillingLogger", String.valueOf(event));
    }
}

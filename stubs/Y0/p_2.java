// Stand-in for Play Billing's service connection (copied into the app under the name Y0.p_2):
// on connect the client becomes ready and the state listener hears OK; on disconnect the client
// goes back to state 0.
package Y0;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zzb;

public final class p_2 implements ServiceConnection {
    public final a_2 a;
    public final d_2 b;

    public p_2(a_2 client, d_2 listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        zzb.zzj("BillingClient", "Billing service connected.");
        if (a.a == 3) {
            return;
        }
        a.a = 2;
        // Every request goes to this stand-in, which handles all of them.
        a.i = true;
        a.k = true;
        a.l = true;
        a.n = true;
        a.o = true;
        a.p = true;
        a.q = true;
        a.f.P(q_2.b(6));
        b.z(s_2.k);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zzb.zzk("BillingClient", "Billing service disconnected.");
        if (a.a != 3) {
            a.a = 0;
        }
    }
}

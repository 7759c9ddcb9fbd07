// Stand-in for Play Billing's factory of internal log events (copied into the app under the name
// Y0.q_2).
package Y0;

import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgl;

public final class q_2 {
    private q_2() {
    }

    /** A failure event: why (reason), during which operation, with which result. */
    public static zzgh a(int reason, int operation, e_2 result) {
        return new zzgh(reason, operation, result.a, result.b);
    }

    /** A success event for the operation. */
    public static zzgl b(int operation) {
        return new zzgl(operation);
    }
}

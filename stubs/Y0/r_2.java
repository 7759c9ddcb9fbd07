// Stand-in for Play Billing's internal event logger interface (copied into the app under the
// name Y0.r_2); A4.h_2 implements it.
package Y0;

import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgl;

public interface r_2 {
    /** Records a failed operation. */
    void O(zzgh event);

    /** Records a successful operation. */
    void P(zzgl event);
}

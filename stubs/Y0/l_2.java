// Stand-in for a Play Billing class the app's copy uses in two ways (under the name Y0.l_2):
// kind 0 is the product-details query params (b = product ids, c = product type); kind 19 is the
// listener that drops a finished review request (c, a TaskCompletionSource) from the pending
// list of the review service (b, a u3.h_2).
package Y0;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class l_2 implements OnCompleteListener {
    public final int a;
    public Object b;
    public Object c;

    public l_2(int kind, int unused) {
        this.a = kind;
    }

    public l_2(int kind, Object b, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public void onComplete(Task task) {
        if (a == 19) {
            u3.h_2 service = (u3.h_2) b;
            synchronized (service.f) {
                service.e.remove(c);
                service.k.decrementAndGet();
            }
        }
    }
}

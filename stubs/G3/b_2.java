// Stand-in for Play Billing's timeout callback (copied into the app under the name G3.b_2):
// kind 23 tells an acknowledge listener (c, a Y0.f_2) that the request timed out.
package G3;

import Y0.a_2;
import Y0.f_2;
import Y0.q_2;
import Y0.s_2;

public final class b_2 implements Runnable {
    public final int a;
    public final a_2 b;
    public final Object c;

    public b_2(int kind, a_2 client, Object listener) {
        this.a = kind;
        this.b = client;
        this.c = listener;
    }

    @Override
    public void run() {
        if (a == 23) {
            b.f.O(q_2.a(24, 3, s_2.m));
            ((f_2) c).j(s_2.m);
        }
    }
}

/*
 * Calls p on the holder's c, cast to m_2, with key a of its l_2 request b. Kind 0 and every other
 * kind take this same path.
 */
package com.vungle.warren;

public final class f_2 implements Runnable {
    public final int a;
    public final h_2 b;

    public f_2(h_2 holder, int kind) {
        this.a = kind;
        this.b = holder;
    }

    @Override
    public final void run() {
        h_2 requestHolder;
        int kind = this.a;
        if (kind != 0) {
            requestHolder = this.b;
        } else {
            requestHolder = this.b;
        }
        ((m_2) requestHolder.c).p(((l_2) requestHolder.b).a);
    }
}

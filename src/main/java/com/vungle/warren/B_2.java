/*
 * Schedules a single "i6.a" job through a, with e guarding so that later calls return at once.
 * When b is 0 a job without an interval is submitted; otherwise the job repeats every b, and its
 * extras carry b and the next fire time. c records when scheduling happened.
 */
package com.vungle.warren;

import android.os.Bundle;
import android.os.SystemClock;

public final class B_2 {
    public i6.d_2 a;
    public long b;
    public long c;
    public long d;
    public int e;

    public final synchronized void a() {

        // 1 marks the cache bust job as already scheduled
        if (e == 1) {
            return;
        }

        e = 1;
        if (b == 0) {

            i6.c_2 jobInfo = new i6.c_2("i6.a");
            jobInfo.o = 0;
            jobInfo.b = true;
            ((K0_2) a).b(jobInfo);

        } else {

            Bundle args = new Bundle();
            args.putLong("cache_bust_interval", b);
            // Uses the elapsedRealtime clock: at 10000 ms with b of 3600000 the next bust is
            // 3610000.
            long nextFire = SystemClock.elapsedRealtime() + b;
            args.putLong("next_cache_bust", nextFire);

            i6.c_2 jobInfo = new i6.c_2("i6.a");
            jobInfo.o = 0;
            jobInfo.b = true;
            jobInfo.d = b;
            jobInfo.n = 0;
            jobInfo.f = args;
            ((K0_2) a).b(jobInfo);

        }

        c = SystemClock.elapsedRealtime();
    }
}

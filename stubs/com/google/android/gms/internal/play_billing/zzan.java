// Stand-in for Play Billing's internal collection helper: zza gives the first element, or the
// fallback when there is none.
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

public final class zzan {
    private zzan() {
    }

    public static Object zza(Iterable items, Object fallback) {
        Iterator iterator = items.iterator();
        return iterator.hasNext() ? iterator.next() : fallback;
    }
}

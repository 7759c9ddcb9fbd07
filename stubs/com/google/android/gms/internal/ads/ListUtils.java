// Stand-in for a list helper that app code calls under the Mobile Ads SDK's internal package:
// get(index, list) is the list's element at that index.
package com.google.android.gms.internal.ads;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static Object get(int index, List list) {
        return list.get(index);
    }
}

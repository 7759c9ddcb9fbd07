// Stand-in for the Vungle SDK's image loader (obfuscated name com.vungle.warren.utility.n_2):
// holds the cache `a` of decoded bitmaps by "file://" url, limited to an eighth of the heap.
package com.vungle.warren.utility;

import android.graphics.Bitmap;
import android.util.LruCache;

public class n_2 {
    public final LruCache<String, Bitmap> a =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
}

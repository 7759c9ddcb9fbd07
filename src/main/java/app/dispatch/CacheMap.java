package app.dispatch;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache that drops the least recently used entries past its budget. Kind 1 holds
 * bitmaps and counts the budget in bytes (the gallery's thumbnails); any other kind counts
 * entries.
 */
public final class CacheMap extends LruCache<Object, Object> {
    public final int kind;

    public CacheMap(int maxSize, int kind) {
        super(maxSize);
        this.kind = kind;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        if (kind == 1 && value instanceof Bitmap) {
            return ((Bitmap) value).getByteCount();
        }
        return 1;
    }
}

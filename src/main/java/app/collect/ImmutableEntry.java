/*
 * Read-only Map.Entry view: key and value are read through from the wrapped entry, and setValue
 * always throws.
 */
package app.collect;

import java.util.Map;

public final class ImmutableEntry<K, V> implements Map.Entry<K, V> {
    public final Map.Entry<K, V> entry;

    public ImmutableEntry(Map.Entry<K, V> entry) {
        this.entry = entry;
    }

    @Override
    public K getKey() {
        return entry.getKey();
    }

    @Override
    public V getValue() {
        return entry.getValue();
    }

    @Override
    public V setValue(V object) {
        throw new UnsupportedOperationException();
    }
}

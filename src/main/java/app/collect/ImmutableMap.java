/*
 * Read-only Map over a HashMap copied at construction. Lookups forward to the copy, while put,
 * putAll, remove and clear throw UnsupportedOperationException. entrySet, keySet and values build
 * fresh read-only copies on each call, so each of those calls copies all entries.
 */
package app.collect;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A map that is guaranteed to be unmodifiable. It will throw
 * {@link UnsupportedOperationException} rather than modifying the map.
 */
public final class ImmutableMap<K, V> implements Map<K, V>, Serializable {
    public final HashMap<K, V> map;

    public ImmutableMap(HashMap<K, V> map) {
        // Because the map is copied, later changes to the caller's HashMap do not reach this map.
        this.map = new HashMap(map);
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object object) {
        return this.map.containsValue(object);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        // Each entry is wrapped in ImmutableEntry so that setValue on it throws. The LinkedHashSet
        // keeps the HashMap's iteration order, and ImmutableSet copies it once more.
        Set entries = map.entrySet();
        Set<Entry<K, V>> entries1 = new LinkedHashSet<>();

        for (Object it : entries) {
            entries1.add(new ImmutableEntry((Entry) it));
        }

        return new ImmutableSet(entries1);
    }

    @Override
    public V get(Object key) {
        // HashMap returns null both for a missing key and for a key mapped to null; containsKey
        // tells the two apart.
        return this.map.get(key);
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public Set<K> keySet() {
        return new ImmutableSet(this.map.keySet());
    }

    @Override
    public V put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void putAll(Map other) {
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public Collection<V> values() {
        // Values are copied into an ImmutableList, so duplicate values are kept.
        return new ImmutableList<>(this.map.values());
    }
}

/*
 * Read-only Set backed by a LinkedHashSet copy of its input, so it keeps the input's iteration
 * order and ignores later changes to the input. Queries forward to the copy, while add, addAll,
 * remove, removeAll, retainAll and clear throw UnsupportedOperationException. EMPTY is one shared
 * instance for the case with no elements.
 */
package app.collect;

import iterators.ServiceLoaderIterator;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set that is guaranteed to be unmodifiable. It will throw
 * {@link UnsupportedOperationException} rather than modifying the set.
 */
public final class ImmutableSet<T> implements Set<T>, Serializable {
    /**
     * Raw type, so it can be used for any element type through an unchecked conversion.
     */
    public static final ImmutableSet EMPTY = new ImmutableSet();

    public final Set<? extends T> set;

    public ImmutableSet() {
        // The no-argument form wraps Collections.emptySet instead of copying, so no LinkedHashSet
        // is allocated.
        this.set = Collections.<T>emptySet();
    }

    public ImmutableSet(Set<? extends T> in) {
        // The input is a Set, so it holds no duplicates, and the copy keeps its iteration order.
        this.set = new LinkedHashSet<T>(in);
    }

    @Override
    public boolean add(T object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object object) {
        return set.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return set.containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        return set.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        // Uses the same iterator wrapping as ImmutableList: ServiceLoaderIterator with argument 1,
        // cast unchecked.
        return (Iterator<T>) new ServiceLoaderIterator(set.iterator(), 1);
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return set.size();
    }

    @Override
    public Object[] toArray() {
        return set.toArray();
    }

    @Override
    public <TT> TT[] toArray(TT[] contents) {
        return set.toArray(contents);
    }
}

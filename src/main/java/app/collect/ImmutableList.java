/*
 * Read-only List backed by an ArrayList copy taken once at construction, so later changes to the
 * source collection do not show through. Queries forward to that copy, while every mutator and
 * subList throw UnsupportedOperationException. listIterator wraps the copy's iterator in
 * ImmutableListIterator, which refuses add, remove and set, and iterator wraps it in
 * ServiceLoaderIterator.
 */
package app.collect;

import iterators.ServiceLoaderIterator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list that is guaranteed to be unmodifiable. It will throw
 * {@link UnsupportedOperationException} rather than modifying the list.
 */
public final class ImmutableList<T> implements List<T>, Serializable {

    /**
     * Holds the copy made by the constructor, and every query method reads it.
     */
    public final ArrayList<T> delegate;

    public ImmutableList(T... values) {
        // Arrays.asList views the varargs array, and the other constructor then copies it, so
        // later writes to the array leave this list unchanged.
        this(Arrays.asList(values));
    }

    public ImmutableList(Collection<? extends T> in) {
        // Copies the elements in the input's iteration order, keeping duplicates and nulls.
        delegate = new ArrayList<T>(in);
    }

    @Override
    public boolean add(T object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(int location, T object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(int location, Collection<? extends T> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object object) {
        return delegate.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return delegate.containsAll(collection);
    }

    @Override
    public T get(int location) {
        return delegate.get(location);
    }

    @Override
    public int indexOf(Object object) {
        return delegate.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        // The delegate's iterator is passed to ServiceLoaderIterator with argument 1, and the
        // result is cast unchecked back to Iterator<T>.
        return (Iterator<T>) new ServiceLoaderIterator(delegate.iterator(), 1);
    }

    @Override
    public int lastIndexOf(Object object) {
        return delegate.lastIndexOf(object);
    }

    @Override
    public ListIterator<T> listIterator() {
        return new ImmutableListIterator(delegate.listIterator());
    }

    @Override
    public ListIterator<T> listIterator(int location) {
        return new ImmutableListIterator(delegate.listIterator(location));
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public T remove(int location) {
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
    public T set(int location, T object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public List<T> subList(int start, int end) {
        // Sub-lists are refused outright rather than returned as views.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        // ArrayList.toArray returns a new array, so writing into it does not change this list.
        return delegate.toArray();
    }

    @Override
    public <TT> TT[] toArray(TT[] contents) {
        // Fills the caller's array when it is large enough; otherwise a new array of the same
        // runtime type is allocated.
        return delegate.toArray(contents);
    }

    @Override
    public String toString() {
        // E.g. elements 1 and 2 print as ImmutableList{[1, 2]}.
        return "ImmutableList{" + delegate.toString() + "}";
    }
}

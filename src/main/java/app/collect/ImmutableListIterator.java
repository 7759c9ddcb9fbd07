/*
 * Wraps a ListIterator so a caller can move forward and backward and read indices, while add,
 * remove and set each throw UnsupportedOperationException. Positions and elements come straight
 * from the wrapped iterator.
 */
package app.collect;

import java.util.ListIterator;

public final class ImmutableListIterator<T> implements ListIterator<T> {
    /**
     * The wrapped iterator, which holds all of the cursor state.
     */
    public final ListIterator<T> iterator;

    public ImmutableListIterator(ListIterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public void add(T object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public T next() {
        return iterator.next();
    }

    @Override
    public int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public T previous() {
        return iterator.previous();
    }

    @Override
    public int previousIndex() {
        return iterator.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(T object) {
        throw new UnsupportedOperationException();
    }
}

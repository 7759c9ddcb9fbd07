/*
 * Keeps a LinkedList at most maxSize long by evicting from the head, so the oldest elements go
 * first. add, addLast, offer, offerLast and push all append through add, bulk appends go through
 * addAll(Collection), and addFirst and offerFirst throw.
 */
package app.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

// Drops the oldest elements once maxSize elements are held.
public final class BoundedLinkedList<E> extends LinkedList<E> {

    public final int maxSize;

    public BoundedLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E e) {
        // A full list drops its head first, e.g. maxSize 3 with [a, b, c] and add(d) gives [b, c,
        // d].
        if (this.size() == this.maxSize) {
            this.removeFirst();
        }
        return super.add(e);
    }

    @Override
    public void add(int index, E element) {
        // Eviction happens after the insert, so index is taken against the list as it stood.
        super.add(index, element);
        // E.g. maxSize 3 with [a, b, c]: add(0, x) grows the list to [x, a, b, c] and then evicts
        // x itself.
        if (this.size() > this.maxSize) {
            this.removeFirst();
        }
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        if (index != this.size()) {
            throw new UnsupportedOperationException();
        }
        return this.addAll(c);
    }

    @Override
    public void addFirst(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addLast(E e) {
        this.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        int inSize = collection.size();
        if (inSize > this.maxSize) {
            // Only the last maxSize inputs can survive, e.g. maxSize 4 with input [d, e, f, g, h]
            // keeps [e, f, g, h].
            collection = new ArrayList<E>(collection).subList(inSize - this.maxSize, inSize);
        }
        // E.g. [a, b, c], maxSize 4 and two new elements: toRemove is 1, giving [b, c, x, y].
        int toRemove = this.size() + collection.size() - this.maxSize;
        if (toRemove > 0) {
            this.removeRange(0, toRemove);
        }
        // Calls LinkedList's positional addAll directly, because this class's addAll(int,
        // Collection) override would send the call back here without end.
        return super.addAll(this.size(), collection);
    }

    @Override
    public void push(E e) {
        // push appends at the tail here, not at the head.
        this.add(e);
    }

    @Override
    public boolean offer(E e) {
        return this.add(e);
    }

    @Override
    public boolean offerFirst(E e) {
        // addFirst always throws UnsupportedOperationException, so this never returns normally.
        this.addFirst(e);
        throw null;
    }

    @Override
    public boolean offerLast(E e) {
        return this.add(e);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Object it : this) {
            builder.append(it.toString());
        }
        return builder.toString();
    }
}

// Stand-in for a collections library's iterator wrapper (named iterators.ServiceLoaderIterator by
// app code): it walks the wrapped iterator; kind 1, used by the immutable collections, refuses
// remove().
package iterators;

import java.util.Iterator;

public final class ServiceLoaderIterator implements Iterator {
    public final Iterator delegate;
    public final int kind;

    public ServiceLoaderIterator(Iterator delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }

    @Override
    public void remove() {
        if (kind == 1) {
            throw new UnsupportedOperationException();
        }
        delegate.remove();
    }
}

package kotlin.sequence;

import markers.MappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Lazy iterator over a TransformingSequence that yields only the items for which the owner's
 * function returns false, reading at most one item ahead. Both hasNext and next call calcNext when
 * nothing is cached yet. As a result, repeated hasNext calls skip nothing, and next works without
 * a prior hasNext. Once calcNext finds no match, the state stays 0 and every later next throws
 * NoSuchElementException.
 */
public final class FilteringIterator implements Iterator, MappedMarker {
    // -1: next item not computed yet, 0: no more items, 1: nextItem holds the next item
    public int nextState = -1;
    public Object nextItem = null;
    public final Iterator source;
    public final TransformingSequence owner;

    public FilteringIterator(TransformingSequence transformingSequence) {
        this.source = ((Sequence) transformingSequence.sequence).iterator();
        this.owner = transformingSequence;
    }

    // Advances to the next item the predicate rejects.
    public final void calcNext() {
        boolean matches;
        while (true) {
            Iterator it = this.source;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            // The function must return a non-null Boolean, because unboxing a null throws.
            // Example: source 1, 2, 3, 4 with a function returning true for even numbers yields 1,
            // then 3, then ends.
            matches = (Boolean) this.owner.function.invoke(next);
            if (!matches) {
                this.nextItem = next;
                this.nextState = 1;
                return;
            }
        }
        this.nextState = 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.nextState == -1) {
            calcNext();
        }
        return this.nextState == 1;
    }

    @Override
    public final Object next() {
        if (this.nextState == -1) {
            calcNext();
        }
        if (this.nextState == 0) {
            throw new NoSuchElementException();
        }
        Object obj = this.nextItem;
        // Resetting the state to -1 makes the next hasNext or next fetch a fresh item, and
        // clearing nextItem drops the reference to the value just returned.
        this.nextItem = null;
        this.nextState = -1;
        return obj;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

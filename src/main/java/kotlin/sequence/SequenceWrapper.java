package kotlin.sequence;

import types.FlatteningIterator;

import functions.NullaryFunction;

import java.util.Iterator;

import markers.MappedMarker;

/**
 * Iterable whose iterator depends on kind. Kind 0 returns the stored Sequence's iterator. Any
 * other kind calls the stored NullaryFunction on each iterator() request and wraps the Iterator it
 * returns in a FlatteningIterator.
 */
public final class SequenceWrapper implements Iterable, MappedMarker {
    public final Object source;

    @Override
    public final Iterator<Object> iterator() {
        switch (this.kind) {
            case 0:
                return ((Sequence) this.source).iterator();
            default:
                return new FlatteningIterator((Iterator) ((NullaryFunction) this.source).invoke());
        }
    }

    public SequenceWrapper(Object obj, int i) {
        this.source = obj;
        this.kind = i;
    }

    public final int kind;
}

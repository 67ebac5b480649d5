package kotlin.sequence;

import java.util.Iterator;

import markers.MappedMarker;

/**
 * Iterator that applies the owner's function to each source item as next takes it. The function
 * runs once per next call and never in hasNext, which only asks the source, so the mapped iterator
 * ends exactly when the source does.
 */
public final class MappingIterator implements Iterator, MappedMarker {
    public final TransformingSequence owner;
    public final Iterator source;

    public MappingIterator(TransformingSequence transformingSequence) {
        this.owner = transformingSequence;
        this.source = ((Sequence) transformingSequence.sequence).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public final Object next() {
        return this.owner.function.invoke(this.source.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

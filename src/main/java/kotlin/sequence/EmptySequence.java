package kotlin.sequence;

import kotlin.sequences.Sequence;

import java.util.Iterator;

/**
 * Singleton Sequence with no items: each iterator() call returns the JDK's empty iterator, whose
 * hasNext is always false.
 */
public final class EmptySequence implements Sequence {
    private EmptySequence() {
    }

    @Override
    public final Iterator iterator() {
        return java.util.Collections.emptyIterator();
    }

    public static final EmptySequence INSTANCE = new EmptySequence();
}

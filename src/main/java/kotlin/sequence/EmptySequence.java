package kotlin.sequence;

import collections.EmptyIterator;

import java.util.Iterator;

/**
 * Stateless singleton: every iterator() call hands back the same shared empty iterator.
 */
public final class EmptySequence implements Sequence {
    private EmptySequence() {
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    public static final EmptySequence INSTANCE = new EmptySequence();
}

package kotlin.sequence;

import kotlin.coroutines.Continuation;

import java.util.Iterator;

/**
 * Abstract base with two operations that take a Continuation: one accepts a single value and the
 * other reduces an iterator.
 */
public abstract class SequenceOperation {
    public abstract void accept(Object obj, Continuation continuation2);
    public abstract Object reduce(Iterator it, Continuation continuation2);
}

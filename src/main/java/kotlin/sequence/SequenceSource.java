package kotlin.sequence;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlin.text.StringsKt;

import java.util.Iterator;

/**
 * Sequence whose iterator depends on kind. Kind 0 builds one from a Function2 through
 * SequencesKt.iterator, kind 1 returns the stored Iterator itself, and any other kind iterates the
 * characters of a CharSequence. With kind 1, every iterator() call returns that same object, so
 * the sequence can be walked only once.
 */
public final class SequenceSource implements Sequence {
    public final Object source;

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return SequencesKt.iterator((Function2) this.source);
            case 1:
                return (Iterator) this.source;
            default:
                return StringsKt.iterator((CharSequence) this.source);
        }
    }

    public SequenceSource(Object obj, int i) {
        this.source = obj;
        this.kind = i;
    }

    public final int kind;
}

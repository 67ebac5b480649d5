package kotlin.sequence;

import functions.BinaryFunction;

import text.CharSequenceIterator;

import java.util.Iterator;

public final class SequenceSource implements Sequence {
    public final Object source;

    @Override
    public final Iterator iterator() {
        // Kind 1 returns the stored iterator itself, so that sequence can be walked only once;
        // kind 0 builds a fresh iterator per call.
        switch (this.kind) {
            case 0:
                return SequenceBuilder.iterator((BinaryFunction) this.source);
            case 1:
                return (Iterator) this.source;
            default:
                // Any other kind iterates the characters of a CharSequence.
                return new CharSequenceIterator((CharSequence) this.source);
        }
    }

    public SequenceSource(Object obj, int i) {
        this.source = obj;
        this.kind = i;
    }

    public final int kind;
}

/*
 * Holds one segment of semaphore cells in an atomic array sized from
 * SemaphoreSegmentHelper.segmentSize; cancelling a cell writes the helper's shared cancelled token
 * into it and then calls the inherited i().
 */
package app.coroutines.semaphore;

import J7.t_2;
import J7.v_2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import androidx.activity.l_2;

public final class SemaphoreSegment extends t_2 {

    /**
     * The length is read from the helper once per segment, so it matches what g() reports.
     */
    public final AtomicReferenceArray cells = new AtomicReferenceArray<>(SemaphoreSegmentHelper.segmentSize);

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    /* The number of cells in this segment. */

    @Override
    public final int g() {
        return SemaphoreSegmentHelper.segmentSize;
    }

    /**
    * Marks the cell at the given index as cancelled.
    */
    @Override
    public final void h(int index, l_2 context) {
        v_2 cancelled = SemaphoreSegmentHelper.cancelledToken;
                // The cell is overwritten whatever it held, and the context argument is not read.
                this.cells.set(index, cancelled);

        i();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.c + ", hashCode=" + this.hashCode() + "]";
    }
}

/*
 * Shared constants for semaphore segments: four named tokens, of which the cancelled one is
 * written into SemaphoreSegment cells, and two tunables obtained through a_2.l with defaults 100
 * and 16.
 */
package app.coroutines.semaphore;

import J7.a_2;
import J7.v_2;

public abstract class SemaphoreSegmentHelper {

    public static final int maxSpinCycles =
        a_2.l("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);

    public static final v_2 permitToken = new v_2("PERMIT", 0);
    public static final v_2 takenToken = new v_2("TAKEN", 0);
    public static final v_2 brokenToken = new v_2("BROKEN", 0);
    public static final v_2 cancelledToken = new v_2("CANCELLED", 0);

   /**
    * The number of cells in each segment.
    */
    public static final int segmentSize =
        a_2.l("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);

}

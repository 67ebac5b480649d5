/*
 * Wraps createSegment as a function reference taking two arguments; each invoke returns a new
 * SemaphoreSegment for the given id, linked to a possibly null predecessor, with 0 passed third.
 */
package app.coroutines.semaphore

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.sync.SemaphoreSegment

object SemaphoreSegmentFactory : FunctionReferenceImpl(
    2,
    N7.h_2::class.java,
    "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1
), Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}

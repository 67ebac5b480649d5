/*
 * Exposes createSegment as a two-argument function: invoke builds a SemaphoreSegment from the id
 * and the previous segment, which may be null, with 0 as the third argument.
 */
package app.coroutines.semaphore

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.sync.SemaphoreSegment

object SemaphoreSegmentCreator : FunctionReferenceImpl(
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

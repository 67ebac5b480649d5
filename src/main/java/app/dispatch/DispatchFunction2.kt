/*
 * A two-argument function whose behaviour is chosen by kind at construction, with captured holding
 * whatever object the chosen branch needs. Kinds 0 and 4 take a view and an Int of flags, and
 * either skip the view's current group or render content into it. Kind 1 copies changed items into
 * a scheduler's pending invalidations while holding its lock, then resumes any taken continuation
 * after the lock is released. Kind 2 merges a change set into an observer's atomic pending slot
 * with a compare-and-set retry loop. Kind 3 draws under read observation only while the node is
 * attached, and any other kind returns captured cast to Application.
 */
package app.dispatch

import android.app.Application
import androidx.compose.ui.platform.AbstractComposeView
import functions.BinaryFunction
import kotlin.jvm.internal.Lambda
import app.kotlin.collections.CollectionUtils
import app.kotlin.collections.CollectionUtils2
import app.kotlin.collections.ListUtils
import collection.SetView
import context.Continuation2
import activity.result.UnitResult
import drawing.DrawTarget
import layers.DrawLayer
import node.LevelHolder
import node.NodeUtils
import snapshots.StateChangeObserver
import snapshots.TrackedState

/**
 * The type captured must have depends on kind: ChangeScheduler for 1, StateChangeObserver for 2,
 * LevelHolder for 3, AbstractComposeView for 4 and Application for any other kind; a mismatch
 * fails at the cast.
 */
class DispatchFunction2(
    val kind: Int,
    val captured: Any?
) : Lambda<Any?>(2), BinaryFunction<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (kind) {
            0 -> {
                val view = p1 as GridLevelView4
                val flags = (p2 as Number).toInt()
                // The test takes the low two bits of flags, so flags 6 gives 6 and 3 = 2 and
                // passes, while flags 3 gives 3 and fails.
                if ((flags and 3) == 2 && view.isSkipping()) {
                    view.skipToGroupEnd()
                } else {
                    throw NullPointerException()
                }
                UnitResult
            }
            1 -> {
                val newItems = p1 as Set<*>
                val scheduler = captured as ChangeScheduler
                var continuation: Continuation2? = null
                synchronized(scheduler.lock) {
                    // Items are collected only when the state compares at or above Idle; otherwise
                    // the set is ignored and no continuation is taken.
                    if (scheduler.state.value >= SchedulerState.Idle) {
                        val invalidations = scheduler.pendingInvalidations
                        if (newItems is SetView) {
                            val backing = newItems.backing
                            val elements = backing.elements
                            val metadata = backing.metadata
                            // With fewer than two metadata words, lastIndex is negative and the
                            // scan is skipped entirely.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var index = 0
                                while (true) {
                                    // each metadata word packs eight slot bytes; a byte below 0x80 marks a full slot
                                    var slot = metadata[index]
                                    // A word that fails this test is passed over whole, without
                                    // the per-byte loop.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // count is 8 for each word before lastIndex and 7 at
                                        // lastIndex; for example, with index 3 and lastIndex 3,
                                        // 0.inv() is -1, its top bit shifted down gives 1, and
                                        // count is 7.
                                        val count = 8 - ((index - lastIndex).inv() ushr 31)
                                        for (offset in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                // The element index is the word index times 8 plus
                                                // the byte offset, so word 2, offset 5 reads element
                                                // 21.
                                                val item = elements[(index shl 3) + offset]
                                                if (item is TrackedState) {
                                                    if (item.wasReadIn(1)) {
                                                        invalidations.add(item)
                                                    }
                                                } else {
                                                    invalidations.add(item)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (index == lastIndex) {
                                        break
                                    }
                                    index++
                                }
                            }
                        } else {
                            for (item in newItems) {
                                if (item is TrackedState && !item.wasReadIn(1)) continue
                                invalidations.add(item)
                            }
                        }
                        // The continuation is taken under the lock but resumed after it, so the
                        // resumed code runs without holding scheduler.lock.
                        continuation = scheduler.takeContinuation()
                    }
                }
                continuation?.resumeWith(UnitResult)
                UnitResult
            }
            2 -> {
                val current = p1 as Set<*>
                while (true) {
                    val observer = captured as StateChangeObserver
                    val pending = observer.pendingChanges
                    val existing = pending.get()
                    // Null yields the new set itself, an existing Set is paired with it in a list,
                    // and an existing List is combined with it through ListUtils.plus.
                    val merged: Collection<*> = when (existing) {
                        null -> current
                        is Set<*> -> CollectionUtils.listOf(existing, current) as Collection<*>
                        is List<*> -> ListUtils.plus(CollectionUtils2.listOf(current), existing)
                        else -> {
                            RuntimeErrors.raise("Unexpected notification")
                            throw NullPointerException()
                        }
                    }
                    // The inner loop retries while the slot still holds existing; once another
                    // thread replaces it, the outer loop rebuilds merged from the new value.
                    do {
                        if (pending.compareAndSet(existing, merged)) {
                            // A DispatchTask of kind 3 goes to the executor only when drainChanges
                            // reports true.
                            if (StateChangeObserver.drainChanges(observer)) {
                                observer.executor.invoke(DispatchTask(observer, 3))
                            }
                            return UnitResult
                        }
                    } while (pending.get() === existing)
                }
            }
            3 -> {
                val canvas = p1 as DrawTarget
                val layer = p2 as DrawLayer
                val scope = captured as LevelHolder
                if (scope.node.isAttached()) {
                    // Drawing runs as DeferredCall kind 2 inside observeReads with
                    // layerCommitHandler, so state read while drawing is recorded against scope.
                    NodeUtils.requireOwner(scope.node).snapshotObserver.observeReads(
                        scope,
                        LevelHolder.layerCommitHandler,
                        DeferredCall(scope, canvas, layer, 2)
                    )
                    // drawSkipped is false after an observed draw and true when the node was
                    // detached and nothing was drawn.
                    scope.drawSkipped = false
                } else {
                    scope.drawSkipped = true
                }
                UnitResult
            }
            4 -> {
                val view = p1 as GridLevelView4
                val flags = (p2 as Number).toInt()
                // This is kind 0's test inverted: Content renders unless the low two flag bits
                // equal 2 and the view is skipping.
                if ((flags and 3) != 2 || !view.isSkipping()) {
                    val parent = captured as AbstractComposeView
                    parent.Content(view, 0)
                } else {
                    view.skipToGroupEnd()
                }
                UnitResult
            }
            else -> {
                captured as Application
            }
        }
    }

}

package app.coroutine

import app.dispatch.internal.ThreadSafeHeap

/**
 * The heap a node is stored in: written from its one user, app.dispatch.internal.ThreadSafeHeap,
 * which stores itself here (`this as ThreadSafeHeapOwner`).
 */
typealias ThreadSafeHeapOwner = ThreadSafeHeap<*>

/**
 * A node of app.dispatch.internal.ThreadSafeHeap, written from its one user: the heap sets [heap]
 * while the node is stored (null once removed) and keeps the node's slot in [index].
 */
interface ThreadSafeHeapNode {
    var heap: ThreadSafeHeapOwner?
    var index: Int
}

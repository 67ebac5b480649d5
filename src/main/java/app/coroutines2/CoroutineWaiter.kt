/*
 * Runs the subclass's step once: the mutex serializes callers and a completed deferred lets later
 * calls return.
 */
package app.coroutines2

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.CompletableDeferred

abstract class CoroutineWaiter {

    private val scope: Mutex = Mutex()
    private val job: CompletableDeferred<Unit> = CompletableDeferred()

    suspend fun awaitCompletion() {
        if (job.isCompleted) return
        scope.lock()
        try {
            // Rechecked under the lock; a throwing step leaves the job open, so the next caller
            // retries.
            if (!job.isCompleted) {
                step()
                job.complete(Unit)
            }
        } finally {
            scope.unlock()
        }
    }

    protected abstract suspend fun step()
}

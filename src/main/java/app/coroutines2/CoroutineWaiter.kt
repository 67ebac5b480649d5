package app.coroutines2

import kotlinx.coroutines.sync.Mutex

abstract class CoroutineWaiter {

    private val scope: Mutex = Mutex()
    private val job: E7.u_2 = E7.F_2.a()

    suspend fun awaitCompletion() {
        if (job.isCompleted) return
        scope.lock()
        try {
            // Rechecked under the lock, since another caller may have run step() while this one
            // waited.
            if (!job.isCompleted) {
                step()
                job.H(Unit)
            }
        } finally {
            scope.unlock()
        }
    }

    protected abstract suspend fun step()
}

package app.queue;

/**
 * Combines indexed queue operations with disposal support.
 */
public interface ExtendedQueue extends IndexedQueue, io.reactivex.disposables.Disposable {
}

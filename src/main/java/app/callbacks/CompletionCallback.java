package app.callbacks;

/**
 * A listener told once that a job has finished, with no result (the interface EmptyCompletion implements;
 * app.backend.CompletionCallback is the merged task-result function, another type).
 */
public interface CompletionCallback {
    void onComplete();
}

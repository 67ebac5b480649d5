/*
 * Provides a completion callback whose onComplete does nothing when called.
 */
package app.callbacks;

import app.callbacks.CompletionCallback;

public final class EmptyCompletion implements CompletionCallback {
    /**
     * Useful wherever a CompletionCallback is required but no follow-up work is needed.
     */
    @Override
    public final void onComplete() {
    }
}

package app.executor;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} that runs all commands directly on the current thread.
 */
public final class DirectExecutor implements Executor {

    /** Singleton instance of the executor. */
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    /**
     * Only the shared INSTANCE exists, so callers compare against it or use it directly.
     */
    private DirectExecutor() {}

    /**
     * Executes the given command immediately on the calling thread.
     *
     * @param command the command to execute
     */
    @Override
    public final void execute(Runnable command) {
        // Runs inline on the caller's thread: exceptions reach the caller, and a null command
        // throws NullPointerException.
        command.run();
    }
}

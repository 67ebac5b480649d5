package app.queue;

import java.util.concurrent.Callable;

/**
 * Represents a callable task that returns a result.
 */
public interface CallableTask extends Callable {}

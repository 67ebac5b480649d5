/*
 * Wraps a subclass-built Maybe so it runs on the execution scheduler and its value, empty
 * completion or error is delivered on the post-execution scheduler. execute calls build on every
 * call; subclasses see only the logger, not the context.
 */
package net.selvovex.business.application.usecases.base;

import io.reactivex.Maybe;

import net.selvovex.business.application.execution.ExecutionContext;
import net.selvovex.business.application.repository.logger.Logger;

public abstract class MaybeUsecase<T> {

    private ExecutionContext executionContext;
    protected final Logger logger;

    public MaybeUsecase(ExecutionContext executionContext, Logger logger) {
        this.executionContext = executionContext;
        this.logger = logger;
    }

    public Maybe<T> execute(){
        return build()
                .subscribeOn(executionContext.getExecutionScheduler())
                .observeOn(executionContext.getPostExecutionScheduler());
    }

    protected abstract Maybe<T> build();
}

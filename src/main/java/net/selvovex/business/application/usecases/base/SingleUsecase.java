/*
 * Wraps a subclass-built Single so it runs on the execution scheduler and its one value or error
 * is delivered on the post-execution scheduler. execute calls build on every call; the protected
 * context lets subclasses read the schedulers.
 */
package net.selvovex.business.application.usecases.base;

import io.reactivex.Single;

import net.selvovex.business.application.execution.ExecutionContext;
import net.selvovex.business.application.repository.logger.Logger;

public abstract class SingleUsecase<T> {

    protected final ExecutionContext executionContext;
    protected final Logger logger;

    public SingleUsecase(ExecutionContext executionContext, Logger logger) {
        this.executionContext = executionContext;
        this.logger = logger;
    }

    public Single<T> execute(){
        return build()
                .subscribeOn(executionContext.getExecutionScheduler())
                .observeOn(executionContext.getPostExecutionScheduler());
    }

    protected abstract Single<T> build();
}

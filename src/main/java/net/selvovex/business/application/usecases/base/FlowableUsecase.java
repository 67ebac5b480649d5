/*
 * Wraps a subclass-built Flowable so its work is subscribed on the execution scheduler and its
 * items arrive on the post-execution scheduler. Callers use execute, which calls build each time;
 * subclasses can reach both schedulers through the protected context.
 */
package net.selvovex.business.application.usecases.base;

import io.reactivex.Flowable;

import net.selvovex.business.application.execution.ExecutionContext;
import net.selvovex.business.application.repository.logger.Logger;

public abstract class FlowableUsecase<T> {

    protected final ExecutionContext executionContext;
    protected final Logger logger;

    public FlowableUsecase(ExecutionContext executionContext, Logger logger) {
        this.executionContext = executionContext;
        this.logger = logger;
    }

    public Flowable<T> execute(){
        return build()
                .subscribeOn(executionContext.getExecutionScheduler())
                .observeOn(executionContext.getPostExecutionScheduler());
    }

    protected abstract Flowable<T> build();
}

/*
 * Runs a subclass-built Completable on the context's execution scheduler and signals completion on
 * its post-execution scheduler. Subclasses implement build; callers use execute, which calls build
 * again on every invocation, so each call gets a fresh chain.
 */
package net.selvovex.business.application.usecases.base;

import io.reactivex.Completable;

import net.selvovex.business.application.execution.ExecutionContext;
import net.selvovex.business.application.repository.logger.Logger;

public abstract class CompletableUsecase {

    private final ExecutionContext executionContext;
    protected final Logger logger;

    public CompletableUsecase(ExecutionContext executionContext, Logger logger) {
        this.executionContext = executionContext;
        this.logger = logger;
    }

    public Completable execute(){
        return build()
                .subscribeOn(executionContext.getExecutionScheduler())
                .observeOn(executionContext.getPostExecutionScheduler());
    }

    protected abstract Completable build();
}

/*
 * Adds to the execution context two RxJava schedulers: one for execution, one for post-execution.
 */
package app.game.config;

import io.reactivex.Scheduler;

import net.selvovex.business.application.execution.ExecutionContext;

public interface SchedulerProvider extends ExecutionContext {

    Scheduler getExecutionScheduler();

    Scheduler getPostExecutionScheduler();

}

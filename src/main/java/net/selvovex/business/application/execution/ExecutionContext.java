/*
 * Supplies RxJava schedulers for running work and for delivering its results.
 */
package net.selvovex.business.application.execution;

import io.reactivex.Scheduler;

public interface ExecutionContext {

	Scheduler getExecutionScheduler();
	Scheduler getPostExecutionScheduler();
}

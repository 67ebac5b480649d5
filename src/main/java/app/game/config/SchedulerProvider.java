package app.game.config;

import G6.q_2;

/**
 * Each scheduler has its own getter; nothing here requires the two to differ.
 */
public interface SchedulerProvider {

    q_2 getExecutionScheduler();

    q_2 getPostExecutionScheduler();

}

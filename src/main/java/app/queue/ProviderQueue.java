/*
 * Indexed queue that also acts as a reactive-streams subscription.
 */
package app.queue;

public interface ProviderQueue extends IndexedQueue, org.reactivestreams.Subscription {
}

/*
 * Reactive-streams subscriber that can also test whether an item matches.
 */
package app.queue;

public interface ItemFilter extends org.reactivestreams.Subscriber {

    boolean matches(Object item);
}

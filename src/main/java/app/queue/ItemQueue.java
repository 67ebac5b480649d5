package app.queue;

/**
 * A queue abstraction that supports adding and removing elements,
 * as well as clearing and checking emptiness.
 */
public interface ItemQueue {

    /** Removes and returns the next element from the queue. */
    Object poll();

    /** Clears all elements from the queue. */
    void clear();

    /** Returns whether the queue is empty. */
    boolean isEmpty();

    /**
     * Adds a new element to the queue.
     *
     * @return {@code true} if the element was added, otherwise {@code false}
     */
    boolean offer(Object value);
}

/*
 * Item queue that can also map an index to an int.
 */
package app.queue;

public interface IndexedQueue extends ItemQueue {

    int indexAt(int index);
}

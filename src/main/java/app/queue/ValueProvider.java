/*
 * Supplies the Flowable that serves as its source.
 */
package app.queue;

public interface ValueProvider {
    io.reactivex.Flowable getSource();
}

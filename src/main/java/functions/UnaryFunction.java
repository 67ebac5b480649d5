/*
 * Generic one-argument function type whose invoke maps an item of T to R.
 */
package functions;

public interface UnaryFunction<T, R> {
    R invoke(T item);
}

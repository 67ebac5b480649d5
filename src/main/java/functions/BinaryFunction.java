/*
 * Generic two-argument function type whose invoke maps two inputs to one result.
 */
package functions;


public interface BinaryFunction<T, U, R> {
    R invoke(T item1, U item2);
}

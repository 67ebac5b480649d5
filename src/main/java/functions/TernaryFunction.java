/*
 * Generic three-argument function type; its single method is named apply, not invoke.
 */
package functions;


public interface TernaryFunction<T, U, V, R> {
    R apply(T first, U second, V third);
}

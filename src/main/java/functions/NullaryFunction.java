/*
 * Generic function type whose invoke takes no arguments and returns a result.
 */
package functions;


public interface NullaryFunction<R> {
    R invoke();
}

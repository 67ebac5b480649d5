package functions;

import reflect.Callable2;

/**
 * Three-argument callable; its method is apply, not invoke like the others.
 */
public interface TernaryFunction<T, U, V, R> extends Callable2 {
    R apply(T first, U second, V third);
}

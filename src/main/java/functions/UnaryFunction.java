package functions;

import reflect.Callable2;

/**
 * Single-argument callable: invoke maps one T to an R.
 */
public interface UnaryFunction<T, R> extends Callable2 {
    R invoke(T item);
}

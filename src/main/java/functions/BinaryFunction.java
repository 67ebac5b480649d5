package functions;

import reflect.Callable2;

/**
 * Two-argument callable whose arguments may differ in type from each other.
 */
public interface BinaryFunction<T, U, R> extends Callable2 {
    R invoke(T item1, U item2);
}

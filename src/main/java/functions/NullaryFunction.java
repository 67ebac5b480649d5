package functions;

import reflect.Callable2;

/**
 * Callable taking no arguments; invoke returns the result of type R.
 */
public interface NullaryFunction<R> extends Callable2 {
    R invoke();
}

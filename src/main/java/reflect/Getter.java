/*
 * A readable Kotlin property whose get takes the receiver object, and which is also a
 * UnaryFunction.
 */
package reflect;

import functions.UnaryFunction;

public interface Getter extends kotlin.reflect.KProperty, UnaryFunction {

    Object get(Object obj);

}

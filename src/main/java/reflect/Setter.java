/*
 * A Kotlin mutable-property setter that is also a BinaryFunction, and declares no members of its
 * own.
 */
package reflect;

import functions.BinaryFunction;

public interface Setter extends kotlin.reflect.KMutableProperty.Setter, BinaryFunction {
}

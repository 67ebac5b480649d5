/*
 * Marker interface that declares no members of its own beyond those of Callable2.
 */
package functions;

import reflect.Callable2;

public interface FunctionMarker extends Callable2 {
}

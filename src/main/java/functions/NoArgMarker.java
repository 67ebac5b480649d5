/*
 * Empty interface that only extends Callable2 and declares no members itself.
 */
package functions;

import reflect.Callable2;

public interface NoArgMarker extends Callable2 {
}

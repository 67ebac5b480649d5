/*
 * Declares an empty final class that has no members of its own.
 */
package app.palette;

public final class EmptyMarker {
}

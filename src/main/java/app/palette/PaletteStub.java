/*
 * Declares an empty final class with no members or behavior.
 */
package app.palette;

public final class PaletteStub {
}

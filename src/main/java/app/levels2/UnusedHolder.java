/*
 * Declares an empty final class with no fields or methods.
 */
package app.levels2;

public final class UnusedHolder {
}

/*
 * Holds a shared unset marker and a shared two-element int array.
 */
package app.focus;

public final class FocusConstants {
    public static final ConstructorMarker2 UNSET = new ConstructorMarker2(0);

    public static final int[] scratch = new int[2];
}

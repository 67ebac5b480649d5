/*
 * Empty marker type whose public int constructor only calls the private one.
 */
package app.focus;

public final class ConstructorMarker2 { private ConstructorMarker2() { }

    public ConstructorMarker2(int $constructor_marker) {
        this();
    }
}

/*
 * Empty marker type whose public int constructor only calls the private one.
 */
package app.focus;

public final class ConstructorMarker3 { private ConstructorMarker3() { }

    public ConstructorMarker3(int $constructor_marker) {
        this();
    }
}

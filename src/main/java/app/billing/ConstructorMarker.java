/*
 * Empty marker type whose public int constructor just calls the private one.
 */
package app.billing;

public final class ConstructorMarker { private ConstructorMarker() { }

    public ConstructorMarker(int $constructor_marker) {
        this();
    }
}

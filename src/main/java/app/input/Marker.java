/*
 * A final type with no state; its int constructor argument is discarded.
 */
package app.input;

public final class Marker {

    private Marker() {
    }

    public Marker(int ignored) {
        this();
    }
}

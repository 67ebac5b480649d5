/*
 * Holds no state; the public constructor ignores its int argument.
 */
package app.uuid;

public final class ReservedMarker {
    private ReservedMarker() {}

    public ReservedMarker(int marker) {
        this();
    }
}

/*
 * Holds no state; the public constructor ignores its int argument.
 */
package app.uuid;

public final class NilMarker {
    private NilMarker() {}

    public NilMarker(int marker) {
        this();
    }
}

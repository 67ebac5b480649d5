/*
 * A final type with no state; its int constructor argument is discarded.
 */
package app.input;

public final class Sentinel {

    private Sentinel() {
    }

    public Sentinel(int ignored) {
        this();
    }
}

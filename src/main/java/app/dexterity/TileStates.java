/*
 * Empty class whose public constructor ignores its int argument and delegates to the private one.
 */
package app.dexterity;

public final class TileStates {
    private TileStates() {
    }

    public TileStates(int p1) {
        this();
    }
}

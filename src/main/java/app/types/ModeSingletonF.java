/*
 * Holds the one shared ModeSingletonF; the private constructor blocks other instances.
 */
package app.types;

public final class ModeSingletonF extends ModeGroupBase {
    public static final ModeSingletonF INSTANCE = new ModeSingletonF();

    private ModeSingletonF() {
        super(0);
    }
}

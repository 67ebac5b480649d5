/*
 * Holds the one shared ModeSingletonD; the private constructor blocks other instances.
 */
package app.types;

public final class ModeSingletonD extends ModeGroupBase {
    public static final ModeSingletonD INSTANCE = new ModeSingletonD();

    private ModeSingletonD() {
        super(0);
    }
}

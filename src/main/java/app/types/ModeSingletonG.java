/*
 * Holds the one shared ModeSingletonG, a ModeGroupBase created once at class load.
 */
package app.types;

public final class ModeSingletonG extends ModeGroupBase {
    public static final ModeSingletonG INSTANCE = new ModeSingletonG();

    private ModeSingletonG() {
        super(0);
    }
}

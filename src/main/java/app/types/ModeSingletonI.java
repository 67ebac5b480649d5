/*
 * Holds the one shared ModeSingletonI, a ModeGroupBase created once at class load.
 */
package app.types;

public final class ModeSingletonI extends ModeGroupBase {
    public static final ModeSingletonI INSTANCE = new ModeSingletonI();

    private ModeSingletonI() {
        super(0);
    }
}

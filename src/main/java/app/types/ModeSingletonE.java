/*
 * Holds the one shared ModeSingletonE, a ModeGroupBase created once at class load.
 */
package app.types;

public final class ModeSingletonE extends ModeGroupBase {
    public static final ModeSingletonE INSTANCE = new ModeSingletonE();

    private ModeSingletonE() {
        super(0);
    }
}

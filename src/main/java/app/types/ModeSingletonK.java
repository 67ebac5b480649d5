/*
 * Holds the one shared ModeSingletonK, a ModeGroupBase created once at class load.
 */
package app.types;

public final class ModeSingletonK extends ModeGroupBase {
    public static final ModeSingletonK INSTANCE = new ModeSingletonK();

    private ModeSingletonK() {
        super(0);
    }
}

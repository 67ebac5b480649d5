/*
 * Holds the one shared ModeSingletonB, a ModeBase created once at class load.
 */
package app.types;

public final class ModeSingletonB extends ModeBase {
    public static final ModeSingletonB INSTANCE = new ModeSingletonB();

    private ModeSingletonB() {
        super(0);
    }
}

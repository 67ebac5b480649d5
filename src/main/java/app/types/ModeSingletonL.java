/*
 * Holds the one shared ModeSingletonL; the private constructor blocks other instances.
 */
package app.types;

public final class ModeSingletonL extends ModeGroupBase {
    public static final ModeSingletonL INSTANCE = new ModeSingletonL();

    private ModeSingletonL() {
        super(0);
    }
}

/*
 * Holds the one shared ModeSingletonJ; the private constructor blocks other instances.
 */
package app.types;

public final class ModeSingletonJ extends ModeGroupBase {
    public static final ModeSingletonJ INSTANCE = new ModeSingletonJ();

    private ModeSingletonJ() {
        super(0);
    }
}

/*
 * Holds the one shared ModeSingletonH; the private constructor blocks other instances.
 */
package app.types;

public final class ModeSingletonH extends ModeGroupBase {
    public static final ModeSingletonH INSTANCE = new ModeSingletonH();

    private ModeSingletonH() {
        super(0);
    }
}

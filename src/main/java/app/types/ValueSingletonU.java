/*
 * Holds the one shared ValueSingletonU; the private constructor blocks other instances.
 */
package app.types;

public final class ValueSingletonU extends ValueBase {
    public static final ValueSingletonU INSTANCE = new ValueSingletonU();

    private ValueSingletonU() {
        super(0);
    }
}

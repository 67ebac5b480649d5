/*
 * Holds the one shared ValueSingletonW; the private constructor blocks other instances.
 */
package app.types;

public final class ValueSingletonW extends ValueBase {
    public static final ValueSingletonW INSTANCE = new ValueSingletonW();

    private ValueSingletonW() {
        super(0);
    }
}

/*
 * Holds the one shared ValueSingletonT, a ValueBase created once at class load.
 */
package app.types;

public final class ValueSingletonT extends ValueBase {
    public static final ValueSingletonT INSTANCE = new ValueSingletonT();

    private ValueSingletonT() {
        super(0);
    }
}

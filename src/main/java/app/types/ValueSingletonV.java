/*
 * Holds the one shared ValueSingletonV, a ValueBase created once at class load.
 */
package app.types;

public final class ValueSingletonV extends ValueBase {
    public static final ValueSingletonV INSTANCE = new ValueSingletonV();

    private ValueSingletonV() {
        super(0);
    }
}

/*
 * Abstract TypeRoot subtype; its int argument is ignored and TypeRoot gets 0.
 */
package app.types;

public abstract class ValueBase extends TypeRoot {
    public ValueBase(int i) {
        this();
    }

    private ValueBase() {
        super(0);
    }
}

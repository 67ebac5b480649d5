/*
 * Abstract TypeRoot subtype whose int argument is ignored; TypeRoot always receives 0.
 */
package app.types;

public abstract class ModeBase extends TypeRoot {
    public ModeBase(int i) {
        this();
    }

    private ModeBase() {
        super(0);
    }
}

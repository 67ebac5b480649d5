/*
 * Abstract TypeRoot subtype; the constructor ignores its int and passes 0 to TypeRoot.
 */
package app.types;

public abstract class ModeGroupBase extends TypeRoot {
    public ModeGroupBase(int i) {
        this();
    }

    private ModeGroupBase() {
        super(0);
    }
}

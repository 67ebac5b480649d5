/*
 * Holds the one shared TypeSingletonR, a direct TypeRoot built with argument 0.
 */
package app.types;

public final class TypeSingletonR extends TypeRoot {
    public static final TypeSingletonR INSTANCE = new TypeSingletonR();

    private TypeSingletonR() {
        super(0);
    }
}

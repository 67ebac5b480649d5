/*
 * Holds the one shared TypeSingletonQ, a direct TypeRoot built with argument 0.
 */
package app.types;

public final class TypeSingletonQ extends TypeRoot {
    public static final TypeSingletonQ INSTANCE = new TypeSingletonQ();

    private TypeSingletonQ() {
        super(0);
    }
}

package app.types;

/**
 * Common base of the mode, value and type singletons of this package; each passes 0 to it.
 */
public abstract class TypeRoot {
    protected TypeRoot(int flags) {
    }
}

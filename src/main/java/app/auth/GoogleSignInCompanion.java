package app.auth;

/**
 * Holds no state. Both constructors produce an identical empty instance.
 */
public final class GoogleSignInCompanion {
    private GoogleSignInCompanion() {
    }

    /* The argument is not used. */
    public GoogleSignInCompanion(int marker) {
        this();
    }
}

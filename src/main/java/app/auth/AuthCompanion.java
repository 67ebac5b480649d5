package app.auth;

/**
 * Holds no state. Both constructors produce an identical empty instance.
 */
public final class AuthCompanion {
    private AuthCompanion() {
    }

    /* The argument is not used. */
    public AuthCompanion(int marker) {
        this();
    }
}

package levelui;

/**
 * Type of MultiplayerLevelActivity's companion field.
 */
public final class Placeholder {

    /**
     * Private constructor; the public int overload delegates here and ignores its argument.
     */
    private Placeholder() { }

    public Placeholder(int i) {
        this();
    }
}

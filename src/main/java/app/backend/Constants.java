/*
 * Holds no state; the int constructor ignores its argument and delegates to the private one.
 */
package app.backend;

public final class Constants {
    private Constants() {
    }

    public Constants(int i) {
        this();
    }
}

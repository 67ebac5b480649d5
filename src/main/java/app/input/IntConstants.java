/*
 * Holds two int constants, set to 1 and 2 at class initialization, and a shared Sentinel.
 */
package app.input;

public abstract class IntConstants {
    public static final Sentinel SENTINEL = new Sentinel(0);
    public static final int y1;
    public static final int y2;

    static {
        y1 = 1;
        y2 = 2;
    }
}

/*
 * Wraps an int focus direction code and names the eight codes from 1 to 8. Callers mostly pass the
 * raw int constants. The wrapper compares, hashes and prints by that code alone, and toString goes
 * through nameOf. Two wrappers with the same code are equal and hash alike.
 */
package app.focus;

public final class FocusDirection {
    /**
     * Companion marker that callers touch through getClass before reading the constants.
     */
    public static final ConstructorMarker Companion = new ConstructorMarker(0);

    public final int value;

    public FocusDirection(int direction) {
        this.value = direction;
    }

    public static final int NEXT = 1;
    public static final int PREVIOUS = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    public static final int UP = 5;
    public static final int DOWN = 6;
    public static final int ENTER = 7;
    public static final int EXIT = 8;

    /**
     * Plain int equality; the codes carry no meaning beyond identity.
     */
    public static final boolean isSame(int firstDirection, int secondDirection) {
        return firstDirection == secondDirection;
    }

    /**
     * Any code outside 1 to 8, such as 0 or 9, gives Invalid FocusDirection.
     */
    public static String nameOf(int direction) {
        return isSame(direction, NEXT) ? "Next" :
               isSame(direction, PREVIOUS) ? "Previous" :
               isSame(direction, LEFT) ? "Left" :
               isSame(direction, RIGHT) ? "Right" :
               isSame(direction, UP) ? "Up" :
               isSame(direction, DOWN) ? "Down" :
               isSame(direction, ENTER) ? "Enter" :
               isSame(direction, EXIT) ? "Exit" : "Invalid FocusDirection";
    }

    @Override
    public final boolean equals(Object direction) {
        return direction instanceof FocusDirection && value == ((FocusDirection) direction).value;
    }

    @Override
    public final int hashCode() {
        // The code is its own hash, which matches equals comparing only value.
        return value;
    }

    @Override
    public final String toString() {
        return nameOf(value);
    }
}

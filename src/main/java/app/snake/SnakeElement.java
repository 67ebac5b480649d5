/*
 * Base for snake board items, with a mutable position that starts at 0, 0 and a fixed kind.
 */
package app.snake;

import android.graphics.Point;

public abstract class SnakeElement {
    public Point position = new Point();
    public final int kind;

    public SnakeElement(int kind) {
        this.kind = kind;
    }
}

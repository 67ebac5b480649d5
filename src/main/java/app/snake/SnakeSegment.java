/*
 * Snake element whose constructor color becomes its kind; the one-argument form keeps the default
 * 0, 0 position.
 */
package app.snake;

import android.graphics.Point;

public final class SnakeSegment extends SnakeElement {
    public SnakeSegment(int x, int y, int color) {

        super(color);
        this.position = new Point(x, y);
    }

    public SnakeSegment(int color) {
        super(color);
    }
}

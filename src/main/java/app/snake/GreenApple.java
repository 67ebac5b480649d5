/*
 * Snake board item placed on a random interior cell that no body segment covers, with a fixed
 * lifetime of 10. The constructor draws x from 1 to width minus 2 and y from 1 to height minus 2,
 * and retries until the cell is free. It logs the chosen cell and then stores it as the position.
 */
package app.snake;

import android.graphics.Point;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Random;

public final class GreenApple extends SnakeElement {
    public final int lifetime;

    public GreenApple(Point fieldSize, SnakeGameModel model, int kind) {
        super(kind);
        Random random = new Random();

        Point newPosition = new Point();

        boolean locationAcceptable;
        // Any exception is swallowed and the point keeps whatever the last draw gave it. For
        // example, a field narrower than three cells makes the nextInt bound zero or negative and
        // leaves x at 0.
        try {

            // Ends only when a free cell is drawn, so the interior must have at least one cell the
            // body does not cover.
            do {
                newPosition.x = 1 + random.nextInt(fieldSize.x - 2);      // new x-coordinate (from 1 to fieldSize.x-2 value)
                locationAcceptable = true;
                newPosition.y = 1 + random.nextInt(fieldSize.y - 2);      // new y-coordinate (from 1 to fieldSize.y-2 value)

                // Check is possible for elementToSpawn to appear at x,y coordinates
                for (SnakeSegment snakepart : (ArrayDeque<SnakeSegment>) model.body) {
                    if (snakepart.position.equals(newPosition))
                        locationAcceptable = false;
                }
            } while (!locationAcceptable);
        } catch (Throwable throwable) {

        }

        Log.d("SnakePanel", "New element at: " + newPosition.x + ", " + newPosition.y);

        // Set only after the search, replacing the default point from SnakeElement.
        this.position = newPosition;
		this.lifetime = 10;
        Log.v("GreenApple", "Green apple created");
    }
}

package providers;

import app.game.base2.LevelView;

/**
 * LevelView that also reports how many items it holds.
 */
public interface CountedSource extends LevelView {

    /**
     * Get count of items
     *
     * @return count of items
     */
    int getCount();
}

package app.game.grid;

/**
 * Screen of TapGridLevel (levels3 MemoryGridLevelFragment, level 119; levels2 ImageGridLevelFragment,
 * level 50): a BaseGridLayoutLevelFragment of image tiles where each found tile is hidden.
 * TapGridLevel reads the level id and the number of tile types, hides the tapped tile and shakes
 * the tiles of a wrong tap.
 */
public interface GridLevelView2 {

    int getLevelId();

    /** The number of tile types the level deals (the grid's columns). */
    int getColumns();

    /** Hides the tile with this view id: it was found. */
    void hideTileById(int id);

    void shakeCards(int matchX1, int matchX2, int offset);

    /** The presenter's name for the tile types. */
    default int getTypeCount() {
        return getColumns();
    }

    /** The presenter's name for hiding a found tile. */
    default void markTile(int viewId) {
        hideTileById(viewId);
    }
}

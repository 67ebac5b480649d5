/*
 * Sets up a multiplayer level screen with a fixed level id and a board-grid provider.
 */
package adapter;

import app.palette.MaterialSwatchProvider;
import multiplayer.fragments.MultiplayerLevelFragment;
import app.palette.MaterialSwatchProvider;

public final class Fragment extends MultiplayerLevelFragment {

    public @Override
    final int getLevelId() {
        return 812;
    }

    public @Override
    final MaterialSwatchProvider getBoardGrid() {
        // Each call builds a new provider, and none is kept for later calls.
        return new MaterialSwatchProvider();
    }


}

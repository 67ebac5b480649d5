/*
 * Grid fragment that reports level id 622 and supplies a new AltIconProvider as its board grid
 * generator, taking everything else from MultiplayerCardGridFragment.
 */
package app.cardlist;

import app.memory.levels.AltIconProvider;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

import multiplayer.fragments.MultiplayerCardGridFragment;

public final class CardListFragment extends MultiplayerCardGridFragment {
    @Override
    public final int getLevelId() {
        return 622;
    }

    @Override
    public final BaseGridLayoutLevelGenerator getBoardGrid() {
        return new AltIconProvider();
    }
}

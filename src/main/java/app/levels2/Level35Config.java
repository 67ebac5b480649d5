package app.levels2;

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;

/**
 * Grid level fragment that reports id 35 and supplies Level35Generator for its grid contents.
 */
public final class Level35Config extends GridLevelFragment {
    @Override
    public final int getLevelId() {
        return 35;
    }

    /**
     * Creates a new generator on each call, so no state is shared between callers.
     */
    @Override
    public final BaseGridLayoutLevelGenerator createChoiceGenerator() {
        return new Level35Generator();
    }
}

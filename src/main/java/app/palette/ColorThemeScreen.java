/*
 * Builds this grid screen's presenter as a ShuffledGridLevel over the inherited services and a
 * WideLevelProvider, then sets its mode field to 1. The empty state ignores its flag and animates
 * one fixed ask text.
 */
package app.palette;

import app.game.colorcoordination.ShuffledGridLevel;

public final class ColorThemeScreen extends GridFragment {

    @Override
    public final void injectDependencies() {
        // This must run before the cast below, which reads back this same presenter through
        // getPresenter.
        setPresenter(new ShuffledGridLevel(
                getGameState(),
                getLevelRepo(),
                getScoreTracker(),
                getTimerSource(),
                getHintManager(),
                getTimeSource(),
                getProgressTracker(),
                getAdManager(),
                new WideLevelProvider(),
                1
        ));
        ((ShuffledGridLevel) getPresenter()).mode = 1;
    }

    @Override
    public final void showEmptyState(boolean inverted) {
         animateAskText(2131820777);
    }
}

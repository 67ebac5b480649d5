/*
 * Level 541 reuses TimeUnitFragment but wires a ChoiceLevelPresenter from the base fragment's
 * shared services plus a fresh TimeUnitChoiceProvider, then sets the presenter's mode value to 1.
 */
package app.quiz;

import app.game.level2.ChoiceLevelPresenter;

public final class ChallengeLevelFragment extends TimeUnitFragment {
    @Override
    public final int getLevelId() {
        return 541;
    }

    @Override
    public final void injectDependencies() {
        setPresenter(new ChoiceLevelPresenter(
                getGameState(),
                getLevelRepo(),
                getScoreTracker(),
                getTimerSource(),
                getHintManager(),
                getTimeSource(),
                getProgressTracker(),
                getAdManager(),
                new TimeUnitChoiceProvider()

        ));

        // The presenter is read back and cast so its mode can be set; this has to come after
        // setPresenter.
        ChoiceLevelPresenter choiceLevelPresenter = (ChoiceLevelPresenter) getPresenter();
        choiceLevelPresenter.setModeValue(1);
    }
}

/*
 * Level fragment that reports id 40 and wires a GridRecallLevel presenter. The presenter is built
 * from the services exposed by GridLevelFragment3 plus a fresh ChoiceGenerator. injectDependencies
 * must run before anything uses the presenter.
 */
package app.levels2;

import app.accuracy.GridRecallLevel;

public final class Level40Config extends GridLevelFragment3 {
    @Override
    public final int getLevelId() {
        return 40;
    }

    @Override
    public final void injectDependencies() {
        // The argument order must match the GridRecallLevel constructor, since several of the
        // arguments may share types.
        setPresenter(new GridRecallLevel(
                getGameState(),
                getLevelRepo(),
                getScoreTracker(),
                getTimerSource(),
                getHintManager(),
                getTimeSource(),
                getProgressTracker(),
                getAdManager(),
                new ChoiceGenerator()
        ));
    }
}

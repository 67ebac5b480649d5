/*
 * A BaseTrueFalseLevelFragment with level id 420 that gets a new ColorShapeQuestionSet on each
 * getDependencies call.
 */
package app.levels4;

import app.game.levels.AnswerChecker;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class ThirdTrueFalseLevelFragment extends BaseTrueFalseLevelFragment {

    @Override
    public final int getLevelId() {
        return 420;
    }

    @Override
    public final AnswerChecker getDependencies() {
        return new ColorShapeQuestionSet();
    }
}

/*
 * Binds a true/false level to ImageQuizQuestionProvider for its cards and reports the level's own
 * id.
 */
package app.levels4;

import app.game.levels.AnswerChecker;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class TrueFalseVariantLevelFragment extends BaseTrueFalseLevelFragment {

    @Override
    public final AnswerChecker getDependencies() {
        return new ImageQuizQuestionProvider();
    }

    @Override
    public final int getLevelId() {
        return 415;
    }
}

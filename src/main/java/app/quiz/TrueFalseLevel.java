/*
 * A true/false level, id 517, that returns a new DivisionPuzzleGenerator as its answer checker on
 * every getDependencies call.
 */
package app.quiz;

import app.game.levels.AnswerChecker;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class TrueFalseLevel extends BaseTrueFalseLevelFragment {
    @Override
    public AnswerChecker getDependencies() {
        return new DivisionPuzzleGenerator();
    }

    @Override
    public int getLevelId() {
        return 517;
    }
}

/*
 * Binds a true/false level to TrueFalseRoundProvider, which builds its cards, and reports the
 * level's own id.
 */
package app.levels4;

import app.game.levels.AnswerChecker;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class TrueFalseLevelFragment2 extends BaseTrueFalseLevelFragment {

    @Override
    public final AnswerChecker getDependencies() {
        return new TrueFalseRoundProvider();
    }

    @Override
    public final int getLevelId() {
        return 412;
    }
}

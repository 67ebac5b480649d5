/*
 * A BaseTrueFalseLevelFragment with level id 406 whose items come from
 * ImageTrueFalseQuestionProvider.
 */
package app.levels4;

import app.game.levels.AnswerChecker;
import app.game.levels.LogicLevelPresenter;
import connecter.ConnecterHeader;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class SecondTrueFalseLevelFragment extends BaseTrueFalseLevelFragment {

    @Override
    public final int getLevelId() {
        return 406;
    }

    @Override
    public final AnswerChecker getDependencies() {
        return new ImageTrueFalseQuestionProvider();
    }

    @Override
    public final void showResult(ConnecterHeader header) {
        super.showResult(header);
        // Calls showTimerSeconds only at presenter level number 1, with 3 where
        // HintTrueFalseLevelFragment uses 1; the presenter must be a LogicLevelPresenter.
        if(((LogicLevelPresenter) getPresenter()).getLevelNumber() == 1) showTimerSeconds(3);
    }
}

/*
 * A BaseQuizzImagesLevelFragment with level id 401, one card and its own layout. Its items come
 * from BooleanLevelProvider, and its presenter is put in mode 1 once dependencies are injected.
 */
package app.levels4;

import app.game.levels.ChallengeSource;
import app.game.levels.ImageLevelPresenter;
import app.game.base2.AbstractLevelPresenter;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment;

public final class QuizImagesLevelFragment extends BaseQuizzImagesLevelFragment {

    @Override
    public final int getLayoutResId() {
        return 2131492943;
    }

    @Override
    public final int getCardCount() {
        return 1;
    }

    @Override
    public final int getLevelId() {
        return 401;
    }

    @Override
    public final void clearChildAnimations() {
        super.clearChildAnimations();
        clearAnimations();
    }

    @Override
    public final ChallengeSource provideQuizGenerator() {
        return new BooleanLevelProvider();
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();
        // The presenter is read after the base injection has run; if it is null, the mode stays
        // unset.
        AbstractLevelPresenter presenter = (ImageLevelPresenter) getPresenter();
        if (presenter != null) {
            presenter.setModeValue(1);
        }
    }
}

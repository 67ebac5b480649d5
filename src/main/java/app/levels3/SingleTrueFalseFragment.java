/*
 * Configures true/false card level 117 with one answer, an animation delay of 1 and a
 * CardLevelView as its question source.
 */
package app.levels3;

import app.game.levels.QuestionSource;
import app.level.ui.QuizCardsFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public final class SingleTrueFalseFragment extends QuizCardsFragment {

    @Override
    public final long getAnimationDelay() {
        return 1L;
    }

    @Override
    public final int getLevelId() {
        return 117;
    }

    @Override
    public final int getAnswerCount() {
        return 1;
    }

    /**
     * A new CardLevelView is returned on each call.
     */
    @Override
    public final QuestionSource createQuizDependencies() {
        return new CardLevelView();
    }
}

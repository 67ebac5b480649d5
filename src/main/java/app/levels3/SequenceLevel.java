/*
 * Level 123 quiz-card screen with an animation delay of 1 and four answer cards, taking its
 * questions from a new ShuffledCardDeck each time dependencies are created.
 */
package app.levels3;

import app.game.levels.QuestionSource;
import app.level.ui.QuizCardsFragment;

public final class SequenceLevel extends QuizCardsFragment {
    @Override
    public final long getAnimationDelay() {
        return 1L;
    }

    @Override
    public final int getLevelId() {
        return 123;
    }

    @Override
    public final int getAnswerCount() {
        return 4;
    }

    @Override
    public final QuestionSource createQuizDependencies() {
        return new ShuffledCardDeck();
    }
}

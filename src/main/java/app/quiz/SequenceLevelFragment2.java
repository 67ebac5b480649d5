/*
 * Single-player card level with large text and a five-column span. Its questions come from
 * MixedOperationQuestionSource, and it reports a fixed level id.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class SequenceLevelFragment2 extends CardLevelFragment {

    public SequenceLevelFragment2() {
        super();
        // Set after super() so that this value is in place once the base constructor has run.
        forceLargeText = true;
    }

    @Override
    public final int getSpanCount() {
        return 5;
    }

    @Override
    public final QuestionSource createLevelRules() {
        // A new question source is created on each call.
        return new MixedOperationQuestionSource();
    }

    @Override
    public final int getLevelId() {

        // The fixed id reported for this level; it is returned exactly as written.
        return 513;
    }

    @Override
    public final boolean isSinglePlayerMode() {
        return true;
    }
}

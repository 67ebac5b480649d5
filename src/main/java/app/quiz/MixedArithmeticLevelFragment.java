/*
 * Single-player card level that shows MixedArithmeticGenerator questions. It uses large text and a
 * five-column span, and reports its own level id.
 */
package app.quiz;

import app.game.levels.QuestionSource;
import app.level.ui.CardLevelFragment;

public final class MixedArithmeticLevelFragment extends CardLevelFragment {

    public MixedArithmeticLevelFragment() {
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
        // A new generator per call, so each one captures FontUtils.isRtl as it stands at that
        // moment.
        return new MixedArithmeticGenerator();
    }

    @Override
    public final int getLevelId() {

        // The fixed id reported for this level; it is returned exactly as written.
        return 535;
    }

    @Override
    public final boolean isSinglePlayerMode() {
        return true;
    }
}

/*
 * A BaseTrueFalseLevelFragment with level id 404 that takes its items from
 * PairMatchQuestionProvider. After inflation it sets the text of one TextView and makes it
 * visible, and after a result it calls showTimerSeconds(1) while the presenter reports level
 * number 1.
 */
package app.levels4;

import android.view.View;
import android.widget.TextView;

import app.game.levels.AnswerChecker;
import app.game.levels.LogicLevelPresenter;
import app.ui.util.StringResources;
import connecter.ConnecterHeader;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseTrueFalseLevelFragment;

public final class HintTrueFalseLevelFragment extends BaseTrueFalseLevelFragment {

    @Override
    public final int getLevelId() {
        return 404;
    }

    @Override
    public final AnswerChecker getDependencies() {
        return new PairMatchQuestionProvider();
    }

    @Override
    public final void onViewInflated() {
        // The base inflation runs first, so the text and visibility set below are applied after
        // anything the base class sets on the same view.
        super.onViewInflated();

        View inflatedView = getInflatedView();
        // If the inflated view or the TextView is missing, the step is skipped without error.
        if (inflatedView != null) {
            TextView textView = (TextView) inflatedView.findViewById(2131297342);
            if (textView != null) textView.setText(StringResources.getString(2131821801));
        }

        inflatedView = getInflatedView();
        if(inflatedView != null){
            TextView textView = (TextView) inflatedView.findViewById(2131297342);
            if (textView != null) textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showResult(ConnecterHeader header) {
        super.showResult(header);
        // getPresenter must return a LogicLevelPresenter here, because the cast is not checked.
        if(((LogicLevelPresenter) getPresenter()).getLevelNumber() == 1) showTimerSeconds(1);
    }
}

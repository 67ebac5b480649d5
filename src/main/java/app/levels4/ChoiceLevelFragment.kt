/*
 * Sets up level 432 as a choice level: a ScoredPairsProvider supplies the choices, and the
 * presenter is set to difficulty 5 once the base class has injected it. showResult turns a right
 * or wrong answer into one of two animated prompts.
 */
package app.levels4
import net.selvovex.smarter.R

import android.view.View
import app.game.levels2.ShuffleRevealLevel as ChoiceLevelPresenter
import app.game.levels.LevelDataSource
import app.memory.levels.BaseChoiceLevelFragment
import app.ui.util.StringResources

class ChoiceLevelFragment : BaseChoiceLevelFragment(), View.OnClickListener {


    override fun getLevelId(): Int {
        return 432
    }

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.smell_the_numbers_and_choose_the)
    }

    override fun injectDependencies() {
        super.injectDependencies()
        (presenter as ChoiceLevelPresenter?)?.apply {
            // This runs only after super.injectDependencies() has set presenter. A null presenter
            // skips the block, while a presenter of another type throws ClassCastException at the
            // cast.
            difficulty = 5
        }
    }

    override fun createChoiceGenerator(): LevelDataSource {
        return ScoredPairsProvider()
    }

    fun showResult(isCorrect: Boolean) {
        if (isCorrect) {
            animateAskText(R.string.excellent)
        } else {
            animateAskText(R.string.you_missed_the_target)
        }
    }
}

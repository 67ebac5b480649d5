/*
 * Reuses MultitaskingLevel19Fragment as level 220 with its own title and an OptionLevelPresenter
 * that draws cards from MultitaskingCardSetTwo; these members are final, so subclasses cannot
 * change them.
 */
package multitasking

import app.game.level2.OptionLevelPresenter
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel19Fragment

open class MultitaskingLevel19Fragment2 : MultitaskingLevel19Fragment() {
    final override fun getLevelId(): Int {
        return 220
    }

    final override val defaultTitle: String
        get() = StringResources.getString(R.string.multitask_one_not_same_button)

    final override fun injectDependencies() {
        // Each injection builds a new presenter with its own card set.
        presenter = OptionLevelPresenter(gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager, MultitaskingCardSetTwo())
        presenter.apply {
            mode = 1
        }
    }
}

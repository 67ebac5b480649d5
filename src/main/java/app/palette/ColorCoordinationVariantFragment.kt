/*
 * Level 839 variant of ColorCoordinationLevel38Fragment that swaps in the numbered-colors label
 * and an OptionLevelPresenter built on a ThreeColorDeckProvider deck, set to mode 1 after
 * construction. Its overrides are final, so subclasses keep this id, label and presenter.
 */
package app.palette
import net.selvovex.smarter.R

import app.game.level2.OptionLevelPresenter
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment

open class ColorCoordinationVariantFragment : ColorCoordinationLevel38Fragment() {
    final override fun getLevelId(): Int {
        return 839
    }

    final override fun getDefaultLabel(): String {
        return StringResources.getString(R.string.numbered_colors)
    }

    final override fun injectDependencies() {
        presenter = OptionLevelPresenter(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            ThreeColorDeckProvider()
        )
        (presenter as OptionLevelPresenter).mode = 1
    }
}

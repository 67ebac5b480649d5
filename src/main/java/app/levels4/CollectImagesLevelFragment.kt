package app.levels4

import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class CollectImagesLevelFragment : BaseQuizzImagesLevelFragment() {

    override fun clearCardAnimations() {
        super.clearCardAnimations()
        clearAnimations()
    }

    override fun getLevelType(): Int {
        return 429
    }

    override fun getDefaultText(): String? {
        return StringResources.getString(R.string.ask_typing_the_symmetric_properties_in_the_image)
    }

    override fun getCardCount(): Int {
        // Always seven cards, whether or not a level state is set.
        return 7
    }

    override fun getLayoutResId(): Int {
        return R.layout._fractions_fraction_choices_object_level
    }

    override fun createPresenterDependency(): ChallengeSource {
        return CollectImagesProvider()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        (presenter as ImageLevelPresenter?)?.apply {
            // Set after super.injectDependencies so the presenter created there receives it. A
            // null presenter skips it.
            difficulty = 7
        }
    }
}

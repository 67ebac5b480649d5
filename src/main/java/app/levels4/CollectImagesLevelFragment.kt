/*
 * Sets up level 429 as a seven-round image quiz on BaseQuizzImagesLevelFragment. Each round's card
 * comes from a CollectImagesProvider, and the ImageLevelPresenter is switched to mode 7 after the
 * base class has injected it.
 */
package app.levels4
import net.selvovex.smarter.R

import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class CollectImagesLevelFragment : BaseQuizzImagesLevelFragment() {

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun getLevelId(): Int {
        return 429
    }

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.ask_typing_the_symmetric_properties_in_the_image)
    }

    override fun getTotalRounds(): Int {
        return 7
    }

    override fun getLayoutResId(): Int {
        return R.layout._fractions_fraction_choices_object_level
    }

    override fun provideQuizGenerator(): ChallengeSource {
        return CollectImagesProvider()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        (presenter as ImageLevelPresenter?)?.apply {
            // This is set only after super.injectDependencies() has created the presenter; a null
            // presenter skips the block.
            mode = 7
        }
    }
}

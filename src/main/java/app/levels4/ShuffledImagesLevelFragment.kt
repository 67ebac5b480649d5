/*
 * Sets up level 421 as an image quiz on the fraction-choices layout, fed by ShuffledImagesProvider
 * with the presenter in mode 7. Daily play runs three rounds and normal play runs seven.
 */
package app.levels4
import net.selvovex.smarter.R

import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class ShuffledImagesLevelFragment : BaseQuizzImagesLevelFragment() {

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun getLevelId(): Int {
        return 421
    }

    override fun getDefaultText(): String {
        return StringResources.getString(R.string.ask_typing_the_symmetric_properties_in_the_image)
    }

    override fun getTotalRounds(): Int {
        // ShuffledImagesProvider.generate has its own case for each of 1 through 7.
        return if (isDaily) 3 else 7
    }

    override fun getLayoutResId(): Int {
        return R.layout._fractions_fraction_choices_object_level
    }

    override fun provideQuizGenerator(): ChallengeSource {
        return ShuffledImagesProvider()
    }

    override fun injectDependencies() {
        super.injectDependencies()
        (presenter as ImageLevelPresenter?)?.apply {
            // This is set only after super.injectDependencies() has created the presenter.
            mode = 7
        }
    }
}

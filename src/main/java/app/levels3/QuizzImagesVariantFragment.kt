/*
 * Sets up level 105, a one-round image-pair quiz with its own layout and an ImageLevelDataShuffled
 * generator.
 */
package app.levels3

import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class QuizzImagesVariantFragment : BaseQuizzImagesLevelFragment() {
    override fun getLayoutResId() = R.layout.fragment_quizz_images_variant

    override fun provideQuizGenerator() = ImageLevelDataShuffled()

    override fun clearChildAnimations() {
        // The base class's child animations are cleared first, then this fragment's own.
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun getLevelId() = 105

    override fun getDefaultText() = StringResources.getString(R.string.quizz_images_variant_level_choose_the_pair)

    override fun getTotalRounds() = 1
}

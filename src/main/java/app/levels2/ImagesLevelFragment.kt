/*
 * Sets up a seven-card image quiz level with id 47 that takes its questions from
 * AccuracyLevel51GeneratorImpl. Its clearChildAnimations adds a call to clearAnimations after the
 * base clearing.
 */
package app.levels2

import app.game.levels.ChallengeSource
import app.ui.util.StringResources
// The quiz source of level 47 (the creator's AccuracyLevel47Fragment_51 plays it with this generator).
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel51GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class ImagesLevelFragment : BaseQuizzImagesLevelFragment() {
    override fun getLevelId(): Int = 47

    override fun getLayoutResId(): Int = 2131492915

    override fun provideQuizGenerator(): ChallengeSource = AccuracyLevel51GeneratorImpl()

    override val cardCount = 7

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        // Runs after the base class has cleared its child animations.
        clearAnimations()
    }

    override fun getDefaultText(): String {
        return StringResources.getString(net.selvovex.smarter.R.string.countimproved)
    }
}

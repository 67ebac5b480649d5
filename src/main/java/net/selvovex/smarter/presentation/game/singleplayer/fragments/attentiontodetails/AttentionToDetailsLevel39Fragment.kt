/*
 * Sets up level 139 as an image quiz on the big-image layout. It always uses 3 cards, sets
 * presenter mode 1 and its own quiz generator, shows the wrong-image message when the player
 * fails, and clears animations after the base class resets the views.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class AttentionToDetailsLevel39Fragment : BaseQuizzImagesLevelFragment() {
    override fun getLevelId(): Int = 139

    override val cardCount: Int get() = 3

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator = AttentionToDetailsLevel39GeneratorImpl()

    /**
     * Overrides the default layout with the big-image quiz layout, so each image is shown larger.
     */
    override fun getLayoutResId(): Int = R.layout.base_quizz_big_image_level_fragment

    override fun injectDependencies() {
        super.injectDependencies()
        // The mode is set after super.injectDependencies, because the presenter only exists once
        // the base class has built it.
        presenter.mode = 1
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        // Clearing animations after the base reset stops any running animation from continuing on
        // the freshly reset views.
        clearAnimations()
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_image)
}

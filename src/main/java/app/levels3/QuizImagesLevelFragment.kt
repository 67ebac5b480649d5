/*
 * Configures a three-card quiz-images level (id 139) that draws its rounds from
 * ShuffledImageSetProvider. After the base injection it switches the presenter to mode 1.
 */
package app.levels3

import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment
import app.ui.util.StringResources

class QuizImagesLevelFragment : BaseQuizzImagesLevelFragment() {

    /**
     * The base clearing runs first, then the fragment's own clearAnimations.
     */
    override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    override fun getLevelId(): Int = 139

    override fun getDefaultText(): String =
        StringResources.getString(R.string.txt_first_explanation)

    override fun getLayoutResId(): Int = R.layout.fragment_quizz_images

    override val cardCount: Int = 3

    override fun provideQuizGenerator(): ChallengeSource =
        ShuffledImageSetProvider()

    /**
     * super must run first so the presenter exists. The cast assumes the base created an
     * ImageLevelPresenter and fails otherwise.
     */
    override fun injectDependencies() {
        super.injectDependencies()
        (presenter as ImageLevelPresenter).mode = 1
    }
}

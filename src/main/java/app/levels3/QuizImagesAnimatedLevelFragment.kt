/*
 * Configures an animated image-quiz level that uses a ThemeColorProvider as its quiz source, keeps
 * the quiz image hidden, shows two cards and sets the presenter's mode to 1. Slide-in and
 * slide-out are started by posting an AnimationStartRunnable to the inflated root view. The
 * runnable's type constants live in the companion object.
 */
package app.levels3

import android.view.View
import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

internal class QuizImagesAnimatedLevelFragment : BaseQuizzImagesLevelFragment() {


    override fun getLevelId(): Int = 102

    override fun provideQuizGenerator(): ChallengeSource {
        return ThemeColorProvider()
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        quizz_imageView.visibility = View.GONE
        quizz_imageView.alpha = 0f
    }

    override fun onLevelReset() {
        quizz_imageView.visibility = View.GONE
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()

        clearAnimations()
    }



    override fun startLayoutAnimateToOut() {
        // Posting defers the animation until the view's message queue runs it, so inflatedView
        // must already be set here.
        inflatedView!!.post(AnimationStartRunnable(this, SLIDE_OUT))
    }

    override val cardCount: Int get() = 2

    override fun injectDependencies() {
        super.injectDependencies()
        (presenter as ImageLevelPresenter).mode = 1
    }

    override fun startLayoutAnimateToIn() {
        inflatedView!!.post(AnimationStartRunnable(this, SLIDE_IN))
    }

    override fun setQuizzImage(position: Int) {
    }

    companion object {

        const val SLIDE_OUT = 0
        const val SLIDE_IN = 1

        const val AFTER_SLIDE_IN = 0
        const val AFTER_SLIDE_OUT = 1
    }
}

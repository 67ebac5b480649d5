/*
 * A quiz image level of five rounds whose questions come from FixedTileSetProvider. The quiz image
 * view is kept gone and fully transparent, and setQuizzImage ignores the image. Layout transitions
 * post a FragmentPostAction to the inflated view: mode 0 slides the row out, and mode 1 resets the
 * level and slides the row back in.
 */
package app.levels3

import android.view.View
import app.game.levels.ChallengeSource
import app.game.levels.ImageLevelPresenter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

open class ImagesLevelFragment : BaseQuizzImagesLevelFragment() {

    companion object {
        const val START_VALUE = 0
    }

    override fun getLevelId(): Int {
        return 112
    }

    final override fun getTotalRounds(): Int = 5

    override fun provideQuizGenerator(): ChallengeSource {
        return FixedTileSetProvider()
    }

    final override fun onLevelReset() {
        quizz_imageView.visibility = View.GONE
    }

    final override fun injectDependencies() {
        // Must come after super.injectDependencies, because the cast expects presenter to be an
        // ImageLevelPresenter by then.
        super.injectDependencies()
        (presenter as ImageLevelPresenter).mode = 1
    }

    final override fun clearChildAnimations() {
        super.clearChildAnimations()
        clearAnimations()
    }

    final override fun setQuizzImage(imageResource: Int) {
    }

    final override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        quizz_imageView.visibility = View.GONE
        quizz_imageView.alpha = 0.0f
    }

    final override fun startLayoutAnimateToOut() {
        // inflatedView must already exist, or the !! throws before anything is posted.
        inflatedView!!.post(
            FragmentPostAction(
                this,
                0
            )
        )
    }

    final override fun startLayoutAnimateToIn() {
        inflatedView!!.post(
            FragmentPostAction(
                this,
                1
            )
        )
    }
}

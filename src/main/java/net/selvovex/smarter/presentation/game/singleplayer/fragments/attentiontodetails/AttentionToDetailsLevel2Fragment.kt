/*
 * Sets up a two-card quiz-images level in which the single quiz image is never shown. The image is
 * hidden and made transparent when the view is inflated and on each reset, and setting it does
 * nothing. The base slide animations are replaced by 200 ms in and out animations. These run on
 * the root ViewGroup's child 2 and on every child from index 3 up, leaving children 0 and 1 alone.
 * The end of the in-animation makes the round playable, and the end of the out-animation reports
 * the level as hidden.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

class AttentionToDetailsLevel2Fragment : BaseQuizzImagesLevelFragment() {

    override fun getLevelId(): Int
        = 102

    override fun injectDependencies() {
        super.injectDependencies()
        presenter.mode = 1
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator =
            AttentionToDetailsLevel2GeneratorImpl()

    override val cardCount: Int
        get() = 2

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewInflated() {
        super.onViewInflated()
        // Gone takes the image out of the layout, and alpha 0 keeps it invisible even if it is
        // later made visible.
        quizz_imageView.visibility = View.GONE
        quizz_imageView.alpha = 0f
    }

    override fun resetInflatedView() {
        super.resetInflatedView()
        // Puts the quiz image back to GONE after every base reset of the inflated view.
        quizz_imageView.visibility = View.GONE
    }

    /**
     * Empty on purpose, because the quiz image is always hidden and needs no resource.
     */
    override fun setQuizzImage(imageRes: Int) {
    }

    override fun startLayoutAnimateToIn() {
        // Posted to the view's queue, so the children are there and the work runs after the
        // current pass on the main thread.
        inflatedView!!.post {
            val v = (inflatedView!! as ViewGroup)
            val childCount = v.childCount
            // One Animation object is started on every animated child, so they move together and
            // share the listener set below.
            val anim = inFromRightAnimation(200L)
            if (childCount > 2) {
                // With 5 children, indices 3 and 4 run here and index 2 runs last, below. With 3
                // children, this range is empty.
                for (i in 3 until childCount) {
                    v.getChildAt(i).visibility = View.VISIBLE
                    v.getChildAt(i).startAnimation(anim)
                }
            }
            resetInflatedView()

            // The listener is attached before child 2 starts. The looped children share this same
            // object, so it serves them too.
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    presenter.onLevelShown()
                    // The round can be played: the level's clock runs, as the base's slide-in starts it.
                    if (!rTimer.running && !rTimer.gameOver) rTimer.start()
                    isBusy = false
                    // The flag is cleared before the back press is replayed, so onBackPressed can
                    // defer the press again.
                    if (backPressedPending) {
                        backPressedPending = false
                        onBackPressed()
                    }
                }
            })

            v.getChildAt(2).visibility = View.VISIBLE
            v.getChildAt(2).startAnimation(anim)
        }
    }

    override fun startLayoutAnimateToOut() {
        inflatedView!!.post {
            // Set before the early-return check, so the fragment is busy even when nothing
            // animates.
            isBusy = true
            val v = (inflatedView!! as ViewGroup)
            // Layout already hidden: report the out-animation as finished right away
            if (v.getChildAt(1).visibility == View.INVISIBLE) {
                presenter.onLevelHidden()
                return@post
            }

            val childCount = v.childCount
            val anim = outToLeftAnimation(200L)
            // Uses the same children as the in-animation: index 2 plus every index from 3 up.
            if (childCount > 2) {
                for (i in 3 until childCount) {
                    v.getChildAt(i).visibility = View.VISIBLE
                    v.getChildAt(i).startAnimation(anim)
                }
            }

            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    isBusy = true
                }

                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // Only reports that the level is hidden; isBusy stays true here.
                    presenter.onLevelHidden()
                }
            })
            v.getChildAt(2).visibility = View.VISIBLE
            v.getChildAt(2).startAnimation(anim)
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        // Clears animations only after the base reset has run.
        clearAnimations()
    }
}

/*
 * Runs a five-card image quiz level with id 112 on BaseQuizzImagesLevelFragment, and keeps the
 * central quiz image hidden throughout. Transitions work on the inflated root: the child at index
 * 2 and every child after it slide in from the right or out to the left over 200 ms. The listener
 * on the shared animation reports onLevelShown or onLevelHidden to the presenter. isBusy is
 * cleared when the slide-in ends and set again at slide-out, and a pending back press is replayed
 * once the slide-in finishes.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment

open class AttentionToDetailsLevel12Fragment : BaseQuizzImagesLevelFragment() {

    override fun getLevelId(): Int
        = 112

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel12GeneratorImpl()
    }

    override fun injectDependencies() {
        // mode is set after super.injectDependencies so that the presenter it creates already
        // exists. This level uses mode 1.
        super.injectDependencies()
        presenter.mode = 1
    }

    /**
     * Left empty, so no image is ever put into quizz_imageView, which this level keeps GONE.
     */
    override fun setQuizzImage(image: Int) {

    }

    override fun onViewInflated() {
        super.onViewInflated()
        quizz_imageView.visibility = View.GONE
        quizz_imageView.alpha = 0f
    }

    override fun resetInflatedView() {
        super.resetInflatedView()
        quizz_imageView.visibility = View.GONE
    }

    override fun startLayoutAnimateToIn() {
        // Posted to the view's message queue, so the block runs later on the UI thread instead of
        // immediately.
        inflatedView!!.post {
            val rootView = inflatedView as ViewGroup
            val animation2 = inFromRightAnimation(200L)
            val childCount = rootView.childCount
            if (childCount > 2) {
                // Children 0 and 1 are never animated here. Index 2 is started separately below
                // and this loop covers index 3 upward, so with 4 children only indices 2 and 3
                // slide in.
                for (i in 3 until childCount) {
                    rootView.getChildAt(i).visibility = View.VISIBLE
                    rootView.getChildAt(i).startAnimation(animation2)
                }
            }
            // The override hides quizz_imageView again after the base reset, so it stays GONE
            // while the layout slides in.
            resetInflatedView()
            animation2.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    presenter.onLevelShown()
                    isBusy = false
                    // Replays a back press that was held while the slide-in was running, and
                    // clears the flag first so it runs only once.
                    if (backPressedPending) {
                        backPressedPending = false
                        onBackPressed()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            rootView.getChildAt(2).visibility = View.VISIBLE
            rootView.getChildAt(2).startAnimation(animation2)
        }
    }

    override fun startLayoutAnimateToOut() {
        inflatedView!!.post {
            isBusy = true
            val rootView = inflatedView as ViewGroup
            // When child 1 is INVISIBLE, the slide-out is skipped and onLevelHidden is reported at
            // once.
            if (rootView.getChildAt(1).visibility == View.INVISIBLE) {
                presenter.onLevelHidden()
                return@post
            }
            val animation = outToLeftAnimation(200L)
            val childCount = rootView.childCount
            if (childCount > 2) {
                for (i in 3 until childCount) {
                    rootView.getChildAt(i).visibility = View.VISIBLE
                    rootView.getChildAt(i).startAnimation(animation)
                }
            }
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    isBusy = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    presenter.onLevelHidden()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            rootView.getChildAt(2).visibility = View.VISIBLE
            rootView.getChildAt(2).startAnimation(animation)
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }


    override val cardCount: Int
        get() = 5

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

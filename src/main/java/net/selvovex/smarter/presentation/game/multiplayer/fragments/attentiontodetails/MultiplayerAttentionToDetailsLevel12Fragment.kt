/*
 * Runs multiplayer level 112 of the attention-to-details quiz for five rounds on the shared
 * image-quiz base. AttentionToDetailsLevel12GeneratorImpl supplies the questions, and the quiz
 * image is kept hidden. Layout transitions are posted to the inflated view. Child 2 and every
 * child from index 3 slide in from the right, which ends with presenter.onLevelShown. They slide
 * out to the left, which ends with presenter.onLevelHidden. The base-class flags
 * layoutAnimationStarted and shouldPauseAfterLayoutAnimation tie these transitions to a pause that
 * is deferred until the slide-in ends.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel12GeneratorImpl
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseQuizzImagesLevelFragment

class MultiplayerAttentionToDetailsLevel12Fragment : MultiplayerBaseQuizzImagesLevelFragment() {

    override fun getLevelId(): Int {
        return 112
    }

    override fun getTotalRounds(): Int {
        return 5
    }

    /**
     * GONE frees the image's layout space, and alpha 0 keeps it unseen even if something makes it
     * VISIBLE again.
     */
    override fun onViewInflated() {
        super.onViewInflated()

        //Hide the quizz_imageView
        quizz_imageView.visibility = View.GONE
        quizz_imageView.alpha = 0f
    }

    override fun provideQuizGenerator(): BaseQuizzImagesGenerator {
        return AttentionToDetailsLevel12GeneratorImpl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        clearAnimations()
    }

    override fun startLayoutAnimateToIn() {
        // The layout needs at least three children, since child 2 is fetched below without a
        // check.
        inflatedView!!.post {
            val parent = inflatedView!! as ViewGroup
            val childCount = parent.childCount

            // A single animation instance is shared by all sliding children, so one listener
            // drives the end-of-slide steps.
            val animationIn = inFromRightAnimation(200L)
            animationIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(arg0: Animation) {}

                override fun onAnimationRepeat(arg0: Animation) {}

                override fun onAnimationEnd(arg0: Animation) {
                    presenter.onLevelShown()
                    layoutAnimationStarted = false
                    // The flag is cleared before onBackPressed so that the deferred pause runs
                    // only once.
                    if (shouldPauseAfterLayoutAnimation) {
                        shouldPauseAfterLayoutAnimation = false
                        onBackPressed()
                    }
                }
            })

            //Children from index 3 onward
            if (childCount > 2) {
                // With five children, indices 3 and 4 slide here and child 2 slides below, while
                // children 0 and 1 never move. With exactly three children this loop is empty.
                for (i in 3 until childCount) {
                    parent.getChildAt(i).visibility = View.VISIBLE
                    parent.getChildAt(i).startAnimation(animationIn)
                }
            }

            updateChildrenVisibilitiesBeforeAnimationIn()

            //animate the child at index 2 too
            val reflectView = parent.getChildAt(2)
            reflectView.visibility = View.VISIBLE
            parent.getChildAt(2).startAnimation(animationIn)
        }
    }

    override fun startLayoutAnimateToOut() {
        inflatedView!!.post {
            // This is set before the early return, so a transition counts as started even when
            // nothing animates.
            layoutAnimationStarted = true
            val parent = inflatedView!! as ViewGroup

            //Child 1 already hidden: nothing to animate out
            val childAt1 = parent.getChildAt(1)
            // In this case the presenter is notified immediately rather than at the end of an
            // animation.
            if (childAt1.visibility == View.INVISIBLE) {
                presenter.onLevelHidden()
                return@post
            }
            val childCount = parent.childCount

            val animationOutToLeft = outToLeftAnimation(200L)
            animationOutToLeft.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(arg0: Animation) {
                    layoutAnimationStarted = true
                }

                override fun onAnimationRepeat(arg0: Animation) {}

                override fun onAnimationEnd(arg0: Animation) {
                    presenter.onLevelHidden()
                }
            })

            if (childCount > 2) {
                for (i in 3 until childCount) {
                    parent.getChildAt(i).visibility = View.VISIBLE
                    parent.getChildAt(i).startAnimation(animationOutToLeft)
                }
            }

            //animate the child at index 2 too
            val reflectChild = parent.getChildAt(2)
            reflectChild.visibility = View.VISIBLE
            parent.getChildAt(2).startAnimation(animationOutToLeft)
        }
    }

    fun updateChildrenVisibilitiesBeforeAnimationIn() {
        // Runs before child 2 slides in: the quiz image is hidden again whatever the layout set.
        //Hide the quizz_imageView
        quizz_imageView.visibility = View.GONE
    }

}

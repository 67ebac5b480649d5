/*
 * Base for singleplayer levels whose answer choices are the children of a FlexboxLayout laid out
 * in a row. Subclasses supply the presenter type. showChoices hands the choice list to a
 * FlexboxImagesTask posted on the layout, and taps on children come back through onClick, which
 * forwards them to presenter.onAnswer. The shake, zoom-out and clear helpers find their targets by
 * scanning the layout's current children by id, text or image, so they act on whatever children
 * exist at call time.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.base

import android.view.View
import android.widget.TextView
import app.game.levels.FlexLevelView
import app.game.levels.SingleplayerLevelPresenter
import app.level.ui.FlexboxImagesTask
import app.ui.util.StringResources
import butterknife.BindView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayout
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

abstract class BaseFlexboxLayoutLevelFragment<T : SingleplayerLevelPresenter> : BaseLevelFragment<T>(), FlexLevelView, View.OnClickListener {

    @BindView(R.id.flexboxLayout)
    lateinit var flexboxLayout: FlexboxLayout

    override fun getLayoutResId(): Int =
        R.layout.fragment_flexbox_layout_level

    override fun onViewInflated() {
        // Turns off the base class's clear-on-destroy flag; this class clears its children through
        // clearChildAnimations instead.
        clearAnimationsOnDestroy = false
        flexboxLayout.setFlexDirection(FlexDirection.ROW)
    }

    fun isAnimated(): Boolean {
        return true
    }

    fun shakeButtonById(id: Int) {
        // Every child with a matching id shakes, not just the first.
        for (i in 0 until flexboxLayout.childCount) {
            if (flexboxLayout.getChildAt(i).id == id) {
                animateInfiniteShake(flexboxLayout.getChildAt(i), 250)
            }
        }
    }

    override fun clearChildAnimations() {
        super.clearChildAnimations()
        for (i in 0 until flexboxLayout.childCount) {
            val view = flexboxLayout.getChildAt(i)
            clearAnimation(view)
        }
    }

    fun zoomOutText(text: String) {
        for (i in 0 until flexboxLayout.childCount) {
            val view = flexboxLayout.getChildAt(i)
            if (view is TextView && (view as TextView).getText() == text) {
                animateZoomOut(view)
            }
        }
    }

    fun getDefaultText(): String {
        return StringResources.getString(R.string.text_actually)
    }

    fun showChoices(choises: ArrayList<*>, shakeIndex1: Int, guessIndex: Int) {
        val viewsAmount = choises.size

        // The list is cast to ArrayList<Int> without a check, and the task gets this fragment and
        // the starting value 0.
        val resizeFlexLayoutTask = FlexboxImagesTask(this, choises as ArrayList<Int>, 0)

        // Posting queues the task on the layout's UI-thread message queue, so it runs after the
        // current call returns rather than immediately.
        flexboxLayout.post(resizeFlexLayoutTask)
    }

    fun zoomOutImage(imageId: Int) {
        for (i in 0 until flexboxLayout.childCount) {
            val view = flexboxLayout.getChildAt(i)
            if (view is RImageView && (view as RImageView).backgroundImage == imageId) {
                animateZoomOut(view)
            }
        }
    }

    override fun zoomOutById(id: Int) {
        for (i in 0 until flexboxLayout.childCount) {
            if (flexboxLayout.getChildAt(i).id == id) {
                val view = flexboxLayout.getChildAt(i)
                animateZoomOut(view)
            }
        }
    }

    fun onImageChosen(imageId: Int) {
        zoomOutImage(imageId)
    }

    fun onChoicesUpdated(choices: ArrayList<*>) {}

    /**
     * Text children answer with DEFAULT_INDEX and their text, and RImageView children answer with
     * their backgroundImage and an empty string; both pass the tapped view's id. Any other view,
     * or null, is ignored.
     */
    override fun onClick(v: View?) {
        if (v is TextView) {
            val text = v.getText().toString()
            presenter.onAnswer(DEFAULT_INDEX, v.id, text)
        } else {
            if (v is RImageView) {
                val backgroundImage = v.backgroundImage
                presenter.onAnswer(backgroundImage, v.id, "")
            }
        }
    }

    companion object {

        private val DEFAULT_INDEX = 0
    }
}

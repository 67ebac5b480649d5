/*
 * Runs a grid-search round. A tap compares the tag of the tapped cell with the presenter's
 * winningTag and reports a correct answer on a match. On a miss, it reaches each cell's image
 * through the first child of the cell's container, recolours the images that share the tapped tag
 * and then those with the winning tag, and only then reports the wrong answer. The members at the
 * end give the presenter the grid, the animated prompt and the selectable background under the
 * names it uses.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup

import androidx.gridlayout.widget.GridLayout

import butterknife.BindView

import app.ui.util.StringResources
import app.ui.util.ThemeResources

import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

import app.accuracy.GridSearchLevel
import app.game.base2.LevelView

import app.game.levels2.GridBuilder

import throttle.ClickThrottle

class AccuracyLevel20Fragment_12 : BaseLevelFragment<GridSearchLevel>(), LevelView, View.OnClickListener {

    @BindView(2131296805) lateinit var gridLayout: GridLayout

    override fun getLayoutResId(): Int
        = 2131492938

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun getLevelId() = 20

    fun getCategoryTitle(): String {
        return StringResources.getString(2131820917)
    }

    override fun injectDependencies() {
        presenter = GridSearchLevel(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    override fun onClick(v: View?) {
        // tag is Any?, so an untagged view gives the string "null" here rather than throwing.
        val tag = v!!.tag.toString()
        val presenter = presenter

        // Nothing below runs while the round is not playable or when ClickThrottle.canClick(300L)
        // refuses the tap.
        if (!presenter.isPlayable() || !ClickThrottle.canClick(300L)) return

        presenter.observeCoins()
        presenter.observeProfile()

        val flagKey = presenter.winningTag
        // The comparison is between strings, so it matches only when winningTag equals the tag's
        // toString.
        if (flagKey == tag) {
            presenter.onCorrectAnswer()
            return
        } else {
            // each grid cell wraps its image in a container view
            for (i in 0 until (presenter.view as AccuracyLevel20Fragment_12).gridLayout.childCount) {
                val vg = (presenter.view as AccuracyLevel20Fragment_12).gridLayout.getChildAt(i) as ViewGroup
                // Only the first child of each container is checked. A container with no children
                // returns null here, and the cast throws.
                val imageView = vg.getChildAt(0) as SquareImageView
                if (tag == imageView.tag) GridBuilder.setTileColor(imageView, ThemeResources.colorTextSecondary)
            }

            for (i in 0 until (presenter.view as AccuracyLevel20Fragment_12).gridLayout.childCount) {
                val vg = (presenter.view as AccuracyLevel20Fragment_12).gridLayout.getChildAt(i) as ViewGroup
                val imageView = vg.getChildAt(0) as SquareImageView
                // The tapped tag differs from winningTag on this path, so the two loops colour
                // different images.
                if (flagKey == imageView.tag) GridBuilder.setTileColor(imageView, ThemeResources.colorCardFront)
            }

            // The wrong answer is reported only after both loops, so the coloured tiles are
            // already showing when the presenter reacts.
            presenter.onWrongAnswer()
        }
    }



    // The names the presenter uses for the grid, the prompt and the tile background.
    val choicesGridLayout get() = gridLayout
    fun setAskText(text: String) = animateAskTitle(text)
    fun createSquareBackground() = getSelectableBackground()
}

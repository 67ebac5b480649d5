/*
 * Runs a card grid level driven by a TileQueueLevel presenter, which gets its data source from the
 * overridable createChoiceGenerator. layoutCards builds one ConstraintLayout card per cell, each
 * wrapping a square image. updateGrid then narrows each image by a percentage, tags each card with
 * its state and hides cards whose state is 0. Taps send the tag back to the presenter. The shake
 * methods pick target cards by tag, or by view id when targetPackage is non-zero.
 */
package app.levels2

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.accuracy.TileQueueLevel
import app.accuracy.TileQueueLevelView
import app.game.levels.LevelDataSource
import app.level.ui.ShakeAnimationTask
import net.selvovex.entities.levels.RPairDouble
import app.level.ui.CardGridLevelFragment
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView

open class GridLevelFragment : CardGridLevelFragment<TileQueueLevel>(), TileQueueLevelView, View.OnClickListener {

    /**
     * Layout, dependencies, text and grid handling are final; subclasses can vary only the level
     * id and the generator.
     */
    final override fun getLayoutResId(): Int = R.layout.fragment_level_45

    override fun getLevelId(): Int = 45

    final override fun injectDependencies() {
        presenter = TileQueueLevel(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, createChoiceGenerator())
    }

    open fun createChoiceGenerator(): LevelDataSource = Level4Generator()

    final override fun getDefaultText(): String = StringResources.getString(R.string.findcolor)

    final override fun updateGrid(rows: Int, columns: Int, choices: List<*>) {
        // The cast is unchecked, so a wrongly typed element fails only when its fields are read
        // below.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val choices = choices as List<RPairDouble<Int, Int>>
        layoutCards(rows, columns)
        // Choices are read by child index, so the list needs at least as many entries as the grid
        // has cards.
        for (i in 0 until gridLayout.childCount) {
            val card = gridLayout.getChildAt(i)
            card.setOnClickListener(this)
            val child = (card as ViewGroup).getChildAt(0)
            val lp = child.layoutParams as ConstraintLayout.LayoutParams
            // The second value is the percentage of width removed: 20 leaves the image at 80% of
            // the card, 0 leaves it at full width.
            lp.matchConstraintPercentWidth = 1 - (choices[i].second / 100f)
            card.requestLayout()
            card.invalidate()
            // The tag holds the state as a string; onClick parses it back to an Int, and
            // isCardTarget compares it with attempts.toString().
            card.tag = choices[i].first.toString()
            val state = choices[i].first
            // A state of 0 makes the card INVISIBLE, so it keeps its grid slot and stays out of
            // shakeMatchingCards.
            if (state != INITIAL_VALUE) {
                card.visibility = View.VISIBLE
            } else {
                card.visibility = View.INVISIBLE
            }
        }
    }

    final override fun onClick(v: View) {
        // Tags that are not numbers are ignored
        try {
            // The catch also covers the presenter call, so any exception thrown inside
            // onTileTapped is swallowed too.
            presenter.onTileTapped(v.tag.toString().toInt(), 0, v.id)
        } catch (e: Throwable) {
        }
    }

    final override fun shakeMatchingCards(attempts: Int, rewardInDollars: Int, targetPackage: Int) {
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            // Only visible targets shake here; shakeCards below skips the visibility check and
            // includes hidden cards.
            if (isCardTarget(attempts, rewardInDollars, targetPackage, view) && view.visibility == View.VISIBLE) {
                // Posting defers the shake to the view's message queue instead of starting it
                // during this loop.
                view.post { view.shakeMatching(1) }
            }
        }
    }

    final override fun shakeCards(attempts: Int, rewardInDollars: Int, targetPackage: Int) {
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            if (isCardTarget(attempts, rewardInDollars, targetPackage, view)) {
                view.post { view.shakeMatching(2) }
            }
        }
    }

    final override fun isCardTarget(attempts: Int, rewardInDollars: Int, targetPackage: Int, view: View): Boolean {
        // With targetPackage 0, cards match by tag: attempts 3 matches every card tagged "3".
        // Otherwise only the card whose id equals targetPackage matches.
        return if (targetPackage == 0) {
            view.tag == attempts.toString()
        } else {
            view.id == targetPackage
        }
    }

    final override fun layoutCards(rows: Int, columns: Int) {
        // 10 dp in pixels, passed both to the grid configuration and to each card's layout params.
        val height = DimensionUtils.dpToPx(10f)

        GridLayoutHelper.configure(gridLayout, rows, columns, height)

        for (i in 0 until rows * columns) {
            val card = androidx.constraintlayout.widget.ConstraintLayout(gridLayout.context)
            card.layoutParams = GridLayoutHelper.createLayoutParams(height)
            // Generated ids give each card a distinct id, which isCardTarget and onClick use to
            // tell cards apart.
            card.id = View.generateViewId()
            card.isClickable = true

            // MATCH_CONSTRAINT width pinned to all four parent edges lets
            // matchConstraintPercentWidth in updateGrid set the image width.
            val imgParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            imgParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            imgParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            imgParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            imgParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            val image = SquareHeightImageView(gridLayout.context)
            image.setImageResource(R.drawable.cardturningupside)
            card.addView(image, imgParams)
            image.background = getSelectableBorderlessBackground()

            gridLayout.addView(card)
        }
    }

    /** A card's shake: 1 as the base's shakeMatchingCards (visible targets), 2 as its shakeCards. */
    private fun View.shakeMatching(mode: Int) = ShakeAnimationTask(this@GridLevelFragment, this, if (mode == 1) 1 else 0).run()

    companion object {
        // The state value marking an empty, hidden cell.
        private val INITIAL_VALUE = 0
    }
}

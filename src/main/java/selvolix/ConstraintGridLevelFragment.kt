/*
 * Runs multiplayer level 35 as a grid of ConstraintLayout cells. Each cell wraps a fading-circle
 * image whose width is cut by a percentage and whose tag holds a number. buildGrid creates
 * width×height cells, and updateGrid then sets each cell's tag, image width and visibility from a
 * list of pairs. onClick sends the tapped cell's tag and id to QueueGridLevel.checkStep.
 * shakeByIndex and pulseByIndex pick cells through matchesIndex and post AnimationRunnable codes 7
 * and 8 to them.
 */
package selvolix

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.animations.AnimationRunnable
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment as QueueBaseGridLayoutLevelFragment
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.game.base2.LevelView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel35GeneratorImpl
import multiplayer.accuracy.QueueGridLevel
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity

class ConstraintGridLevelFragment : QueueBaseGridLayoutLevelFragment<QueueGridLevel>(), LevelView, View.OnClickListener {
    override fun getLevelId(): Int = 35

    override val defaultText: String
        get() = StringResources.getString(R.string.game_dotty_grid)

    override fun getLayoutResId(): Int = R.layout.level_finding_faces_3

    override fun shakeByIndex(
            index: Int,
            indexFactor: Int,
            indexChoose: Int
    ) {
        // Every matching child is shaken, not just the first, and hidden cells are included.
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            if (matchesIndex(index, indexFactor, indexChoose, view)) {
                view.post(
                        AnimationRunnable(
                                view,
                                7
                        )
                )
            }
        }
    }

    override fun pulseByIndex(
            index: Int,
            indexFactor: Int,
            indexChoose: Int
    ) {
        for (i in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(i)
            // Unlike shaking, pulsing skips invisible cells, which updateGrid hides when their
            // value is 0.
            if (matchesIndex(index, indexFactor, indexChoose, view) && view.visibility == View.VISIBLE) {
                view.post(
                        AnimationRunnable(
                                view,
                                8
                        )
                )
            }
        }
    }

    override fun updateGrid(
            width: Int,
            height: Int,
            choises: List<*>
    ) {
        // The cast is unchecked, so a wrong element type shows up as a ClassCastException only
        // when first or second is read below.
        @Suppress("UNCHECKED_CAST") val choises = choises as List<IntPair<Int, Int>>
        buildGrid(width, height)
        for (i in 0 until gridLayout.childCount) {
            val frameLayout = gridLayout.getChildAt(i)
            frameLayout.setOnClickListener(this)
            val view = frameLayout as ViewGroup
            val params = view
                    .getChildAt(0)
                    .layoutParams as ConstraintLayout.LayoutParams
            // The pair's second value is the percentage taken off full width. For example, 25
            // gives matchConstraintPercentWidth 0.75 and 0 gives full width. Values above 100 make
            // the result negative.
            params.matchConstraintPercentWidth = 1 - (choises[i].second.toFloat() / 100)
            // The layout params were changed in place, so a new layout pass has to be requested
            // for the new width to apply.
            view.requestLayout()
            view.invalidate()
            // The value is stored as a String because matchesIndex compares tags with
            // index.toString() and onClick parses the tag back with toInt.
            view.tag = choises[i].first.toString()
            // A value of 0 marks an empty cell. INVISIBLE keeps its space, so the grid shape stays
            // the same.
            if (choises[i].first != 0)
                view.visibility = View.VISIBLE
            else
                view.visibility = View.INVISIBLE
        }

    }

    override fun matchesIndex(
            index: Int,
            indexFactor: Int,
            indexChoose: Int,
            view: View
    ): Boolean {
        // A non-zero indexChoose matches only the cell with that view id. Otherwise cells match by
        // tag, so index 4 matches every cell tagged "4".
        return if (indexChoose != 0)
            view.id == indexChoose
        else
            view.tag == (index).toString()
    }

    override fun injectDependencies() {
        // Needs the same activity contract as other multiplayer fragments: a
        // MultiplayerLevelActivity with a non-null dataStore that also implements
        // MultiplayerApiObserver.
        presenter = QueueGridLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                MultiplayerAccuracyLevel35GeneratorImpl(),
                (activity as MultiplayerLevelActivity).dataStore!!,
                activity as MultiplayerApiObserver
        )
    }

    override fun buildGrid(
            width: Int,
            height: Int
    ) {
        var imageView: SquareHeightImageView
        var layoutParams: ViewGroup.LayoutParams
        // The same 10 dp margin goes to both setupGrid and each cell's layout params.
        val margin = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, width, height, margin)
        val stepsLimit = width * height
        for (i in 0 until stepsLimit) {
            val frameLayout = ConstraintLayout(gridLayout.context)
            layoutParams = GridLayoutHelper.createLayoutParams(margin)
            frameLayout.layoutParams = layoutParams
            // Generated ids make each cell unique, so an id passed as indexChoose selects exactly
            // one cell.
            frameLayout.id = View.generateViewId()
            frameLayout.isClickable = true
            // A width of 0 with left and right parent constraints makes the image's width follow
            // matchConstraintPercentWidth from updateGrid. Constraints on all four sides keep it
            // centred.
            val constraintLP = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            constraintLP.leftToLeft = ConstraintSet.PARENT_ID
            constraintLP.rightToRight = ConstraintSet.PARENT_ID
            constraintLP.topToTop = ConstraintSet.PARENT_ID
            constraintLP.bottomToBottom = ConstraintSet.PARENT_ID
            imageView = SquareHeightImageView(gridLayout.context)
            imageView.setImageResource(R.drawable.fading_circle)
            frameLayout.addView(imageView, constraintLP)

            imageView.background = getSelectableBorderlessBackground()
            gridLayout.addView(frameLayout)
        }

    }

    override fun onClick(v: View) {
        val indexFactor = v.tag
        var index: Int
        try {
            // checkStep gets 0 as indexFactor and the cell id as indexChoose, so later matching
            // works by id. The catch swallows everything, including a cell whose null tag becomes
            // "null" and fails to parse, and any exception thrown by checkStep itself.
            index = indexFactor.toString().toInt()
            presenter.checkStep(index, 0, v.id)
        } catch (e: Throwable) {
        }

    }
}

/*
 * Runs a sequence-memory level on a grid of tiles built at run time. setGridSize creates rows ×
 * columns cells. Each cell is a FrameLayout whose child 0 is the tile image, whose child 1 is a
 * centered number label, and whose tag is its index. The other methods reach tiles by these child
 * positions and tags. The presenter flashes tiles through flashTile, which is gated by
 * currentStep. setRoundNumber sets that step and stopFlashing advances it. Taps report the cell's
 * tag to the presenter, and reveal, reset, sequence and marking calls change the images, labels
 * and animations of single cells.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import app.memory.levels.DispatchRunnable
import app.memory.levels.MemoryLevel34FlipRunnable
import app.memory.levels.LargeLevelSetProvider
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import app.ui.util.StringResources
import app.ui.util.GridLayoutHelper
import app.ui.util.DimensionUtils
import app.ui.util.ThemeResources
import app.ui.util.FontUtils
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels2.MemorySequenceLevel
import app.game.levels2.MemoryLevel27View

class MemoryLevel34Fragment : BaseLevelFragment<MemorySequenceLevel>(), MemoryLevel27View,
    View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    /**
     * Back and front drawables are exposed as plain fields, so Java code holding this fragment can
     * read them without getters.
     */
    @JvmField val backImageRes = R.drawable.numbersmemory_bg
    @JvmField val frontImageRes = R.drawable.numbersmemory_tile

    /**
     * The animation generation counter. flashTile only acts when its animationIndex equals this
     * value.
     */
    @JvmField var currentStep: Int = 0

    override fun getLevelId(): Int = 634


    override fun injectDependencies() {
        presenter = MemorySequenceLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, LargeLevelSetProvider())
    }

    override fun onViewInflated() {
        // Turns off the base class's clearing of animations on destroy for this level.
        clearAnimationsOnDestroy = false
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_game_memory_cards
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.instructions_tap_the_followig)
    }

    /**
     * Clears the fragment-wide animations first, then each cell's own animation, so pulses or
     * shakes started on single cells also stop.
     */
    override fun clearTiles() {
        clearAnimations()
        for (i in 0 until gridLayout.childCount) {
            val childView = gridLayout.getChildAt(i)
            clearAnimation(childView)
        }
    }

    override fun setGridSize(rows: Int, columns: Int) {
        // Sizes are converted from dp to pixels once. The text size is later set with
        // COMPLEX_UNIT_PX, so it is not scaled a second time.
        val padding = DimensionUtils.dpToPx(10f)
        val textSize = DimensionUtils.dpToPx(20f).toFloat()

        GridLayoutHelper.setupGrid(gridLayout, rows, columns, padding)

        // Example: rows 3 and columns 4 give 12 cells, tagged 0 through 11 in the order they are
        // added to the grid.
        val elements = rows * columns

        for (i in 0 until elements) {

            val cellLayout = FrameLayout(gridLayout.context)
            cellLayout.layoutParams = GridLayoutHelper.cellLayoutParams(padding)
            cellLayout.id = View.generateViewId()
            cellLayout.setOnClickListener(this)
            cellLayout.isClickable = true
            cellLayout.background = getSelectableBackground()
            // The tag is the cell index that onClick sends to the presenter, so it must match the
            // child position used by getChildAt elsewhere.
            cellLayout.tag = i

            val frontImageView = SquareHeightImageView(gridLayout.context)
            val frontImageParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            frontImageParams.gravity = Gravity.CENTER
            frontImageView.layoutParams = frontImageParams
            frontImageView.setImageResource(backImageRes)

            // The image must be added before the label. Other methods cast child 0 to ImageView
            // and child 1 to TextView.
            cellLayout.addView(frontImageView)

            val textView = TextView(gridLayout.context)
            val textParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            textParams.gravity = Gravity.CENTER
            textView.layoutParams = textParams
            textView.setTextColor(ThemeResources.colorStar)
            textView.gravity = Gravity.CENTER
            textView.typeface = FontUtils.getTypeface()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            cellLayout.addView(textView)

            gridLayout.addView(cellLayout)
        }
    }

    override fun hideTiles() {
        animateAskText(R.string.sequence_memory_win)
    }

    override fun enableTiles() {
        animateAskText(R.string.sequence_memory_fail)
    }

    /**
     * A delay of zero or less swaps in the front image at once. A positive delay posts a
     * DispatchRunnable on the image view, with this fragment passed in, to run after that many
     * milliseconds.
     */
    override fun revealTile(position: Int, delay: Long) {
        val cellLayout = gridLayout.getChildAt(position) as FrameLayout
        val frontImageView = cellLayout.getChildAt(0) as ImageView
        if (delay <= 0) {
            frontImageView.setImageResource(frontImageRes)
        } else {
            frontImageView.postDelayed(
                DispatchRunnable(
                    3,
                    frontImageView,
                    this
                ), delay)
        }
    }

    /**
     * Every cell goes back to the back image with an empty label, undoing both revealTile and
     * showSequence.
     */
    override fun resetBoard() {
        for (i in 0 until gridLayout.childCount) {
            val cell = gridLayout.getChildAt(i) as FrameLayout
            val frontImageView = cell.getChildAt(0) as ImageView
            val textView = cell.getChildAt(1) as TextView

            frontImageView.setImageResource(backImageRes)
            // Clears the order numbers written by showSequence.
            textView.text = ""
        }
    }

    override fun setRoundNumber(tag: Int) {
        this.currentStep = tag
    }

    override fun stopFlashing() {
        // Advancing the counter makes any later flashTile call that still carries the old
        // animationIndex return without posting.
        currentStep++
    }

    /**
     * Labels are 1-based in list order. Example: cards [5, 2] put "1" on cell 5 and "2" on cell 2,
     * and both cells start an endless pulse.
     */
    override fun showSequence(cards: List<Int>) {
        for ((index, value) in cards.withIndex()) {
            val position = index + 1
            val cell = gridLayout.getChildAt(value) as FrameLayout
            val frontImageView = cell.getChildAt(0) as ImageView
            val textView = cell.getChildAt(1) as TextView
            textView.text = position.toString()

            animateInfiniteBigPulse(cell)
        }
    }

    override fun markExpectedTile(value: Int) {
        val cell = gridLayout.getChildAt(value)
        animateInfiniteBigPulse(cell)
    }

    override fun markWrongTile(position: Int) {
        val cell = gridLayout.getChildAt(position)
        animateInfiniteShake(cell, 0L)
    }

    override fun flashTile(animationIndex: Int, position: Int, delay: Long, speed: Long) {
        val cell = gridLayout.getChildAt(position) as FrameLayout
        val frontImageView = cell.getChildAt(0) as ImageView

        // The check comes after the cell lookup but before posting, so a stale call does nothing
        // visible. The runnable gets the index, view, speed and position and is posted with the
        // given delay.
        if (currentStep != animationIndex) return

        frontImageView.postDelayed(
            MemoryLevel34FlipRunnable(
                this,
                animationIndex,
                frontImageView,
                speed,
                position,
                0
            ), delay
        )
    }

    override fun onClick(v: View) {
        // Relies on every clickable cell carrying an Int tag, which setGridSize sets.
        presenter.onUserTap(v.tag as Int)
    }
}

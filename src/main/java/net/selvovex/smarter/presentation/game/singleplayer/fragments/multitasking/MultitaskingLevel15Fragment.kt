/*
 * Runs a level in which five columns of generated balloon views move vertically inside
 * touch-blocked containers. showCells builds the columns from the presenter's image lists and
 * registers a LayoutHeightListener per column index 0 to 4. The animateColumn methods then move
 * each column, chaining ColumnAnimationTask end actions, while resetGrid starts a chain and
 * clearMarks stops it. Taps are reported to the presenter with the balloon's generated id and
 * background resource. Results come back as markCell, showWrongCell and highlightSequence, which
 * find balloons by id or by background resource across all five columns.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import butterknife.BindView
import multitasking.BalloonAnimationTask2
import multitasking.ColumnAnimationTask
import multitasking.LayoutHeightListener
import multitasking.LevelDataProvider
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.levels3.TapSequenceLevel
import app.game.levels3.GridView as TapSequenceView
import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import app.ui.util.DimensionUtils
import app.ui.util.StringResources

class MultitaskingLevel15Fragment : BaseLevelFragment<TapSequenceLevel>(), TapSequenceView, View.OnClickListener {
    companion object {
        /**
         * Checks every child instead of stopping at the first match. Because populateColumn gives
         * each balloon an id from View.generateViewId, at most one child matches. The click
         * listener is removed before the animation, so the balloon cannot be tapped again.
         */
        fun resetBalloonById(balloonId: Int, column: LinearLayout) {
            for (i in 0 until column.childCount) {
                if (column.getChildAt(i).id == balloonId) {
                    val balloon = column.getChildAt(i) as Multitasking14BalloonLayout
                    balloon.setOnClickListener(null)
                    balloon.startBalloonAnimation()
                }
            }
        }
    }

    @BindView(2131297161) lateinit var scrollView1: View
    @BindView(2131297162) lateinit var scrollView2: View
    @BindView(2131297163) lateinit var scrollView3: View
    @BindView(2131297164) lateinit var scrollView4: View
    @BindView(2131297165) lateinit var scrollView5: View

    @BindView(2131296658) lateinit var column1: LinearLayout
    @BindView(2131296659) lateinit var column2: LinearLayout
    @BindView(2131296660) lateinit var column3: LinearLayout
    @BindView(2131296661) lateinit var column4: LinearLayout
    @BindView(2131296662) lateinit var column5: LinearLayout

    /**
     * The five offsets are plain JVM fields and start at 0. This class never assigns them, and
     * only offset1, offset3 and offset5 are read, as negated target y values in animateColumn1, 3
     * and 5.
     */
    @JvmField
    var offset1 = 0f
    @JvmField
    var offset2 = 0f
    @JvmField
    var offset3 = 0f
    @JvmField
    var offset4 = 0f
    @JvmField
    var offset5 = 0f

    /**
     * Set in onClick before the presenter is told, so markCell can usually reach the tapped
     * balloon without scanning.
     */
    var selectedBalloon: Multitasking14BalloonLayout? = null

    fun getColumnCount(): Int {
        return 4
    }

    override val gridSize: Int
        get() = getColumnCount()

    override fun clearChildAnimations() = clearAnimations()

    override fun getLayoutResId(): Int {
        return 2131493107
    }

    /**
     * The id is searched in all five columns because the caller passes only the id, not the
     * column.
     */
    override fun showWrongCell(balloonId: Int) {
        shakeBalloonsInColumn(balloonId, column1)
        shakeBalloonsInColumn(balloonId, column2)
        shakeBalloonsInColumn(balloonId, column3)
        shakeBalloonsInColumn(balloonId, column4)
        shakeBalloonsInColumn(balloonId, column5)
    }

    /**
     * If selectedBalloon is null, null?.id compares unequal to balloonId, so the scan branch runs.
     * The fast path and resetBalloonById do the same thing: drop the listener, then start the
     * balloon animation.
     */
    override fun markCell(balloonId: Int) {
        if (selectedBalloon?.id == balloonId) {
            selectedBalloon!!.setOnClickListener(null)
            selectedBalloon?.startBalloonAnimation()
        } else {
            resetBalloonById(balloonId, column1)
            resetBalloonById(balloonId, column2)
            resetBalloonById(balloonId, column3)
            resetBalloonById(balloonId, column4)
            resetBalloonById(balloonId, column5)
        }
    }

    /**
     * The cast of every child holds only because populateColumn fills columns with
     * Multitasking14BalloonLayout views alone. Any other child would throw here.
     */
    fun shakeBalloonsInColumn(balloonId: Int, column: LinearLayout) {
        for (i in 0 until column.childCount) {
            val balloon = column.getChildAt(i) as Multitasking14BalloonLayout
            if (balloon.id == balloonId) {
                balloon.post(BalloonAnimationTask2(this, balloon, 1))
            }
        }
    }

    override fun highlightSequence(images: ArrayList<Int>) {
        highlightBalloonsInColumn(images, column1)
        highlightBalloonsInColumn(images, column2)
        highlightBalloonsInColumn(images, column3)
        highlightBalloonsInColumn(images, column4)
        highlightBalloonsInColumn(images, column5)
    }

    /**
     * Matches on background resource rather than view id. Every balloon whose image is in the list
     * is highlighted, including several balloons with the same image in one column.
     */
    fun highlightBalloonsInColumn(balloonIds: ArrayList<Int>, column: LinearLayout) {
        for (i in 0 until column.childCount) {
            val balloon = column.getChildAt(i) as Multitasking14BalloonLayout
            if (balloonIds.contains(balloon.backgroundResource)) {
                balloon.post(BalloonAnimationTask2(this, balloon, 0))
            }
        }
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(2131820928)
    }

    override fun getLevelId(): Int {
        return 215
    }

    override fun injectDependencies() {
        setPresenter(TapSequenceLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, LevelDataProvider()))
    }

    /**
     * Requires at least five inner lists, and the cast throws unless the presenter passes an
     * ArrayList. The layout listeners are added after the columns are filled, so they see the new
     * children. Each listener gets its column's index from 0 to 4.
     */
    override fun showCells(images: List<List<Int>>) {
        val list = images as ArrayList<List<Int>>
        populateColumn(column1, list[0])
        populateColumn(column2, list[1])
        populateColumn(column3, list[2])
        populateColumn(column4, list[3])
        populateColumn(column5, list[4])

        column1.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightListener(this, 0))
        column2.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightListener(this, 1))
        column3.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightListener(this, 2))
        column4.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightListener(this, 3))
        column5.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightListener(this, 4))
    }

    /**
     * super runs first, then clearAnimation is applied to every balloon in all five columns.
     */
    override fun clearAnimations() {
        super.clearAnimations()
        for (i in 0 until column1.childCount) {
            val balloon = column1.getChildAt(i)
            clearAnimation(balloon)
        }
        for (i in 0 until column2.childCount) {
            val balloon = column2.getChildAt(i)
            clearAnimation(balloon)
        }
        for (i in 0 until column3.childCount) {
            val balloon = column3.getChildAt(i)
            clearAnimation(balloon)
        }
        for (i in 0 until column4.childCount) {
            val balloon = column4.getChildAt(i)
            clearAnimation(balloon)
        }
        for (i in 0 until column5.childCount) {
            val balloon = column5.getChildAt(i)
            clearAnimation(balloon)
        }
    }

    /**
     * Old balloons are removed first, so calling this again replaces a column rather than
     * appending to it. Each image id becomes one full-width balloon with a 2 dp margin on every
     * side, a fresh generated id and that image as its background, which onClick and
     * highlightBalloonsInColumn later read back.
     */
    fun populateColumn(column: LinearLayout, images: List<Int>) {
        val margin = DimensionUtils.dpToPx(2f)

        column.removeAllViews()
        column.clipToPadding = false
        column.isClickable = false
        column.isFocusable = false

        for (i in images.indices) {
            val balloon = Multitasking14BalloonLayout(column.context)
            balloon.setOnClickListener(this)

            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.leftMargin = margin
            lp.rightMargin = margin
            lp.topMargin = margin
            lp.bottomMargin = margin

            balloon.layoutParams = lp
            balloon.id = View.generateViewId()
            balloon.isClickable = true
            balloon.setBackgroundResource(images[i])

            column.addView(balloon)
        }
    }

    /**
     * The touch listeners return true, so these containers consume the touches they receive and
     * user drags do not scroll them. Columns move only through the animateColumn methods.
     */
    override fun onViewInflated() {
        clearAnimationsOnDestroy = false

        scrollView1.setOnTouchListener { v, event -> true }
        scrollView2.setOnTouchListener { v, event -> true }
        scrollView3.setOnTouchListener { v, event -> true }
        scrollView4.setOnTouchListener { v, event -> true }
        scrollView5.setOnTouchListener { v, event -> true }
    }

    /**
     * Taps are ignored while the presenter is paused, and so are views that are not balloons.
     */
    override fun onClick(v: View) {
        if (v is Multitasking14BalloonLayout && !presenter.isPaused) {
            selectedBalloon = v
            presenter.onCellTapped(v.id, v.backgroundResource)
        }
    }

    /**
     * Nothing is posted when inflatedView is null.
     */
    override fun resetGrid() {
        inflatedView?.post(ColumnAnimationTask(this, 0))
    }

    /**
     * Each column's y is saved before cancelling and written back afterwards, so the column
     * freezes where it is. Removing the listener and cancelling keeps the pending
     * ColumnAnimationTask end action from running, which stops the chain.
     */
    override fun clearMarks() {
        var position = column1.y
        column1.clearAnimation()
        column1.animate().setListener(null).cancel()
        column1.y = position
        column1.invalidate()

        position = column2.y
        column2.clearAnimation()
        column2.animate().setListener(null).cancel()
        column2.y = position
        column2.invalidate()

        position = column3.y
        column3.clearAnimation()
        column3.animate().setListener(null).cancel()
        column3.y = position
        column3.invalidate()

        position = column4.y
        column4.clearAnimation()
        column4.animate().setListener(null).cancel()
        column4.y = position
        column4.invalidate()

        position = column5.y
        column5.clearAnimation()
        column5.animate().setListener(null).cancel()
        column5.y = position
        column5.invalidate()
    }

    /**
     * Odd columns move up to -offset, while even ones (animateColumn2 and 4) move down to their
     * container's height. For example, an offset1 of 600 sends column1 to y = -600. The linear
     * interpolator keeps the speed constant over the given duration.
     */
    fun animateColumn1(delay: Long, duration: Long) {
        column1.animate().setStartDelay(delay).y(-offset1).setInterpolator(LinearInterpolator()).withEndAction(ColumnAnimationTask(this, 5)).setDuration(duration).start()
    }

    fun animateColumn2(delay: Long, duration: Long) {
        column2.animate().setStartDelay(delay).y(scrollView2.height.toFloat()).setInterpolator(LinearInterpolator()).withEndAction(ColumnAnimationTask(this, 3)).setDuration(duration).start()
    }

    fun animateColumn3(delay: Long, duration: Long) {
        column3.animate().setStartDelay(delay).y(-offset3).setInterpolator(LinearInterpolator()).withEndAction(ColumnAnimationTask(this, 2)).setDuration(duration).start()
    }

    fun animateColumn4(delay: Long, duration: Long) {
        column4.animate().setStartDelay(delay).y(scrollView4.height.toFloat()).setInterpolator(LinearInterpolator()).withEndAction(ColumnAnimationTask(this, 1)).setDuration(duration).start()
    }

    fun animateColumn5(delay: Long, duration: Long) {
        column5.animate().setStartDelay(delay).y(-offset5).setInterpolator(LinearInterpolator()).withEndAction(ColumnAnimationTask(this, 4)).setDuration(duration).start()
    }
}

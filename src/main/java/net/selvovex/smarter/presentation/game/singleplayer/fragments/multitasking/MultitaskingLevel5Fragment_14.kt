/*
 * Runs a balloon level in three scrolling columns. showCells fills each column with balloons from
 * the presenter's drawable lists and registers layout listeners. The scroll methods move columns 1
 * and 3 up and column 2 down at constant speed, each handing off to a Level5ColumnTask when it
 * finishes. A tap stores the balloon as selectedBalloon and reports its id and background to
 * presenter.onCellTapped; markCell, showWrongCell and highlightSequence then find balloons by id
 * or drawable and animate them. Durations and the round count are open to subclasses.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import app.game.levels3.GridView
import app.game.levels3.TapSequenceLevel
import app.ui.util.DimensionUtils
import app.ui.util.StringResources
import butterknife.BindView
import multitasking.BalloonAnimationTask
import multitasking.ColumnLayoutListener
import multitasking.Level5ColumnTask
import multitasking.ScrollTouchListener
import multitasking.ShapeRoundProvider
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

open class MultitaskingLevel5Fragment_14 : BaseLevelFragment<TapSequenceLevel>(), GridView, View.OnClickListener {

    companion object {
        val defaultIndex = 0

        /**
         * Every child must be a Multitasking14BalloonLayout or the cast throws. Each match loses
         * its click listener before animating, so it cannot be tapped again. populateColumn gives
         * each balloon its own generated id.
         */
        @JvmStatic
        fun clearBalloonsById(id : Int, layout : LinearLayout) {

            (0..(layout.childCount - 1))
                    .filter { layout.getChildAt(it).id == id }
                    .forEach {
                        val balloon = (layout.getChildAt(it) as Multitasking14BalloonLayout)
                        balloon.setOnClickListener(null)
                        balloon.startBalloonAnimation()
                    }
        }
    }

    final override fun getLayoutResId(): Int
        = R.layout.multitasking_level5_layout_14

    /**
     * Set by onClick just before the presenter is told, so markCell can animate the tapped balloon
     * without searching the columns. It stays null until the first tap.
     */
    var selectedBalloon : Multitasking14BalloonLayout? = null

    @BindView(R.id.scrollView1)
    internal lateinit var scrollView1 : View
    @BindView(R.id.scrollView2)
    internal lateinit var scrollView2 : View
    @BindView(R.id.scrollView3)
    internal lateinit var scrollView3 : View
    @BindView(R.id.column1)
    internal lateinit var column1 : LinearLayout
    @BindView(R.id.column2)
    internal lateinit var column2 : LinearLayout
    @BindView(R.id.column3)
    internal lateinit var column3 : LinearLayout

    /**
     * column1Distance and column3Distance set where the upward scrolls end, at y = -distance.
     * While they are 0, those scrolls end at y 0.
     */
    var column1Distance = 0f
    var column2Distance = 0f
    var column3Distance = 0f


    /**
     * Each duration property just returns its column's getter, so a subclass can override either
     * one. By default column 3 has the shortest time at 9000 ms and column 2 the longest at 11000
     * ms.
     */
    open val column1Duration : Long
        get() = getColumn1MinAnimationTime()
    /** The column's base travel time (net getColumnNMinAnimationTime); levels 17/18 vary it per round. */
    open fun getColumn1MinAnimationTime(): Long = 10000
    open val column2Duration : Long
        get() = getColumn2MinAnimationTime()
    /** The column's base travel time (net getColumnNMinAnimationTime); levels 17/18 vary it per round. */
    open fun getColumn2MinAnimationTime(): Long = 11000
    open val column3Duration : Long
        get() = getColumn3MinAnimationTime()
    /** The column's base travel time (net getColumnNMinAnimationTime); levels 17/18 vary it per round. */
    open fun getColumn3MinAnimationTime(): Long = 9000

    override fun getLevelId(): Int
        = 205

    override fun getLevelTitle(): String
        = StringResources.getString(R.string.level_5_titlex)

    override fun injectDependencies() {
        presenter = TapSequenceLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, ShapeRoundProvider())
    }

    final override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        scrollView1.setOnTouchListener(ScrollTouchListener(1))
        scrollView2.setOnTouchListener(ScrollTouchListener(1))
        scrollView3.setOnTouchListener(ScrollTouchListener(1))
    }

    /**
     * Needs at least three lists, one per column, in column order. The layout listeners are added
     * after the columns are refilled, so the layout pass that measures the new balloons triggers
     * them, tagged 0, 1 and 2.
     */
    final override fun showCells(drawables: List<List<Int>>) {
        populateColumn(column1, drawables[0] as MutableList<Any>)
        populateColumn(column2, drawables[1] as MutableList<Any>)
        populateColumn(column3, drawables[2] as MutableList<Any>)

        column1.viewTreeObserver.addOnGlobalLayoutListener(ColumnLayoutListener(this, 0))
        column2.viewTreeObserver.addOnGlobalLayoutListener(ColumnLayoutListener(this, 1))
        column3.viewTreeObserver.addOnGlobalLayoutListener(ColumnLayoutListener(this, 2))
    }

    fun populateColumn(column : LinearLayout, drawables : MutableList<Any>) {
        // 10 dp converted to pixels, used as the margin on all four sides of each balloon.
        val px = DimensionUtils.dpToPx(10f)
        // Old balloons are removed first, so refilling a column replaces its contents. An empty
        // list leaves the column empty, since the range 0..-1 has no elements.
        column.removeAllViews()
        column.clipToPadding = false
        // The column itself takes no taps, leaving them to the balloons.
        column.isClickable = false
        column.isFocusable = false

        for(index in 0..(drawables.size - 1)) {
            val view = Multitasking14BalloonLayout(column.context)
            view.setOnClickListener(this)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = px
            params.bottomMargin = px
            params.leftMargin = px
            params.rightMargin = px
            view.layoutParams = params
            // This fresh id is what markCell, showWrongCell and clearBalloonsById search for.
            view.id = View.generateViewId()
            view.isClickable = true
            // Each entry must be an Int drawable resource id, or the cast throws.
            // dropBalloonsByImage later matches balloons by this background resource.
            view.setBackgroundResource(drawables[index] as Int)
            column.addView(view)
        }

    }

    /**
     * Every balloon in any column whose background appears in the list gets an animation task.
     */
    final override fun highlightSequence(drawables: ArrayList<Int>) {
        dropBalloonsByImage(drawables, column1)
        dropBalloonsByImage(drawables, column2)
        dropBalloonsByImage(drawables, column3)
    }

    /**
     * The task is posted to the balloon's own queue rather than run now. dropBalloonsById uses the
     * same task class with a different last argument.
     */
    fun dropBalloonsByImage(drawables: ArrayList<*>, column : LinearLayout) {
        (0..(column.childCount - 1)).mapNotNull { column.getChildAt(it) as Multitasking14BalloonLayout }
                .filter { drawables.contains(it.backgroundResource) }
                .forEach { it.post(BalloonAnimationTask(this, it, 0)) }
    }

    final override fun clearAnimations() {
        // Runs base clean-up first, then passes each balloon of every column through
        // clearAnimation.
        super.clearAnimations()
        (0..(column1.childCount - 1)).map { column1.getChildAt(it) }
                .forEach { clearAnimation(it) }

        (0..(column2.childCount - 1)).map { column2.getChildAt(it) }
                .forEach { clearAnimation(it) }

        (0..(column3.childCount - 1)).map { column3.getChildAt(it) }
                .forEach { clearAnimation(it) }
    }

    /**
     * Gives four rounds normally and two when isInSavedState() is true; gridSize reports this
     * value.
     */
    open fun getTotalRounds(): Int {
        return if(isInSavedState()) 2 else 4
    }

    final override val gridSize: Int
        get() = getTotalRounds()

    final override fun clearChildAnimations() = clearAnimations()

    final override fun resetGrid() {
        // The safe call posts nothing when inflatedView is null.
        inflatedView?.post(Level5ColumnTask(this, 0))

    }

    fun scrollColumn1Up(delay : Long, duration : Long) {
        // Linear interpolation keeps the column moving at constant speed. With column1Distance
        // 1500 and duration 10000, it travels 0.15 px per ms. The end action hands column number 1
        // to Level5ColumnTask.
        column1.animate()
                .setStartDelay(delay)
                .y(-column1Distance)
                .setInterpolator(LinearInterpolator())
                .withEndAction(Level5ColumnTask(this, 1))
                .setDuration(duration)
                .start()
    }

    fun scrollColumn3Up(delay : Long, duration: Long) {
        column3.animate()
                .setStartDelay(delay)
                .y(-column3Distance)
                .setInterpolator(LinearInterpolator())
                .withEndAction(Level5ColumnTask(this, 3))
                .setDuration(duration)
                .start()
    }

    /**
     * Column 2 moves the other way, down until its top reaches scrollView2's height, and then
     * Level5ColumnTask gets number 2.
     */
    fun scrollColumn2Down(delay : Long, duration: Long) {
        column2.animate()
                .setStartDelay(delay)
                .y(scrollView2.height.toFloat())
                .setInterpolator(LinearInterpolator())
                .withEndAction(Level5ColumnTask(this, 2))
                .setDuration(duration)
                .start()
    }

    final override fun clearMarks() {
        // Each column's current y is read before cancelling and written back afterwards, so every
        // column stays frozen where its scroll had reached. The listener is dropped before cancel
        // so it is not notified.
        val children = column1.y
        column1.clearAnimation()
        column1.animate().setListener(null).cancel()
        column1.y = children
        column1.invalidate()

        val childChildren = column2.y
        column2.clearAnimation()
        column2.animate().setListener(null).cancel()
        column2.y = childChildren
        column2.invalidate()

        val childChildChildren = column3.y
        column3.clearAnimation()
        column3.animate().setListener(null).cancel()
        column3.y = childChildChildren
        column3.invalidate()
    }


    final override fun markCell(id: Int) {
        // A null selectedBalloon never equals id, so that case falls through to searching all
        // three columns.
        if(selectedBalloon?.id == id) {
            val balloon = (selectedBalloon as Multitasking14BalloonLayout)
            balloon.setOnClickListener(null)
            balloon.startBalloonAnimation()
        } else {
            clearBalloonsById(id, column1)
            clearBalloonsById(id, column2)
            clearBalloonsById(id, column3)
        }
    }

    /**
     * Looks up balloons by id in all three columns and posts the drop task to each match.
     */
    final override fun showWrongCell(id: Int) {
        dropBalloonsById(id, column1)
        dropBalloonsById(id, column2)
        dropBalloonsById(id, column3)
    }

    fun dropBalloonsById(id: Int, column: LinearLayout) {
        (0..(column.childCount - 1))
                .map { column.getChildAt(it) as Multitasking14BalloonLayout }
                .filter { it.id == id }
                .forEach { it.post(BalloonAnimationTask(this, it, 1)) }
    }

    final override fun onClick(view: View?) {
        // Taps on anything but a balloon, or while paused, are ignored. The selection is stored
        // before the presenter call so the presenter's reply can find the balloon.
        if(view is Multitasking14BalloonLayout && !presenter.isPaused) {
            selectedBalloon = view
            presenter.onCellTapped(view.id, view.backgroundResource)
        }
    }
}

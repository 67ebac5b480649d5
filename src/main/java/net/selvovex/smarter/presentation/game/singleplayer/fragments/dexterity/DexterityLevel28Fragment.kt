/*
 * Lays out the obstacles for a level that moves a square view holding a car image across a play
 * area, on top of the level 27 fragment it extends. Each layout method follows the same steps. It
 * sizes and resets that view at the top-left corner, removes the squares from the previous pass,
 * and builds fresh rows of brown squares at offsets computed from the layout's size. Only squares
 * whose top lies above a cutoff taken from the finish view are attached and recorded in the list
 * shared with the parent. Each method ends by redrawing, raising the car view above the squares
 * and calling postTouchListeners. The two methods use different cell and square sizes and
 * different row patterns; injectDependencies separately installs a new presenter with mode 1.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.game.level.AnimatedTilesLevelFragment
import net.selvovex.smarter.R
import kotlin.math.min

/**
 * Overrides only the presenter setup, the two obstacle layouts and the level id. Everything the
 * layouts use (gameLayout, box, context and the fields aliased below) comes from
 * DexterityLevel27Fragment.
 */
class DexterityLevel28Fragment : DexterityLevel27Fragment(){
    /**
     * Builds a new presenter on every call from the collaborators the parent holds. mode is set on
     * that new object right after it is built, so nothing else sees it with its default mode.
     */
    override fun injectDependencies() {
        this.presenter = AnimatedTilesLevelFragment(timeSource, progressTracker, adManager, scoreTracker, timerSource, hintManager, gameState, levelRepo)
        presenter.mode = 1
    }

    /**
     * Only forwards to the parent. The obstacle squares held in obstaclesList leave gameLayout
     * only at the start of the next layout pass, where the remove loop runs before new squares are
     * built.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Level 27's members under the names this level's two layouts use.
    var xDelta: Int
        get() = touchStartX
        set(value) { touchStartX = value }
    /**
     * A pass-through like xDelta. Both layouts set both fields to 0 at the start of every pass, so
     * a value the parent left from an earlier pass never carries into the new board.
     */
    var yDelta: Int
        get() = touchStartY
        set(value) { touchStartY = value }
    /**
     * Written by each layout as a fraction of the cell size, truncated to Int. It is 2.5 percent
     * in the seven grid and 3 percent in the other layout, so a 100 px cell gives 2 and 3. Any
     * cell smaller than 40 px in the seven grid gives 0.
     */
    var margin: Int
        get() = touchMargin
        set(value) { touchMargin = value }
    /**
     * Only this view's y is read, in both layouts, to set finishY: the cutoff that decides which
     * obstacle rows are attached.
     */
    val finish_imageView: View
        get() = finishImageView
    /**
     * Returns the parent's list object itself, not a copy. The clear and add calls in the layouts
     * therefore change pieceViews directly.
     */
    val obstaclesList: ArrayList<View>
        get() = pieceViews

    /**
     * Forwards to scheduleBoxRefresh. Both layouts call it as their very last step, once the car
     * view is sized and every new square is attached and listed.
     */
    fun postTouchListeners() = scheduleBoxRefresh()

    /**
     * Reads gameLayout's current width and height, so it gives a usable board only after
     * gameLayout has been measured. With a 0 by 0 layout, width and subWidth are both 0 and every
     * square is 0 px wide at left 0, including the ones placed from layoutWidth. Each call
     * replaces the previous board rather than adding to it.
     */
    override fun layoutPiecesSevenGrid() {
        // Both pass-through offsets are zeroed before anything is measured or placed in this pass.
        xDelta = 0
        yDelta = 0
        val layoutHeight = gameLayout.height
        val layoutWidth = gameLayout.width
        // Integer division by 7 on each side, then the smaller result. A 700 by 1400 layout gives
        // min(200, 100) = 100; a width of 1000 would give 142 because the remainder is dropped.
        val width = min(layoutHeight/7, layoutWidth/7)
        // A Float that sits one cell above the finish view's top. In the 700 by 1400 example with
        // the finish view at y 1300, finishY is 1200. Obstacle tops are compared with a strict <,
        // so a row whose top equals finishY is left out.
        val finishY = finish_imageView.y - width

        // 100 * 0.025 = 2.5, which truncates to 2.
        margin = (width * 0.025).toInt()

        // Verbose log of the computed margin, tagged "Android!!".
        Log.v("Android!!", "margin: " + margin)

        val params = box.layoutParams as FrameLayout.LayoutParams
        params.height = width
        params.width = width
        params.leftMargin = 0
        params.topMargin = 0
        box.layoutParams = params
        // The car view is made visible and given its image on every pass, so it shows even if an
        // earlier state hid it.
        box.requestFocus()

        box.visibility = View.VISIBLE
        box.setImageResource(R.drawable.ic_car_new)


        // The old squares are detached before new ones are created, so calling this method again
        // does not stack a second board on the first.
        for(obs in obstaclesList){
            (gameLayout).removeView(obs)
        }
        // the removed squares leave the list the car is checked against, too
        obstaclesList.clear()

        // obstacles at or below the finish line are not added
        val subWidth = (layoutWidth)/10
        // The first row starts a third of a cell below the car view's bottom edge. With width 100
        // that is 100 + 33 = 133.
        var top = width
        top += width/3
        // left is the running x position for row one, stepped by one subWidth after each square.
        var left = 0

        // Row one, left part: squares of side subWidth placed edge to edge from x 0. With the 700
        // px example, subWidth is 70 and the squares land at 0, 70, 140, 210, 280 and 350.
        val brow = ImageView(context)
        brow.setImageResource(R.drawable.ic_square_brown)
        var myImageParams2 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams2.height = subWidth
        myImageParams2.width = subWidth

        myImageParams2.topMargin = top
        myImageParams2.leftMargin = left
        brow.layoutParams = myImageParams2
        // Every square is created and given params whether or not it passes this check. Only
        // squares that pass are attached to gameLayout and added to the shared list, so the later
        // refresh loop never touches the others.
        if(myImageParams2.topMargin < finishY) {
            gameLayout.addView(brow, myImageParams2)
            obstaclesList .add(brow)
        }
        // The step equals the square's side, so neighbouring squares touch with no gap between
        // them.
        left += subWidth

        val pine1 = ImageView(context)
        pine1.setImageResource(R.drawable.ic_square_brown)
        var myImageParams3 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams3.height = subWidth
        myImageParams3.width = subWidth

        myImageParams3.topMargin = top
        myImageParams3.leftMargin = left

        pine1.layoutParams = myImageParams3
        if(myImageParams3.topMargin < finishY) {
            gameLayout.addView(pine1, myImageParams3)
            obstaclesList .add(pine1)
        }
        left += subWidth

        val pine2 = ImageView(context)
        pine2.setImageResource(R.drawable.ic_square_brown)
        var myImageParams4 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams4.height = subWidth
        myImageParams4.width = subWidth

        myImageParams4.topMargin = top
        myImageParams4.leftMargin = left

        pine2.layoutParams = myImageParams4
        if(myImageParams4.topMargin < finishY) {
            gameLayout.addView(pine2, myImageParams4)
            obstaclesList .add(pine2)
        }
        left += subWidth



        val pine3 = ImageView(context)
        pine3.setImageResource(R.drawable.ic_square_brown)
        var myImageParams5 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams5.height = subWidth
        myImageParams5.width = subWidth

        myImageParams5.topMargin = top
        myImageParams5.leftMargin = left

        pine3.layoutParams = myImageParams5
        if(myImageParams5.topMargin < finishY) {
            gameLayout.addView(pine3, myImageParams5)
            obstaclesList .add(pine3)
        }
        left += subWidth

        val pine4 = ImageView(context)
        pine4.setImageResource(R.drawable.ic_square_brown)
        var myImageParams6 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams6.height = subWidth
        myImageParams6.width = subWidth

        myImageParams6.topMargin = top
        myImageParams6.leftMargin = left

        pine4.layoutParams = myImageParams6
        if(myImageParams6.topMargin < finishY) {
            gameLayout.addView(pine4, myImageParams6)
            obstaclesList .add(pine4)
        }
        left += subWidth

        val pine5 = ImageView(context)
        pine5.setImageResource(R.drawable.ic_square_brown)
        var myImageParams7 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams7.height = subWidth
        myImageParams7.width = subWidth

        myImageParams7.topMargin = top
        myImageParams7.leftMargin = left

        pine5.layoutParams = myImageParams7
        if(myImageParams7.topMargin < finishY) {
            gameLayout.addView(pine5, myImageParams7)
            obstaclesList .add(pine5)
        }
        left = 2*subWidth

        val pine6 = ImageView(context)
        pine6.setImageResource(R.drawable.ic_square_brown)
        var myImageParams8 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams8.height = subWidth
        myImageParams8.width = subWidth

        myImageParams8.topMargin = top
        myImageParams8.leftMargin = left

        pine6.layoutParams = myImageParams8
        if(myImageParams8.topMargin < finishY) {
            gameLayout.addView(pine6, myImageParams8)
            obstaclesList .add(pine6)
        }
        // Row one ends with a square against the right edge. In the example it sits at 700 - 70 =
        // 630, so the opening runs from 420, where pine5 ends, to 630. That is 210 px, wider than
        // the 100 px car view.
        left = layoutWidth-subWidth

        val pine7 = ImageView(context)
        pine7.setImageResource(R.drawable.ic_square_brown)
        var myImageParams9 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams9.height = subWidth
        myImageParams9.width = subWidth

        myImageParams9.topMargin = top
        myImageParams9.leftMargin = left

        pine7.layoutParams = myImageParams9
        if(myImageParams9.topMargin < finishY) {
            gameLayout.addView(pine7, myImageParams9)
            obstaclesList .add(pine7)
        }
        // Rows are two cells apart, giving tops of 133, 333, 533, 733 and 933 in the example.
        // Between rows that leaves 2*width - subWidth = 130 px of clear height, more than the car
        // view's 100 px.
        top += 2*width

        // Row two is built from the right. pine15 reuses left = layoutWidth - subWidth from pine7,
        // and each later square moves one subWidth to the left.
        val pine15 = ImageView(context)
        pine15.setImageResource(R.drawable.ic_square_brown)
        val myImageParams20 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams20.height = subWidth
        myImageParams20.width = subWidth

        myImageParams20.topMargin = top
        myImageParams20.leftMargin = left
        pine15.layoutParams = myImageParams20
        if(myImageParams20.topMargin < finishY) {
            gameLayout.addView(pine15, myImageParams20)
            obstaclesList .add(pine15)
        }
        // Each decrement moves one square width left. In the example this gives 630, 560, 490 and
        // so on down to 140.
        left -= subWidth

        val pine16 = ImageView(context)
        pine16.setImageResource(R.drawable.ic_square_brown)
        val myImageParams21 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams21.height = subWidth
        myImageParams21.width = subWidth

        myImageParams21.topMargin = top
        myImageParams21.leftMargin = left
        pine16.layoutParams = myImageParams21
        if(myImageParams21.topMargin < finishY) {
            gameLayout.addView(pine16, myImageParams21)
            obstaclesList .add(pine16)
        }
        left -= subWidth

        val pine17 = ImageView(context)
        pine17.setImageResource(R.drawable.ic_square_brown)
        val myImageParams22 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams22.height = subWidth
        myImageParams22.width = subWidth

        myImageParams22.topMargin = top
        myImageParams22.leftMargin = left
        pine17.layoutParams = myImageParams22
        if(myImageParams22.topMargin < finishY) {
            gameLayout.addView(pine17, myImageParams22)
            obstaclesList .add(pine17)
        }
        left -= subWidth

        val pine18 = ImageView(context)
        pine18.setImageResource(R.drawable.ic_square_brown)
        val myImageParams23 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams23.height = subWidth
        myImageParams23.width = subWidth

        myImageParams23.topMargin = top
        myImageParams23.leftMargin = left
        pine18.layoutParams = myImageParams23
        if(myImageParams23.topMargin < finishY) {
            gameLayout.addView(pine18, myImageParams23)
            obstaclesList .add(pine18)
        }
        left -= subWidth

        val pine19 = ImageView(context)
        pine19.setImageResource(R.drawable.ic_square_brown)
        val myImageParams24 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams24.height = subWidth
        myImageParams24.width = subWidth

        myImageParams24.topMargin = top
        myImageParams24.leftMargin = left
        pine19.layoutParams = myImageParams24
        if(myImageParams24.topMargin < finishY) {
            gameLayout.addView(pine19, myImageParams24)
            obstaclesList .add(pine19)
        }
        left -= subWidth

        val pine20 = ImageView(context)
        pine20.setImageResource(R.drawable.ic_square_brown)
        val myImageParams25 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams25.height = subWidth
        myImageParams25.width = subWidth

        myImageParams25.topMargin = top
        myImageParams25.leftMargin = left
        pine20.layoutParams = myImageParams25
        if(myImageParams25.topMargin < finishY) {
            gameLayout.addView(pine20, myImageParams25)
            obstaclesList .add(pine20)
        }
        left -= subWidth

        val pine21 = ImageView(context)
        pine21.setImageResource(R.drawable.ic_square_brown)
        val myImageParams26 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams26.height = subWidth
        myImageParams26.width = subWidth

        myImageParams26.topMargin = top
        myImageParams26.leftMargin = left
        pine21.layoutParams = myImageParams26
        if(myImageParams26.topMargin < finishY) {
            gameLayout.addView(pine21, myImageParams26)
            obstaclesList .add(pine21)
        }
        left -= subWidth

        // pine22 is the eighth square from the right, at layoutWidth - 8*subWidth, which is 140 in
        // the example. subWidth is layoutWidth/10 rounded down, so at least two square widths stay
        // open at the left edge; that strip is this row's only gap.
        val pine22 = ImageView(context)
        pine22.setImageResource(R.drawable.ic_square_brown)
        val myImageParams27 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams27.height = subWidth
        myImageParams27.width = subWidth

        myImageParams27.topMargin = top
        myImageParams27.leftMargin = left
        pine22.layoutParams = myImageParams27
        if(myImageParams27.topMargin < finishY) {
            gameLayout.addView(pine22, myImageParams27)
            obstaclesList .add(pine22)
        }

        // Row three: five squares from the left edge and two against the right, all at the next
        // row top (533 in the example).
        top += 2*width

        val brown15 = ImageView(context)
        brown15.setImageResource(R.drawable.ic_square_brown)
        val myImageParams39 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams39.height = subWidth
        myImageParams39.width = subWidth

        myImageParams39.topMargin = top
        // The first square of the row uses a literal 0. left is set for the following squares, and
        // each x is assigned directly rather than by stepping.
        myImageParams39.leftMargin = 0
        brown15.layoutParams = myImageParams39
        if(myImageParams39.topMargin < finishY) {
            gameLayout.addView(brown15, myImageParams39)
            obstaclesList .add(brown15)
        }
        left = subWidth

        val brown16 = ImageView(context)
        brown16.setImageResource(R.drawable.ic_square_brown)
        val myImageParams40 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams40.height = subWidth
        myImageParams40.width = subWidth

        myImageParams40.topMargin = top
        myImageParams40.leftMargin = left
        brown16.layoutParams = myImageParams40
        if(myImageParams40.topMargin < finishY) {
            gameLayout.addView(brown16, myImageParams40)
            obstaclesList .add(brown16)
        }
        left = 2*subWidth

        val brown17 = ImageView(context)
        brown17.setImageResource(R.drawable.ic_square_brown)
        val myImageParams41 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams41.height = subWidth
        myImageParams41.width = subWidth

        myImageParams41.topMargin = top
        myImageParams41.leftMargin = left
        brown17.layoutParams = myImageParams41
        if(myImageParams41.topMargin < finishY) {
            gameLayout.addView(brown17, myImageParams41)
            obstaclesList .add(brown17)
        }
        left = 3*subWidth

        val brown18 = ImageView(context)
        brown18.setImageResource(R.drawable.ic_square_brown)
        val myImageParams42 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams42.height = subWidth
        myImageParams42.width = subWidth

        myImageParams42.topMargin = top
        myImageParams42.leftMargin = left
        brown18.layoutParams = myImageParams42
        if(myImageParams42.topMargin < finishY) {
            gameLayout.addView(brown18, myImageParams42)
            obstaclesList .add(brown18)
        }
        left = 4*subWidth

        val brown19 = ImageView(context)
        brown19.setImageResource(R.drawable.ic_square_brown)
        val myImageParams43 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams43.height = subWidth
        myImageParams43.width = subWidth

        myImageParams43.topMargin = top
        myImageParams43.leftMargin = left
        brown19.layoutParams = myImageParams43
        if(myImageParams43.topMargin < finishY) {
            gameLayout.addView(brown19, myImageParams43)
            obstaclesList .add(brown19)
        }

        // The right-hand pair starts two squares in from the edge. With the left squares ending at
        // 5*subWidth (350) and this one starting at 560, row three's opening is 210 px wide.
        left = layoutWidth-2*subWidth

        val brown20 = ImageView(context)
        brown20.setImageResource(R.drawable.ic_square_brown)
        val myImageParams44 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams44.height = subWidth
        myImageParams44.width = subWidth

        myImageParams44.topMargin = top
        myImageParams44.leftMargin = left
        brown20.layoutParams = myImageParams44
        if(myImageParams44.topMargin < finishY) {
            gameLayout.addView(brown20, myImageParams44)
            obstaclesList .add(brown20)
        }

        // This square sits flush with the right edge, at 630 in the example.
        left = layoutWidth-subWidth

        val brown21 = ImageView(context)
        brown21.setImageResource(R.drawable.ic_square_brown)
        val myImageParams45 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams45.height = subWidth
        myImageParams45.width = subWidth

        myImageParams45.topMargin = top
        myImageParams45.leftMargin = left
        brown21.layoutParams = myImageParams45
        if(myImageParams45.topMargin < finishY) {
            gameLayout.addView(brown21, myImageParams45)
            obstaclesList .add(brown21)
        }

        // Row four repeats row two: eight squares from the right edge leftward. Here each x is
        // written as layoutWidth minus a multiple of subWidth instead of a running decrement.
        top += 2*width

        left = layoutWidth-subWidth

        val brown22 = ImageView(context)
        brown22.setImageResource(R.drawable.ic_square_brown)
        val myImageParams46 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams46.height = subWidth
        myImageParams46.width = subWidth

        myImageParams46.topMargin = top
        myImageParams46.leftMargin = left
        brown22.layoutParams = myImageParams46
        if(myImageParams46.topMargin < finishY) {
            gameLayout.addView(brown22, myImageParams46)
            obstaclesList .add(brown22)
        }
        // Each position is given as an absolute multiple, so reordering these blocks does not
        // shift the squares that follow.
        left = layoutWidth-2*subWidth

        val brown23 = ImageView(context)
        brown23.setImageResource(R.drawable.ic_square_brown)
        val myImageParams47 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams47.height = subWidth
        myImageParams47.width = subWidth

        myImageParams47.topMargin = top
        myImageParams47.leftMargin = left
        brown23.layoutParams = myImageParams47
        if(myImageParams47.topMargin < finishY) {
            gameLayout.addView(brown23, myImageParams47)
            obstaclesList .add(brown23)
        }
        left = layoutWidth-3*subWidth

        val brown24 = ImageView(context)
        brown24.setImageResource(R.drawable.ic_square_brown)
        val myImageParams48 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams48.height = subWidth
        myImageParams48.width = subWidth

        myImageParams48.topMargin = top
        myImageParams48.leftMargin = left
        brown24.layoutParams = myImageParams48
        if(myImageParams48.topMargin < finishY) {
            gameLayout.addView(brown24, myImageParams48)
            obstaclesList .add(brown24)
        }
        left = layoutWidth-4*subWidth

        val brown25 = ImageView(context)
        brown25.setImageResource(R.drawable.ic_square_brown)
        val myImageParams49 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams49.height = subWidth
        myImageParams49.width = subWidth

        myImageParams49.topMargin = top
        myImageParams49.leftMargin = left
        brown25.layoutParams = myImageParams49
        if(myImageParams49.topMargin < finishY) {
            gameLayout.addView(brown25, myImageParams49)
            obstaclesList .add(brown25)
        }
        left = layoutWidth-5*subWidth

        val brown26 = ImageView(context)
        brown26.setImageResource(R.drawable.ic_square_brown)
        val myImageParams50 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams50.height = subWidth
        myImageParams50.width = subWidth

        myImageParams50.topMargin = top
        myImageParams50.leftMargin = left
        brown26.layoutParams = myImageParams50
        if(myImageParams50.topMargin < finishY) {
            gameLayout.addView(brown26, myImageParams50)
            obstaclesList .add(brown26)
        }

        left = layoutWidth-6*subWidth

        val brown27 = ImageView(context)
        brown27.setImageResource(R.drawable.ic_square_brown)
        val myImageParams51 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams51.height = subWidth
        myImageParams51.width = subWidth

        myImageParams51.topMargin = top
        myImageParams51.leftMargin = left
        brown27.layoutParams = myImageParams51
        if(myImageParams51.topMargin < finishY) {
            gameLayout.addView(brown27, myImageParams51)
            obstaclesList .add(brown27)
        }
        left = layoutWidth-7*subWidth

        val brown28 = ImageView(context)
        brown28.setImageResource(R.drawable.ic_square_brown)
        val myImageParams52 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams52.height = subWidth
        myImageParams52.width = subWidth

        myImageParams52.topMargin = top
        myImageParams52.leftMargin = left
        brown28.layoutParams = myImageParams52
        if(myImageParams52.topMargin < finishY) {
            gameLayout.addView(brown28, myImageParams52)
            obstaclesList .add(brown28)
        }
        // The eighth square of row four, at 140 in the example, again leaves only the left-edge
        // strip open.
        left = layoutWidth-8*subWidth

        val brown29 = ImageView(context)
        brown29.setImageResource(R.drawable.ic_square_brown)
        val myImageParams53 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams53.height = subWidth
        myImageParams53.width = subWidth

        myImageParams53.topMargin = top
        myImageParams53.leftMargin = left
        brown29.layoutParams = myImageParams53
        if(myImageParams53.topMargin < finishY) {
            gameLayout.addView(brown29, myImageParams53)
            obstaclesList .add(brown29)
        }

        // Row five repeats row three's pattern of five squares on the left and two on the right.
        // Its top is 933 in the example, which falls below finishY once the finish view's y drops
        // to 1033 or less.
        top += 2*width

        val brown32 = ImageView(context)
        brown32.setImageResource(R.drawable.ic_square_brown)
        val myImageParams56 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams56.height = subWidth
        myImageParams56.width = subWidth

        myImageParams56.topMargin = top
        myImageParams56.leftMargin = 0
        brown32.layoutParams = myImageParams56
        if(myImageParams56.topMargin < finishY) {
            gameLayout.addView(brown32, myImageParams56)
            obstaclesList .add(brown32)
        }
        // The x positions restart from subWidth and are assigned absolutely, the same as in row
        // three.
        left = subWidth

        val brown33 = ImageView(context)
        brown33.setImageResource(R.drawable.ic_square_brown)
        val myImageParams57 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams57.height = subWidth
        myImageParams57.width = subWidth

        myImageParams57.topMargin = top
        myImageParams57.leftMargin = left
        brown33.layoutParams = myImageParams57
        if(myImageParams57.topMargin < finishY) {
            gameLayout.addView(brown33, myImageParams57)
            obstaclesList .add(brown33)
        }
        left = 2*subWidth

        val brown34 = ImageView(context)
        brown34.setImageResource(R.drawable.ic_square_brown)
        val myImageParams58 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams58.height = subWidth
        myImageParams58.width = subWidth

        myImageParams58.topMargin = top
        myImageParams58.leftMargin = left
        brown34.layoutParams = myImageParams58
        if(myImageParams58.topMargin < finishY) {
            gameLayout.addView(brown34, myImageParams58)
            obstaclesList .add(brown34)
        }
        left = 3*subWidth

        val brown35 = ImageView(context)
        brown35.setImageResource(R.drawable.ic_square_brown)
        val myImageParams59 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams59.height = subWidth
        myImageParams59.width = subWidth

        myImageParams59.topMargin = top
        myImageParams59.leftMargin = left
        brown35.layoutParams = myImageParams59
        if(myImageParams59.topMargin < finishY) {
            gameLayout.addView(brown35, myImageParams59)
            obstaclesList .add(brown35)
        }
        left = 4*subWidth

        val brown36 = ImageView(context)
        brown36.setImageResource(R.drawable.ic_square_brown)
        val myImageParams60 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams60.height = subWidth
        myImageParams60.width = subWidth

        myImageParams60.topMargin = top
        myImageParams60.leftMargin = left
        brown36.layoutParams = myImageParams60
        if(myImageParams60.topMargin < finishY) {
            gameLayout.addView(brown36, myImageParams60)
            obstaclesList .add(brown36)
        }

        // The gap between 5*subWidth and layoutWidth - 2*subWidth is row five's opening, 210 px in
        // the example.
        left = layoutWidth-2*subWidth

        val brown37 = ImageView(context)
        brown37.setImageResource(R.drawable.ic_square_brown)
        val myImageParams61 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams61.height = subWidth
        myImageParams61.width = subWidth

        myImageParams61.topMargin = top
        myImageParams61.leftMargin = left
        brown37.layoutParams = myImageParams61
        if(myImageParams61.topMargin < finishY) {
            gameLayout.addView(brown37, myImageParams61)
            obstaclesList .add(brown37)
        }

        left = layoutWidth-subWidth

        val brown38 = ImageView(context)
        brown38.setImageResource(R.drawable.ic_square_brown)
        val myImageParams62 = FrameLayout.LayoutParams(subWidth, subWidth)
        myImageParams62.height = subWidth
        myImageParams62.width = subWidth

        myImageParams62.topMargin = top
        myImageParams62.leftMargin = left
        brown38.layoutParams = myImageParams62
        if(myImageParams62.topMargin < finishY) {
            gameLayout.addView(brown38, myImageParams62)
            obstaclesList .add(brown38)
        }

        // Only squares that passed the finishY check are in the list, so only attached views get
        // the focus, layout and redraw requests here. The container is asked to lay out and redraw
        // after them.
        for(obs in obstaclesList) {

            obs.requestFocus()
            obs.requestLayout()
            obs.invalidate()
        }
        gameLayout.requestLayout()
        gameLayout.invalidate()
        // FrameLayout draws its children in order, and every square was added after box. Moving
        // box to the end of the child list keeps it drawn above any square it overlaps.
        box.bringToFront()
        // Runs only after the board is complete, so whatever it schedules sees the final square
        // list.
        postTouchListeners()
    }

    /**
     * The second layout variant. The cell is a ninth of the smaller side and each square is a
     * twelfth of the width, in six staggered rows. Horizontal steps are built from fractions of
     * the cell, each fraction truncated separately. Like the seven grid, it reads the measured
     * size of gameLayout and replaces any earlier board.
     */
    override fun layoutPiecesSevenHalfGrid() {
        xDelta = 0
        yDelta = 0
        val layoutHeight = gameLayout.height
        val layoutWidth = gameLayout.width
        // Float division then toInt gives the same truncation as integer division for non-negative
        // sizes. A 720 by 1440 layout gives min(160, 80) = 80.
        val width = min((layoutHeight/9f).toInt(), (layoutWidth/9f).toInt())
        // Cutoff one cell above the finish view's top. With the finish view at y 1300 and width
        // 80, it is 1220.
        val finishY = finish_imageView.y - width

        // 80 * 0.03 = 2.4, which truncates to 2.
        margin = (width * 0.03).toInt()

        val params = box.layoutParams as FrameLayout.LayoutParams
        params.height = width
        params.width = width
        params.leftMargin = 0
        params.topMargin = 0
        box.layoutParams = params
        box.requestFocus()

        box.visibility = View.VISIBLE
        box.setImageResource(R.drawable.ic_car_new)


        // Detaches the previous pass's squares first, the same as in the seven grid.
        for(obs in obstaclesList){
            (gameLayout).removeView(obs)
        }
        // the removed squares leave the list the car is checked against, too
        obstaclesList.clear()

        // obstacles at or below the finish line are not added
        val subWidth = (layoutWidth/12f).toInt()
        // With width 80: top starts at 80 + 26 = 106, and the first square is indented half a
        // cell, to 40.
        var top = width
        var left = width/2
        top += width/3

        // Row one has five squares of side subWidth, which is 720/12 = 60 in the example.
        val obs1 = ImageView(context)
        obs1.setImageResource(R.drawable.ic_square_brown)
        val obs1Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs1Params.height = subWidth
        obs1Params.width = subWidth

        obs1Params.topMargin = top
        obs1Params.leftMargin = left
        obs1.layoutParams = obs1Params

        if(obs1Params.topMargin < finishY) {
            gameLayout.addView(obs1, obs1Params)
            obstaclesList .add(obs1)
        }

        // The step is a cell and a half: 40 + 80 = 120, taking the second square to 160.
        left += width/2 + width

        val obs2 = ImageView(context)
        obs2.setImageResource(R.drawable.ic_square_brown)
        val obs2Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs2Params.height = subWidth
        obs2Params.width = subWidth

        obs2Params.topMargin = top
        obs2Params.leftMargin = left
        obs2.layoutParams = obs2Params

        if(obs2Params.topMargin < finishY) {
            gameLayout.addView(obs2, obs2Params)
            obstaclesList .add(obs2)
        }

        // Another 120 px step takes the third square to 280, which leaves 60 px of space between
        // squares.
        left += width + width/2

        val obs3 = ImageView(context)
        obs3.setImageResource(R.drawable.ic_square_brown)
        val obs3Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs3Params.height = subWidth
        obs3Params.width = subWidth

        obs3Params.topMargin = top
        obs3Params.leftMargin = left
        obs3.layoutParams = obs3Params

        if(obs3Params.topMargin < finishY) {
            gameLayout.addView(obs3, obs3Params)
            obstaclesList .add(obs3)
        }


        // A wider step of two and a half cells (200) takes the fourth square to 480. That opens a
        // 140 px gap from 340, where the third square ends, to 480.
        left += 2*width + width/2

        val obs4 = ImageView(context)
        obs4.setImageResource(R.drawable.ic_square_brown)
        val obs4Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs4Params.height = subWidth
        obs4Params.width = subWidth

        obs4Params.topMargin = top
        obs4Params.leftMargin = left
        obs4.layoutParams = obs4Params

        if(obs4Params.topMargin < finishY) {
            gameLayout.addView(obs4, obs4Params)
            obstaclesList .add(obs4)
        }


        // A step of a cell and a half, 120, puts the last square of row one at 600. It ends at 660
        // within the 720 px example.
        left += width + width/2

        val obs5 = ImageView(context)
        obs5.setImageResource(R.drawable.ic_square_brown)
        val obs5Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs5Params.height = subWidth
        obs5Params.width = subWidth

        obs5Params.topMargin = top
        obs5Params.leftMargin = left
        obs5.layoutParams = obs5Params

        if(obs5Params.topMargin < finishY) {
            gameLayout.addView(obs5, obs5Params)
            obstaclesList .add(obs5)
        }


        // Row two starts flush at x 0 and lies 2*width + width/3 lower: 106 + 186 = 292 in the
        // example.
        left = 0
        top += width + width + width/3

        val obs6 = ImageView(context)
        obs6.setImageResource(R.drawable.ic_square_brown)
        val obs6Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs6Params.height = subWidth
        obs6Params.width = subWidth

        obs6Params.topMargin = top
        obs6Params.leftMargin = left
        obs6.layoutParams = obs6Params

        if(obs6Params.topMargin < finishY) {
            gameLayout.addView(obs6, obs6Params)
            obstaclesList .add(obs6)
        }

        // A step of two and a half cells gives the second square x 200, leaving 140 px open
        // between 60 and 200.
        left += 2*width + width/2

        val obs7 = ImageView(context)
        obs7.setImageResource(R.drawable.ic_square_brown)
        val obs7Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs7Params.height = subWidth
        obs7Params.width = subWidth

        obs7Params.topMargin = top
        obs7Params.leftMargin = left
        obs7.layoutParams = obs7Params

        if(obs7Params.topMargin < finishY) {
            gameLayout.addView(obs7, obs7Params)
            obstaclesList .add(obs7)
        }
        // The remaining steps of 120 place squares at 320, 440 and 560.
        left += width + width/2

        val obs8 = ImageView(context)
        obs8.setImageResource(R.drawable.ic_square_brown)
        val obs8Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs8Params.height = subWidth
        obs8Params.width = subWidth

        obs8Params.topMargin = top
        obs8Params.leftMargin = left
        obs8.layoutParams = obs8Params

        if(obs8Params.topMargin < finishY) {
            gameLayout.addView(obs8, obs8Params)
            obstaclesList .add(obs8)
        }
        left += width + width/2

        val obs9 = ImageView(context)
        obs9.setImageResource(R.drawable.ic_square_brown)
        val obs9Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs9Params.height = subWidth
        obs9Params.width = subWidth

        obs9Params.topMargin = top
        obs9Params.leftMargin = left
        obs9.layoutParams = obs9Params

        if(obs9Params.topMargin < finishY) {
            gameLayout.addView(obs9, obs9Params)
            obstaclesList .add(obs9)
        }
        left += width + width/2

        val obs10 = ImageView(context)
        obs10.setImageResource(R.drawable.ic_square_brown)
        val obs10Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs10Params.height = subWidth
        obs10Params.width = subWidth

        obs10Params.topMargin = top
        obs10Params.leftMargin = left
        obs10.layoutParams = obs10Params

        if(obs10Params.topMargin < finishY) {
            gameLayout.addView(obs10, obs10Params)
            obstaclesList .add(obs10)
        }

        // Row three returns to the half-cell indent, 40. Its top adds width + width/2 + width/3 +
        // width/3 + width/4 = 80 + 40 + 26 + 26 + 20 = 192, reaching 484. Because each third
        // truncates on its own, two thirds add 52 instead of 53.
        left = width/2
        top = top + (width + width/2 + width/3 + width/3 + width/4)

        val obs11 = ImageView(context)
        obs11.setImageResource(R.drawable.ic_square_brown)
        val obs11Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs11Params.height = subWidth
        obs11Params.width = subWidth

        obs11Params.topMargin = top
        obs11Params.leftMargin = left
        obs11.layoutParams = obs11Params

        if(obs11Params.topMargin < finishY) {
            gameLayout.addView(obs11, obs11Params)
            obstaclesList .add(obs11)
        }

        // The steps in this row are width + width/3 + width/2 = 80 + 26 + 40 = 146, giving 186,
        // 332 and 478 for the next three squares.
        left += width + width/3 + width/2

        val obs12 = ImageView(context)
        obs12.setImageResource(R.drawable.ic_square_brown)
        val obs12Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs12Params.height = subWidth
        obs12Params.width = subWidth

        obs12Params.topMargin = top
        obs12Params.leftMargin = left
        obs12.layoutParams = obs12Params

        if(obs12Params.topMargin < finishY) {
            gameLayout.addView(obs12, obs12Params)
            obstaclesList .add(obs12)
        }

        left += width + width/3 + width/2

        val obs13 = ImageView(context)
        obs13.setImageResource(R.drawable.ic_square_brown)
        val obs13Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs13Params.height = subWidth
        obs13Params.width = subWidth

        obs13Params.topMargin = top
        obs13Params.leftMargin = left
        obs13.layoutParams = obs13Params

        if(obs13Params.topMargin < finishY) {
            gameLayout.addView(obs13, obs13Params)
            obstaclesList .add(obs13)
        }

        left += width + width/3 + width/2

        val obs14 = ImageView(context)
        obs14.setImageResource(R.drawable.ic_square_brown)
        val obs14Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs14Params.height = subWidth
        obs14Params.width = subWidth

        obs14Params.topMargin = top
        obs14Params.leftMargin = left
        obs14.layoutParams = obs14Params

        if(obs14Params.topMargin < finishY) {
            gameLayout.addView(obs14, obs14Params)
            obstaclesList .add(obs14)
        }

        // The step before the fifth square adds one more half cell, 186 instead of 146 with width
        // 80, so the gap before it is the row's widest.
        left += width/2 + width + width/3 + width/2

        val obs15 = ImageView(context)
        obs15.setImageResource(R.drawable.ic_square_brown)
        val obs15Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs15Params.height = subWidth
        obs15Params.width = subWidth

        obs15Params.topMargin = top
        obs15Params.leftMargin = left
        obs15.layoutParams = obs15Params

        if(obs15Params.topMargin < finishY) {
            gameLayout.addView(obs15, obs15Params)
            obstaclesList .add(obs15)
        }

        // width - width/2 equals width/2 for even widths (40 for 80) and is one larger for odd
        // widths (41 for 81). Row four's top adds width + 3 thirds + a quarter = 80 + 78 + 20 =
        // 178, reaching 662.
        left = width - width/2
        top = top + (width + width/3 + width/3 + width/3 + width/4)

        val obs16 = ImageView(context)
        obs16.setImageResource(R.drawable.ic_square_brown)
        val obs16Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs16Params.height = subWidth
        obs16Params.width = subWidth

        obs16Params.topMargin = top
        obs16Params.leftMargin = left
        obs16.layoutParams = obs16Params

        if(obs16Params.topMargin < finishY) {
            gameLayout.addView(obs16, obs16Params)
            obstaclesList .add(obs16)
        }

        // A two-cell step, 160, puts the second square at 200. The next two steps of 146 put
        // squares at 346 and 492.
        left += width/2 + width + width/2

        val obs17 = ImageView(context)
        obs17.setImageResource(R.drawable.ic_square_brown)
        val obs17Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs17Params.height = subWidth
        obs17Params.width = subWidth

        obs17Params.topMargin = top
        obs17Params.leftMargin = left
        obs17.layoutParams = obs17Params

        if(obs17Params.topMargin < finishY) {
            gameLayout.addView(obs17, obs17Params)
            obstaclesList .add(obs17)
        }

        left += width + width/3 + width/2

        val obs18 = ImageView(context)
        obs18.setImageResource(R.drawable.ic_square_brown)
        val obs18Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs18Params.height = subWidth
        obs18Params.width = subWidth

        obs18Params.topMargin = top
        obs18Params.leftMargin = left
        obs18.layoutParams = obs18Params

        if(obs18Params.topMargin < finishY) {
            gameLayout.addView(obs18, obs18Params)
            obstaclesList .add(obs18)
        }

        left += width + width/3 + width/2

        val obs19 = ImageView(context)
        obs19.setImageResource(R.drawable.ic_square_brown)
        val obs19Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs19Params.height = subWidth
        obs19Params.width = subWidth

        obs19Params.topMargin = top
        obs19Params.leftMargin = left
        obs19.layoutParams = obs19Params

        if(obs19Params.topMargin < finishY) {
            gameLayout.addView(obs19, obs19Params)
            obstaclesList .add(obs19)
        }

        // This step is shortened by width/6 (13 for width 80), so it covers 133 instead of 146.
        // The fifth square lands at 625.
        left += width + width/3 + width/2 - width/6

        val obs20 = ImageView(context)
        obs20.setImageResource(R.drawable.ic_square_brown)
        val obs20Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs20Params.height = subWidth
        obs20Params.width = subWidth

        obs20Params.topMargin = top
        obs20Params.leftMargin = left
        obs20.layoutParams = obs20Params

        if(obs20Params.topMargin < finishY) {
            gameLayout.addView(obs20, obs20Params)
            obstaclesList .add(obs20)
        }
        // The last step of the row is shortened by width/7 instead (11 for width 80), covering 135
        // px.
        left += width + width/3 + width/2 - width/7

        val obs21 = ImageView(context)
        obs21.setImageResource(R.drawable.ic_square_brown)
        val obs21Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs21Params.height = subWidth
        obs21Params.width = subWidth

        obs21Params.topMargin = top
        obs21Params.leftMargin = left
        obs21.layoutParams = obs21Params

        if(obs21Params.topMargin < finishY) {
            gameLayout.addView(obs21, obs21Params)
            obstaclesList .add(obs21)
        }

        // Row five starts flush left. Its top rises by the same 178 as row four, to 840. Its steps
        // match row four's from the second square on: 160, 146, 146, then the sixth- and
        // seventh-shortened steps.
        left = 0
        top = top + (width + width/3 + width/3 + width/3 + width/4)


        val obs22 = ImageView(context)
        obs22.setImageResource(R.drawable.ic_square_brown)
        val obs22Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs22Params.height = subWidth
        obs22Params.width = subWidth

        obs22Params.topMargin = top
        obs22Params.leftMargin = left
        obs22.layoutParams = obs22Params

        // At the example size, 840 is below a finishY of 920, which is what a finish view at y
        // 1000 gives. So this whole row and row six would be left unattached in that case.
        if(obs22Params.topMargin < finishY) {
            gameLayout.addView(obs22, obs22Params)
            obstaclesList .add(obs22)
        }
        left += width/2 + width + width/2

        val obs23 = ImageView(context)
        obs23.setImageResource(R.drawable.ic_square_brown)
        val obs23Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs23Params.height = subWidth
        obs23Params.width = subWidth

        obs23Params.topMargin = top
        obs23Params.leftMargin = left
        obs23.layoutParams = obs23Params

        if(obs23Params.topMargin < finishY) {
            gameLayout.addView(obs23, obs23Params)
            obstaclesList .add(obs23)
        }
        left += width + width/3 + width/2

        val obs24 = ImageView(context)
        obs24.setImageResource(R.drawable.ic_square_brown)
        val obs24Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs24Params.height = subWidth
        obs24Params.width = subWidth

        obs24Params.topMargin = top
        obs24Params.leftMargin = left
        obs24.layoutParams = obs24Params

        if(obs24Params.topMargin < finishY) {
            gameLayout.addView(obs24, obs24Params)
            obstaclesList .add(obs24)
        }
        left += width + width/3 + width/2

        val obs25 = ImageView(context)
        obs25.setImageResource(R.drawable.ic_square_brown)
        val obs25Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs25Params.height = subWidth
        obs25Params.width = subWidth

        obs25Params.topMargin = top
        obs25Params.leftMargin = left
        obs25.layoutParams = obs25Params

        if(obs25Params.topMargin < finishY) {
            gameLayout.addView(obs25, obs25Params)
            obstaclesList .add(obs25)
        }
        left += width + width/3 + width/2 - width/6

        val obs26 = ImageView(context)
        obs26.setImageResource(R.drawable.ic_square_brown)
        val obs26Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs26Params.height = subWidth
        obs26Params.width = subWidth

        obs26Params.topMargin = top
        obs26Params.leftMargin = left
        obs26.layoutParams = obs26Params

        if(obs26Params.topMargin < finishY) {
            gameLayout.addView(obs26, obs26Params)
            obstaclesList .add(obs26)
        }
        left += width + width/3 + width/2 - width/7

        val obs27 = ImageView(context)
        obs27.setImageResource(R.drawable.ic_square_brown)
        val obs27Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs27Params.height = subWidth
        obs27Params.width = subWidth

        obs27Params.topMargin = top
        obs27Params.leftMargin = left
        obs27.layoutParams = obs27Params

        if(obs27Params.topMargin < finishY) {
            gameLayout.addView(obs27, obs27Params)
            obstaclesList .add(obs27)
        }
        // Row six drops the quarter-cell term, so it sits 80 + 78 = 158 lower, at 998. It repeats
        // row five's horizontal steps, so the squares of both rows line up in the same columns.
        left = 0
        top += (width + width/3 + width/3 + width/3)


        val obs28 = ImageView(context)
        obs28.setImageResource(R.drawable.ic_square_brown)
        val obs28Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs28Params.height = subWidth
        obs28Params.width = subWidth

        obs28Params.topMargin = top
        obs28Params.leftMargin = left
        obs28.layoutParams = obs28Params

        if(obs28Params.topMargin < finishY) {
            gameLayout.addView(obs28, obs28Params)
            obstaclesList .add(obs28)
        }


        // Steps 160, 146 and 146 give squares at 160, 306 and 452, the same x positions as the
        // squares above them in row five.
        left += width/2 + width + width/2

        val obs29 = ImageView(context)
        obs29.setImageResource(R.drawable.ic_square_brown)
        val obs29Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs29Params.height = subWidth
        obs29Params.width = subWidth

        obs29Params.topMargin = top
        obs29Params.leftMargin = left
        obs29.layoutParams = obs29Params

        if(obs29Params.topMargin < finishY) {
            gameLayout.addView(obs29, obs29Params)
            obstaclesList .add(obs29)
        }

        left += width + width/3 + width/2

        val obs30 = ImageView(context)
        obs30.setImageResource(R.drawable.ic_square_brown)
        val obs30Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs30Params.height = subWidth
        obs30Params.width = subWidth

        obs30Params.topMargin = top
        obs30Params.leftMargin = left
        obs30.layoutParams = obs30Params

        if(obs30Params.topMargin < finishY) {
            gameLayout.addView(obs30, obs30Params)
            obstaclesList .add(obs30)
        }
        left += width + width/3 + width/2

        val obs31 = ImageView(context)
        obs31.setImageResource(R.drawable.ic_square_brown)
        val obs31Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs31Params.height = subWidth
        obs31Params.width = subWidth

        obs31Params.topMargin = top
        obs31Params.leftMargin = left
        obs31.layoutParams = obs31Params

        if(obs31Params.topMargin < finishY) {
            gameLayout.addView(obs31, obs31Params)
            obstaclesList .add(obs31)
        }
        // The same shortened steps as rows four and five, minus width/6 and then minus width/7,
        // keep the last two squares aligned with row five.
        left += width + width/3 + width/2 - width/6

        val obs32 = ImageView(context)
        obs32.setImageResource(R.drawable.ic_square_brown)
        val obs32Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs32Params.height = subWidth
        obs32Params.width = subWidth

        obs32Params.topMargin = top
        obs32Params.leftMargin = left
        obs32.layoutParams = obs32Params

        if(obs32Params.topMargin < finishY) {
            gameLayout.addView(obs32, obs32Params)
            obstaclesList .add(obs32)
        }
        left += width + width/3 + width/2 - width/7

        val obs33 = ImageView(context)
        obs33.setImageResource(R.drawable.ic_square_brown)
        val obs33Params = FrameLayout.LayoutParams(subWidth, subWidth)
        obs33Params.height = subWidth
        obs33Params.width = subWidth

        obs33Params.topMargin = top
        obs33Params.leftMargin = left
        obs33.layoutParams = obs33Params

        if(obs33Params.topMargin < finishY) {
            gameLayout.addView(obs33, obs33Params)
            obstaclesList .add(obs33)
        }
        // As in the seven grid: re-layout and redraw only the attached squares, then the
        // container. After that, box is moved to the top of the drawing order and
        // postTouchListeners runs as the final step.
        for(obs in obstaclesList) {
            obs.requestFocus()
            obs.requestLayout()
            obs.invalidate()
        }

        gameLayout.requestLayout()
        gameLayout.invalidate()
        box.bringToFront()
        postTouchListeners()
    }

    /**
     * The fixed id this fragment reports, overriding the value inherited from level 27.
     */
    override fun getLevelId(): Int {
        return 328
    }
}

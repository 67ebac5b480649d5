/*
 * Builds the board for level 328 of a dexterity game: a square box plus a set of beam tiles,
 * placed at pixel margins worked out from the game layout's current size. injectDependencies
 * creates the presenter and sets its mode. Two layout overrides each rebuild the board in the same
 * order: reset the touch start, size the box from the layout, pin it to the top-left corner, and
 * detach the views already in pieceViews. Each then creates one ImageView per slot and adds it
 * through TileViews only when its top lies above maxTop. Last, each refreshes the views, raises
 * the box above the tiles and calls scheduleBoxRefresh.
 */
package app.dexterity

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.game.level.AnimatedTilesLevelFragment
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel27Fragment
import tiles.TileViews

/**
 * Adds no fields of its own. It works through the inherited presenter, dependency properties,
 * pieceViews, touchMargin and touch-start fields, and the box, gameLayout and finishImageView
 * views read through the private getters at the end of the file.
 */
class DexterityLevel27Tiles : DexterityLevel27Fragment() {

    /**
     * The level id is a fixed constant, so it does not change with the chosen layout or any state.
     */
    override fun getLevelId(): Int = 328

    /**
     * Replaces presenter with a new AnimatedTilesLevelFragment built from the inherited dependency
     * properties. So those properties must already hold their values when this runs.
     */
    override fun injectDependencies() {
        // The eight collaborators are passed by position, so their order must match the
        // constructor's parameters. Right after construction, mode is set to 1 through a cast, and
        // that cast holds because presenter was assigned this exact type just above.
        presenter = AnimatedTilesLevelFragment(
            timeSource,
            progressTracker,
            adManager,
            scoreTracker,
            timerSource,
            hintManager,
            gameState,
            levelRepo
        )
        (presenter as AnimatedTilesLevelFragment).mode = 1
    }


    /**
     * Lays out the rows of tiles on a grid whose cell size is one seventh of the smaller layout
     * dimension. Rows sit at odd multiples of the box size plus a third of a box: 1, 3, 5, 7 and
     * 9. Left-anchored rows are built at whole imageSize steps from x = 0, and right-anchored rows
     * step back from the right edge.
     */
    override fun layoutPiecesSevenGrid() {
        // The touch-start coordinates go back to 0 each time the board is rebuilt, so a new drag
        // is not measured from a point in the old layout.
        touchStartX = 0
        touchStartY = 0

        // Width and height are read at call time, and an Android view reports 0 for both until it
        // has been measured. Called too early, every size below becomes 0 and every tile sits at
        // the origin.
        val layoutHeight = getGameLayout().height
        val layoutWidth = getGameLayout().width
        // Integer division makes the box a whole number of pixels. For example, a 700 × 1400
        // layout gives min(200, 100) = 100, and touchMargin then becomes (100 × 0.025).toInt() =
        // 2.
        val boxSize = (Math.min(layoutHeight / 7, layoutWidth / 7))
        // getFinishImageView().y is a Float, so maxTop is a Float too. With the finish image at y
        // = 900 and a 100-pixel box, maxTop is 800, which means a tile is kept only if its top
        // margin is below 800.
        val maxTop = getFinishImageView().y - boxSize
        /*======Margin 2.5%======*/
        touchMargin = (boxSize * 0.025).toInt()

        // Writes the computed touchMargin to the verbose log under the tag shown.
        Log.v("Android!!", "margin: $touchMargin")
        // The cast assumes the box's layout params are FrameLayout.LayoutParams. If the box sits
        // in another kind of parent, it throws ClassCastException.
        val box = getBox().layoutParams as FrameLayout.LayoutParams
        // The box is a square boxSize on a side, pinned to the top-left corner of its parent.
        box.height = boxSize
        box.width = boxSize
        box.leftMargin = 0
        box.topMargin = 0
        // Assigning the params back through the setter is what makes the view take up the new size
        // and margins. Changing the fields alone does not trigger a new layout.
        getBox().layoutParams = box
        getBox().requestFocus()
        getBox().visibility = View.VISIBLE
        // The box always starts each layout showing square_correct, whatever drawable it held
        // before.
        getBox().setImageResource(R.drawable.square_correct)

        // Each view listed in pieceViews is detached from the game layout before the new tiles are
        // created, so a repeated call does not stack a second board over the first.
        for (image in pieceViews) {
            getGameLayout().removeView(image)
        }

        // Tile size comes from the width alone, unlike boxSize. A 700-pixel width gives 70, so in
        // that example the tiles are 70 × 70 inside 100-pixel grid cells.
        val imageSize = (layoutWidth / 10) //image size smaller than the box

        // Pieces are only added when they lie above the finish image.
        val piece1 = ImageView(context)
        // TileViews.createParams receives the drawable and the size. The next two lines then set
        // height and width to imageSize again, so the final size here does not depend on what
        // createParams does with them.
        val params01 = TileViews.createParams(piece1, R.drawable.beam, imageSize, imageSize)
        params01.height = imageSize
        params01.width = imageSize
        // Row 1 top margin: boxSize + boxSize / 3. With a 100-pixel box this is 100 + 33 = 133.
        params01.topMargin = boxSize + boxSize / 3
        params01.leftMargin = 0
        piece1.layoutParams = params01
        // The Int margin is compared against the Float maxTop. With maxTop 800, this row's 133
        // passes, so the tile is added. A tile that fails the test is never given to addTile,
        // although it was still created and given its params.
        if(params01.topMargin < maxTop) {
            // The ImageView is passed both as the view to place and as the last argument, and
            // pieceViews is handed over as the collection the tile is added to.
            TileViews.addTile(this, piece1, params01, pieceViews, piece1)
        }


        // Row 1 continues left to right in whole imageSize steps. With imageSize 70, the lefts are
        // 0, 70, 140, 210, 280 and 350.
        val piece2 = ImageView(context)
        val params02 = TileViews.createParams(piece2, R.drawable.beam, imageSize, imageSize)
        params02.height = imageSize
        params02.width = imageSize
        params02.topMargin = boxSize + boxSize / 3
        params02.leftMargin = imageSize
        piece2.layoutParams = params02
        if(params02.topMargin < maxTop) {
            TileViews.addTile(this, piece2, params02, pieceViews, piece2)
        }

        val piece3 = ImageView(context)
        val params03 = TileViews.createParams(piece3, R.drawable.beam, imageSize, imageSize)
        params03.height = imageSize
        params03.width = imageSize
        params03.topMargin = boxSize + boxSize / 3
        params03.leftMargin = 2 * imageSize
        piece3.layoutParams = params03
        if(params03.topMargin < maxTop) {
            TileViews.addTile(this, piece3, params03, pieceViews, piece3)
        }

        val piece4 = ImageView(context)
        val params04 = TileViews.createParams(piece4, R.drawable.beam, imageSize, imageSize)
        params04.height = imageSize
        params04.width = imageSize
        params04.topMargin = boxSize + boxSize / 3
        params04.leftMargin = 3 * imageSize
        piece4.layoutParams = params04
        if(params04.topMargin < maxTop) {
            TileViews.addTile(this, piece4, params04, pieceViews, piece4)
        }

        val piece5 = ImageView(context)
        val params05 = TileViews.createParams(piece5, R.drawable.beam, imageSize, imageSize)
        params05.height = imageSize
        params05.width = imageSize
        params05.topMargin = boxSize + boxSize / 3
        params05.leftMargin = 4 * imageSize
        piece5.layoutParams = params05
        if(params05.topMargin < maxTop) {
            TileViews.addTile(this, piece5, params05, pieceViews, piece5)
        }

        val piece6 = ImageView(context)
        val params06 = TileViews.createParams(piece6, R.drawable.beam, imageSize, imageSize)
        params06.height = imageSize
        params06.width = imageSize
        params06.topMargin = boxSize + boxSize / 3
        params06.leftMargin = 5 * imageSize
        piece6.layoutParams = params06
        if(params06.topMargin < maxTop) {
            TileViews.addTile(this, piece6, params06, pieceViews, piece6)
        }

        val piece7 = ImageView(context)
        val params07 = TileViews.createParams(piece7, R.drawable.beam, imageSize, imageSize)
        params07.height = imageSize
        params07.width = imageSize
        params07.topMargin = boxSize + boxSize / 3
        params07.leftMargin = 2 * imageSize
        piece7.layoutParams = params07
        if(params07.topMargin < maxTop) {
            TileViews.addTile(this, piece7, params07, pieceViews, piece7)
        }

        val piece8 = ImageView(context)
        val params08 = TileViews.createParams(piece8, R.drawable.beam, imageSize, imageSize)
        params08.height = imageSize
        params08.width = imageSize
        params08.topMargin = boxSize + boxSize / 3
        // Anchored to the right edge: layoutWidth − imageSize gives 700 − 70 = 630, so the tile's
        // right side touches the layout's right edge.
        params08.leftMargin = layoutWidth - imageSize
        piece8.layoutParams = params08
        if(params08.topMargin < maxTop) {
            TileViews.addTile(this, piece8, params08, pieceViews, piece8)
        }


        val piece10 = ImageView(context)
        val params10 = TileViews.createParams(piece10, R.drawable.beam, imageSize, imageSize)
        params10.height = imageSize
        params10.width = imageSize
        // Row 3 sits two boxes below row 1: 3 × 100 + 33 = 333. That leaves a vertical gap of 200
        // − 70 = 130 pixels between rows of 70-pixel tiles.
        params10.topMargin = 3 * boxSize + boxSize / 3
        // Row 3 is built from the right edge leftward. With a 700 width and 70-pixel tiles, the
        // lefts run 630, 560, … down to 700 − 8 × 70 = 140, so the strip from 0 to 140 stays open.
        params10.leftMargin = layoutWidth - imageSize
        piece10.layoutParams = params10
        if(params10.topMargin < maxTop) {
            TileViews.addTile(this, piece10, params10, pieceViews, piece10)
        }

        val piece11 = ImageView(context)
        val params11 = TileViews.createParams(piece11, R.drawable.beam, imageSize, imageSize)
        params11.height = imageSize
        params11.width = imageSize
        params11.topMargin = 3 * boxSize + boxSize / 3
        params11.leftMargin = layoutWidth - 2 * imageSize
        piece11.layoutParams = params11
        if(params11.topMargin < maxTop) {
            TileViews.addTile(this, piece11, params11, pieceViews, piece11)
        }

        val piece12 = ImageView(context)
        val params12 = TileViews.createParams(piece12, R.drawable.beam, imageSize, imageSize)
        params12.height = imageSize
        params12.width = imageSize
        params12.topMargin = 3 * boxSize + boxSize / 3
        params12.leftMargin = layoutWidth - 3 * imageSize
        piece12.layoutParams = params12
        if(params12.topMargin < maxTop) {
            TileViews.addTile(this, piece12, params12, pieceViews, piece12)
        }

        val piece13 = ImageView(context)
        val params13 = TileViews.createParams(piece13, R.drawable.beam, imageSize, imageSize)
        params13.height = imageSize
        params13.width = imageSize
        params13.topMargin = 3 * boxSize + boxSize / 3
        params13.leftMargin = layoutWidth - 4 * imageSize
        piece13.layoutParams = params13
        if(params13.topMargin < maxTop) {
            TileViews.addTile(this, piece13, params13, pieceViews, piece13)
        }

        val piece14 = ImageView(context)
        val params14 = TileViews.createParams(piece14, R.drawable.beam, imageSize, imageSize)
        params14.height = imageSize
        params14.width = imageSize
        params14.topMargin = 3 * boxSize + boxSize / 3
        params14.leftMargin = layoutWidth - 5 * imageSize
        piece14.layoutParams = params14
        if(params14.topMargin < maxTop) {
            TileViews.addTile(this, piece14, params14, pieceViews, piece14)
        }

        val piece15 = ImageView(context)
        val params15 = TileViews.createParams(piece15, R.drawable.beam, imageSize, imageSize)
        params15.height = imageSize
        params15.width = imageSize
        params15.topMargin = 3 * boxSize + boxSize / 3
        params15.leftMargin = layoutWidth - 6 * imageSize
        piece15.layoutParams = params15
        if(params15.topMargin < maxTop) {
            TileViews.addTile(this, piece15, params15, pieceViews, piece15)
        }

        val piece16 = ImageView(context)
        val params16 = TileViews.createParams(piece16, R.drawable.beam, imageSize, imageSize)
        params16.height = imageSize
        params16.width = imageSize
        params16.topMargin = 3 * boxSize + boxSize / 3
        params16.leftMargin = layoutWidth - 7 * imageSize
        piece16.layoutParams = params16
        if(params16.topMargin < maxTop) {
            TileViews.addTile(this, piece16, params16, pieceViews, piece16)
        }

        val piece17 = ImageView(context)
        val params17 = TileViews.createParams(piece17, R.drawable.beam, imageSize, imageSize)
        params17.height = imageSize
        params17.width = imageSize
        params17.topMargin = 3 * boxSize + boxSize / 3
        params17.leftMargin = layoutWidth - 8 * imageSize
        piece17.layoutParams = params17
        if(params17.topMargin < maxTop) {
            TileViews.addTile(this, piece17, params17, pieceViews, piece17)
        }

        val piece18 = ImageView(context)
        val params18 = TileViews.createParams(piece18, R.drawable.beam, imageSize, imageSize)
        params18.height = imageSize
        params18.width = imageSize
        // Row 5 at 5 × 100 + 33 = 533 starts again at the left edge. It runs five tiles across, 0
        // to 280 by lefts, and then adds two tiles against the right edge.
        params18.topMargin = 5 * boxSize + boxSize / 3
        params18.leftMargin = 0
        piece18.layoutParams = params18
        if(params18.topMargin < maxTop) {
            TileViews.addTile(this, piece18, params18, pieceViews, piece18)
        }

        val piece19 = ImageView(context)
        val params19 = TileViews.createParams(piece19, R.drawable.beam, imageSize, imageSize)
        params19.height = imageSize
        params19.width = imageSize
        params19.topMargin = 5 * boxSize + boxSize / 3
        params19.leftMargin = imageSize
        piece19.layoutParams = params19
        if(params19.topMargin < maxTop) {
            TileViews.addTile(this, piece19, params19, pieceViews, piece19)
        }

        val piece20 = ImageView(context)
        val params20 = TileViews.createParams(piece20, R.drawable.beam, imageSize, imageSize)
        params20.height = imageSize
        params20.width = imageSize
        params20.topMargin = 5 * boxSize + boxSize / 3
        params20.leftMargin = 2 * imageSize
        piece20.layoutParams = params20
        if(params20.topMargin < maxTop) {
            TileViews.addTile(this, piece20, params20, pieceViews, piece20)
        }

        val piece21 = ImageView(context)
        val params21 = TileViews.createParams(piece21, R.drawable.beam, imageSize, imageSize)
        params21.height = imageSize
        params21.width = imageSize
        params21.topMargin = 5 * boxSize + boxSize / 3
        params21.leftMargin = 3 * imageSize
        piece21.layoutParams = params21
        if(params21.topMargin < maxTop) {
            TileViews.addTile(this, piece21, params21, pieceViews, piece21)
        }

        val piece22 = ImageView(context)
        val params22 = TileViews.createParams(piece22, R.drawable.beam, imageSize, imageSize)
        params22.height = imageSize
        params22.width = imageSize
        params22.topMargin = 5 * boxSize + boxSize / 3
        params22.leftMargin = 4 * imageSize
        piece22.layoutParams = params22
        if(params22.topMargin < maxTop) {
            TileViews.addTile(this, piece22, params22, pieceViews, piece22)
        }

        val piece23 = ImageView(context)
        val params23 = TileViews.createParams(piece23, R.drawable.beam, imageSize, imageSize)
        params23.height = imageSize
        params23.width = imageSize
        params23.topMargin = 5 * boxSize + boxSize / 3
        // The right-hand pair of row 5 sits at layoutWidth − 2 × imageSize and layoutWidth −
        // imageSize, which is 560 and 630 in the example.
        params23.leftMargin = layoutWidth - 2 * imageSize
        piece23.layoutParams = params23
        if(params23.topMargin < maxTop) {
            TileViews.addTile(this, piece23, params23, pieceViews, piece23)
        }

        val piece24 = ImageView(context)
        val params24 = TileViews.createParams(piece24, R.drawable.beam, imageSize, imageSize)
        params24.height = imageSize
        params24.width = imageSize
        params24.topMargin = 5 * boxSize + boxSize / 3
        params24.leftMargin = layoutWidth - imageSize
        piece24.layoutParams = params24
        if(params24.topMargin < maxTop) {
            TileViews.addTile(this, piece24, params24, pieceViews, piece24)
        }

        val piece25 = ImageView(context)
        val params25 = TileViews.createParams(piece25, R.drawable.beam, imageSize, imageSize)
        params25.height = imageSize
        params25.width = imageSize
        // Row 7 at 7 × 100 + 33 = 733 repeats row 3's right-anchored pattern, from 630 down to 140
        // in the example.
        params25.topMargin = 7 * boxSize + boxSize / 3
        params25.leftMargin = layoutWidth - imageSize
        piece25.layoutParams = params25
        if(params25.topMargin < maxTop) {
            TileViews.addTile(this, piece25, params25, pieceViews, piece25)
        }

        val piece26 = ImageView(context)
        val params26 = TileViews.createParams(piece26, R.drawable.beam, imageSize, imageSize)
        params26.height = imageSize
        params26.width = imageSize
        params26.topMargin = 7 * boxSize + boxSize / 3
        params26.leftMargin = layoutWidth - 2 * imageSize
        piece26.layoutParams = params26
        if(params26.topMargin < maxTop) {
            TileViews.addTile(this, piece26, params26, pieceViews, piece26)
        }

        val piece27 = ImageView(context)
        val params27 = TileViews.createParams(piece27, R.drawable.beam, imageSize, imageSize)
        params27.height = imageSize
        params27.width = imageSize
        params27.topMargin = 7 * boxSize + boxSize / 3
        params27.leftMargin = layoutWidth - 3 * imageSize
        piece27.layoutParams = params27
        if(params27.topMargin < maxTop) {
            TileViews.addTile(this, piece27, params27, pieceViews, piece27)
        }

        val piece28 = ImageView(context)
        val params28 = TileViews.createParams(piece28, R.drawable.beam, imageSize, imageSize)
        params28.height = imageSize
        params28.width = imageSize
        params28.topMargin = 7 * boxSize + boxSize / 3
        params28.leftMargin = layoutWidth - 4 * imageSize
        piece28.layoutParams = params28
        if(params28.topMargin < maxTop) {
            TileViews.addTile(this, piece28, params28, pieceViews, piece28)
        }

        val piece29 = ImageView(context)
        val params29 = TileViews.createParams(piece29, R.drawable.beam, imageSize, imageSize)
        params29.height = imageSize
        params29.width = imageSize
        params29.topMargin = 7 * boxSize + boxSize / 3
        params29.leftMargin = layoutWidth - 5 * imageSize
        piece29.layoutParams = params29
        if(params29.topMargin < maxTop) {
            TileViews.addTile(this, piece29, params29, pieceViews, piece29)
        }

        val piece30 = ImageView(context)
        val params30 = TileViews.createParams(piece30, R.drawable.beam, imageSize, imageSize)
        params30.height = imageSize
        params30.width = imageSize
        params30.topMargin = 7 * boxSize + boxSize / 3
        params30.leftMargin = layoutWidth - 6 * imageSize
        piece30.layoutParams = params30
        if(params30.topMargin < maxTop) {
            TileViews.addTile(this, piece30, params30, pieceViews, piece30)
        }

        val piece31 = ImageView(context)
        val params31 = TileViews.createParams(piece31, R.drawable.beam, imageSize, imageSize)
        params31.height = imageSize
        params31.width = imageSize
        params31.topMargin = 7 * boxSize + boxSize / 3
        params31.leftMargin = layoutWidth - 7 * imageSize
        piece31.layoutParams = params31
        if(params31.topMargin < maxTop) {
            TileViews.addTile(this, piece31, params31, pieceViews, piece31)
        }

        val piece32 = ImageView(context)
        val params32 = TileViews.createParams(piece32, R.drawable.beam, imageSize, imageSize)
        params32.height = imageSize
        params32.width = imageSize
        params32.topMargin = 7 * boxSize + boxSize / 3
        params32.leftMargin = layoutWidth - 8 * imageSize
        piece32.layoutParams = params32
        if(params32.topMargin < maxTop) {
            TileViews.addTile(this, piece32, params32, pieceViews, piece32)
        }

        val piece33 = ImageView(context)
        val params33 = TileViews.createParams(piece33, R.drawable.beam, imageSize, imageSize)
        params33.height = imageSize
        params33.width = imageSize
        // Row 9 at 9 × 100 + 33 = 933. With maxTop 800, every tile in this row fails the check and
        // is left out, so the finish image's position decides how many rows appear on a given
        // screen.
        params33.topMargin = 9 * boxSize + boxSize / 3
        params33.leftMargin = 0
        piece33.layoutParams = params33
        if(params33.topMargin < maxTop) {
            TileViews.addTile(this, piece33, params33, pieceViews, piece33)
        }

        val piece34 = ImageView(context)
        val params34 = TileViews.createParams(piece34, R.drawable.beam, imageSize, imageSize)
        params34.height = imageSize
        params34.width = imageSize
        params34.topMargin = 9 * boxSize + boxSize / 3
        params34.leftMargin = imageSize
        piece34.layoutParams = params34
        if(params34.topMargin < maxTop) {
            TileViews.addTile(this, piece34, params34, pieceViews, piece34)
        }

        val piece35 = ImageView(context)
        val params35 = TileViews.createParams(piece35, R.drawable.beam, imageSize, imageSize)
        params35.height = imageSize
        params35.width = imageSize
        params35.topMargin = 9 * boxSize + boxSize / 3
        params35.leftMargin = 2 * imageSize
        piece35.layoutParams = params35
        if(params35.topMargin < maxTop) {
            TileViews.addTile(this, piece35, params35, pieceViews, piece35)
        }

        val piece36 = ImageView(context)
        val params36 = TileViews.createParams(piece36, R.drawable.beam, imageSize, imageSize)
        params36.height = imageSize
        params36.width = imageSize
        params36.topMargin = 9 * boxSize + boxSize / 3
        params36.leftMargin = 3 * imageSize
        piece36.layoutParams = params36
        if(params36.topMargin < maxTop) {
            TileViews.addTile(this, piece36, params36, pieceViews, piece36)
        }

        val piece37 = ImageView(context)
        val params37 = TileViews.createParams(piece37, R.drawable.beam, imageSize, imageSize)
        params37.height = imageSize
        params37.width = imageSize
        params37.topMargin = 9 * boxSize + boxSize / 3
        params37.leftMargin = 4 * imageSize
        piece37.layoutParams = params37
        if(params37.topMargin < maxTop) {
            TileViews.addTile(this, piece37, params37, pieceViews, piece37)
        }

        val piece38 = ImageView(context)
        val params38 = TileViews.createParams(piece38, R.drawable.beam, imageSize, imageSize)
        params38.height = imageSize
        params38.width = imageSize
        params38.topMargin = 9 * boxSize + boxSize / 3
        params38.leftMargin = layoutWidth - 2 * imageSize
        piece38.layoutParams = params38
        if(params38.topMargin < maxTop) {
            TileViews.addTile(this, piece38, params38, pieceViews, piece38)
        }

        val piece39 = ImageView(context)
        val params39 = TileViews.createParams(piece39, R.drawable.beam, imageSize, imageSize)
        params39.height = imageSize
        params39.width = imageSize
        params39.topMargin = 9 * boxSize + boxSize / 3
        params39.leftMargin = layoutWidth - imageSize
        piece39.layoutParams = params39
        if(params39.topMargin < maxTop) {
            TileViews.addTile(this, piece39, params39, pieceViews, piece39)
        }

        // Every view now in pieceViews is asked for focus, a new layout pass and a redraw. Views
        // that are no longer attached are included too, if the list still holds them.
        for (image in pieceViews) {
            image.requestFocus()
            image.requestLayout()
            image.invalidate()
        }

        // Schedules a layout pass and a redraw for the container, so the new margins and added
        // tiles take effect together.
        getGameLayout().requestLayout()
        getGameLayout().invalidate()
        // bringToFront moves the box to the end of its parent's child order. Because the tiles
        // were added after it, the box would otherwise be drawn beneath them.
        getBox().bringToFront()
        // Called only after the box and all tiles have their final params, so whatever it
        // schedules sees the finished board.
        scheduleBoxRefresh()
    }


    /**
     * Lays out tiles in six rows, using a cell size of one ninth of the smaller dimension and
     * offsets built from half, third, quarter, sixth and seventh fractions of that cell. So unlike
     * the seven-grid layout, columns here do not sit on whole imageSize steps.
     */
    override fun layoutPiecesSevenHalfGrid() {
        touchStartX = 0
        touchStartY = 0

        val layoutHeight = getGameLayout().height
        // The width is taken as a Float, so the box and image divisions below are done in floating
        // point before being truncated to Int.
        val layoutWidth = getGameLayout().width.toFloat()

        // The same divisor, 9, is applied to both dimensions, so the cell is square and sized by
        // whichever side is shorter.
        val defaultPiecesArrayLength = 9
        // For example, a 900 × 1800 layout gives min(200, 100) = 100, and the 3% touch margin
        // becomes (100 × 0.03).toInt() = 3.
        val boxSize = Math.min((layoutHeight/defaultPiecesArrayLength.toFloat()).toInt(),
            (layoutWidth/defaultPiecesArrayLength.toFloat()).toInt())
        // With the finish image at y = 1200 and a 100-pixel box, maxTop is 1100, which leaves out
        // only the row at top5 in the worked numbers below.
        val maxTop = getFinishImageView().y - boxSize
        /*======Margin 3%======*/
        touchMargin = (boxSize * 0.03).toInt()

        // The box is sized and pinned to the top-left corner exactly as in the seven-grid layout.
        // The same FrameLayout.LayoutParams cast applies here.
        val box = getBox().layoutParams as FrameLayout.LayoutParams
        box.height = boxSize
        box.width = boxSize
        box.leftMargin = 0
        box.topMargin = 0
        getBox().layoutParams = box
        getBox().requestFocus()
        getBox().visibility = View.VISIBLE
        getBox().setImageResource(R.drawable.square_correct)

        // Tiles from any earlier layout are detached from the container first, just as in the
        // seven-grid layout.
        for (image in pieceViews) {
            getGameLayout().removeView(image)
        }

        // Tiles are one twelfth of the width. A 900-pixel width gives 75-pixel tiles inside
        // 100-pixel cells.
        val imageSize = (layoutWidth/12.0f).toInt() //image size smaller than the box
/*======Layout======*/
        val left1 = boxSize / 2
        // With boxSize 100, left1 (the line above) is 50 and third is 33. So top0 is 133, the same
        // first-row top the seven-grid layout uses.
        val third = boxSize / 3
        val top0 = boxSize + third
        // step is 150, so row 0's first three lefts are 50, 200 and 350.
        val step = boxSize + left1
        val left2 = left1 + step
        val left3 = left2 + step
        // wideStep is 250, a larger jump that puts left4 at 600 and left5 at 750.
        val wideStep = boxSize * 2 + left1
        val left4 = left3 + wideStep
        val left5 = left4 + step

        // top1 = 100 + 100 + 33 + 133 = 366. That is 233 pixels below top0.
        val top1 = boxSize + boxSize + third + top0
        // Row 1 restarts its offsets from wideStep: left6 = 250 + 150 = 400, then left7 = 550 and
        // left8 = 700.
        val left6 = wideStep + step
        val left7 = left6 + step
        val left8 = left7 + step

        // rowSpan = 133 + 33 + 33 = 199, and quarter is 25. Both are reused for the spacing of the
        // lower rows.
        val rowSpan = top0 + third + third
        val quarter = boxSize / 4
        // top2 = 150 + 33 + 33 + 25 + 366 = 607.
        val top2 = step + third + third + quarter + top1
        // innerStep = 133 + 50 = 183. This makes leftB1 = 233, leftB2 = 416 and leftB3 = 599.
        val innerStep = top0 + left1
        val leftB1 = left1 + innerStep
        val leftB2 = leftB1 + innerStep
        val leftB3 = leftB2 + innerStep
        // leftB4 adds leftB1 rather than innerStep, which gives 599 + 233 = 832.
        val leftB4 = leftB3 + leftB1

        // rowGap = 25 + 199 = 224, so top3 = 607 + 224 = 831.
        val rowGap = quarter + rowSpan
        val top3 = top2 + rowGap
        // leftA1 equals left1 only when boxSize is even. At 101, left1 is 50 but leftA1 is 51,
        // because the integer halving rounds down before the subtraction.
        val leftA1 = boxSize - left1
        // leftA2 is built from left2 rather than a step, 50 + 200 = 250. After it, leftA3 = 433
        // and leftA4 = 616 follow by innerStep.
        val leftA2 = leftA1 + left2
        val leftA3 = leftA2 + innerStep
        val leftA4 = leftA3 + innerStep
        // shortStep trims a sixth of a box from innerStep, 183 − 16 = 167, which gives leftA5 =
        // 783.
        val shortStep = innerStep - boxSize / 6
        val leftA5 = leftA4 + shortStep
        // shorterStep trims a seventh instead, 183 − 14 = 169. It is added once for leftA6 here
        // and once more for leftC4 below.
        val shorterStep = innerStep - boxSize / 7
        val leftA6 = leftA5 + shorterStep

        // top4 = 831 + 224 = 1055, one rowGap below top3.
        val top4 = top3 + rowGap
        // leftC1 = 200 + 183 = 383, leftC2 = 566, and leftC3 = 566 + 167 = 733. Then leftC4 adds
        // shorterStep to leftC3.
        val leftC1 = left2 + innerStep
        val leftC2 = innerStep + leftC1
        val leftC3 = shortStep + leftC2
        val leftC4 = shorterStep + leftC3

        // top5 is only rowSpan below top4, 1055 + 199 = 1254, rather than a full rowGap. With
        // maxTop 1100, this whole row is left out.
        val top5 = top4 + rowSpan

        // Pieces are only added when they lie above the finish image.
        val piece1 = ImageView(context)
        val params01 = TileViews.createParams(piece1, R.drawable.beam, imageSize, imageSize)
        params01.height = imageSize
        params01.width = imageSize
        // Row top0 holds five tiles, at left1 through left5, which are 50, 200, 350, 600 and 750
        // in the example.
        params01.topMargin = top0
        params01.leftMargin = left1
        piece1.layoutParams = params01
        if(params01.topMargin < maxTop) {
            TileViews.addTile(this, piece1, params01, pieceViews, piece1)
        }

        val piece2 = ImageView(context)
        val params02 = TileViews.createParams(piece2, R.drawable.beam, imageSize, imageSize)
        params02.height = imageSize
        params02.width = imageSize
        params02.topMargin = top0
        params02.leftMargin = left2
        piece2.layoutParams = params02
        if(params02.topMargin < maxTop) {
            TileViews.addTile(this, piece2, params02, pieceViews, piece2)
        }

        val piece3 = ImageView(context)
        val params03 = TileViews.createParams(piece3, R.drawable.beam, imageSize, imageSize)
        params03.height = imageSize
        params03.width = imageSize
        params03.topMargin = top0
        params03.leftMargin = left3
        piece3.layoutParams = params03
        if(params03.topMargin < maxTop) {
            TileViews.addTile(this, piece3, params03, pieceViews, piece3)
        }

        val piece4 = ImageView(context)
        val params04 = TileViews.createParams(piece4, R.drawable.beam, imageSize, imageSize)
        params04.height = imageSize
        params04.width = imageSize
        params04.topMargin = top0
        params04.leftMargin = left4
        piece4.layoutParams = params04
        if(params04.topMargin < maxTop) {
            TileViews.addTile(this, piece4, params04, pieceViews, piece4)
        }

        // piece4b is the fifth tile of row top0, at left5 = 750. It is the only tile on this board
        // outside the piece1 to piece32 numbering.
        val piece4b = ImageView(context)
        val params04b = TileViews.createParams(piece4b, R.drawable.beam, imageSize, imageSize)
        params04b.height = imageSize
        params04b.width = imageSize
        params04b.topMargin = top0
        params04b.leftMargin = left5
        piece4b.layoutParams = params04b
        if(params04b.topMargin < maxTop) {
            TileViews.addTile(this, piece4b, params04b, pieceViews, piece4b)
        }

        val piece5 = ImageView(context)
        val params05 = TileViews.createParams(piece5, R.drawable.beam, imageSize, imageSize)
        params05.height = imageSize
        params05.width = imageSize
        // Row top1 starts flush with the left edge at 0. Its next tile uses wideStep itself, 250,
        // as its left.
        params05.topMargin = top1
        params05.leftMargin = 0
        piece5.layoutParams = params05
        if(params05.topMargin < maxTop) {
            TileViews.addTile(this, piece5, params05, pieceViews, piece5)
        }

        val piece6 = ImageView(context)
        val params06 = TileViews.createParams(piece6, R.drawable.beam, imageSize, imageSize)
        params06.height = imageSize
        params06.width = imageSize
        params06.topMargin = top1
        params06.leftMargin = wideStep
        piece6.layoutParams = params06
        if(params06.topMargin < maxTop) {
            TileViews.addTile(this, piece6, params06, pieceViews, piece6)
        }

        val piece7 = ImageView(context)
        val params07 = TileViews.createParams(piece7, R.drawable.beam, imageSize, imageSize)
        params07.height = imageSize
        params07.width = imageSize
        params07.topMargin = top1
        params07.leftMargin = left6
        piece7.layoutParams = params07
        if(params07.topMargin < maxTop) {
            TileViews.addTile(this, piece7, params07, pieceViews, piece7)
        }

        val piece8 = ImageView(context)
        val params08 = TileViews.createParams(piece8, R.drawable.beam, imageSize, imageSize)
        params08.height = imageSize
        params08.width = imageSize
        params08.topMargin = top1
        params08.leftMargin = left7
        piece8.layoutParams = params08
        if(params08.topMargin < maxTop) {
            TileViews.addTile(this, piece8, params08, pieceViews, piece8)
        }

        val piece9 = ImageView(context)
        val params09 = TileViews.createParams(piece9, R.drawable.beam, imageSize, imageSize)
        params09.height = imageSize
        params09.width = imageSize
        params09.topMargin = top1
        params09.leftMargin = left8
        piece9.layoutParams = params09
        if(params09.topMargin < maxTop) {
            TileViews.addTile(this, piece9, params09, pieceViews, piece9)
        }

        val piece10 = ImageView(context)
        val params10 = TileViews.createParams(piece10, R.drawable.beam, imageSize, imageSize)
        params10.height = imageSize
        params10.width = imageSize
        // Row top2 starts at left1 = 50 and continues through leftB1 to leftB4: 233, 416, 599 and
        // 832.
        params10.topMargin = top2
        params10.leftMargin = left1
        piece10.layoutParams = params10
        if(params10.topMargin < maxTop) {
            TileViews.addTile(this, piece10, params10, pieceViews, piece10)
        }

        val piece11 = ImageView(context)
        val params11 = TileViews.createParams(piece11, R.drawable.beam, imageSize, imageSize)
        params11.height = imageSize
        params11.width = imageSize
        params11.topMargin = top2
        params11.leftMargin = leftB1
        piece11.layoutParams = params11
        if(params11.topMargin < maxTop) {
            TileViews.addTile(this, piece11, params11, pieceViews, piece11)
        }

        val piece12 = ImageView(context)
        val params12 = TileViews.createParams(piece12, R.drawable.beam, imageSize, imageSize)
        params12.height = imageSize
        params12.width = imageSize
        params12.topMargin = top2
        params12.leftMargin = leftB2
        piece12.layoutParams = params12
        if(params12.topMargin < maxTop) {
            TileViews.addTile(this, piece12, params12, pieceViews, piece12)
        }

        val piece13 = ImageView(context)
        val params13 = TileViews.createParams(piece13, R.drawable.beam, imageSize, imageSize)
        params13.height = imageSize
        params13.width = imageSize
        params13.topMargin = top2
        params13.leftMargin = leftB3
        piece13.layoutParams = params13
        if(params13.topMargin < maxTop) {
            TileViews.addTile(this, piece13, params13, pieceViews, piece13)
        }

        val piece14 = ImageView(context)
        val params14 = TileViews.createParams(piece14, R.drawable.beam, imageSize, imageSize)
        params14.height = imageSize
        params14.width = imageSize
        params14.topMargin = top2
        params14.leftMargin = leftB4
        piece14.layoutParams = params14
        if(params14.topMargin < maxTop) {
            TileViews.addTile(this, piece14, params14, pieceViews, piece14)
        }

        val piece15 = ImageView(context)
        val params15 = TileViews.createParams(piece15, R.drawable.beam, imageSize, imageSize)
        params15.height = imageSize
        params15.width = imageSize
        // Row top3 holds six tiles, at leftA1 through leftA6, starting 50, 250, 433, 616 and 783
        // in the example.
        params15.topMargin = top3
        params15.leftMargin = leftA1
        piece15.layoutParams = params15
        if(params15.topMargin < maxTop) {
            TileViews.addTile(this, piece15, params15, pieceViews, piece15)
        }

        val piece16 = ImageView(context)
        val params16 = TileViews.createParams(piece16, R.drawable.beam, imageSize, imageSize)
        params16.height = imageSize
        params16.width = imageSize
        params16.topMargin = top3
        params16.leftMargin = leftA2
        piece16.layoutParams = params16
        if(params16.topMargin < maxTop) {
            TileViews.addTile(this, piece16, params16, pieceViews, piece16)
        }

        val piece17 = ImageView(context)
        val params17 = TileViews.createParams(piece17, R.drawable.beam, imageSize, imageSize)
        params17.height = imageSize
        params17.width = imageSize
        params17.topMargin = top3
        params17.leftMargin = leftA3
        piece17.layoutParams = params17
        if(params17.topMargin < maxTop) {
            TileViews.addTile(this, piece17, params17, pieceViews, piece17)
        }

        val piece18 = ImageView(context)
        val params18 = TileViews.createParams(piece18, R.drawable.beam, imageSize, imageSize)
        params18.height = imageSize
        params18.width = imageSize
        params18.topMargin = top3
        params18.leftMargin = leftA4
        piece18.layoutParams = params18
        if(params18.topMargin < maxTop) {
            TileViews.addTile(this, piece18, params18, pieceViews, piece18)
        }

        val piece19 = ImageView(context)
        val params19 = TileViews.createParams(piece19, R.drawable.beam, imageSize, imageSize)
        params19.height = imageSize
        params19.width = imageSize
        params19.topMargin = top3
        params19.leftMargin = leftA5
        piece19.layoutParams = params19
        if(params19.topMargin < maxTop) {
            TileViews.addTile(this, piece19, params19, pieceViews, piece19)
        }

        val piece20 = ImageView(context)
        val params20 = TileViews.createParams(piece20, R.drawable.beam, imageSize, imageSize)
        params20.height = imageSize
        params20.width = imageSize
        params20.topMargin = top3
        params20.leftMargin = leftA6
        piece20.layoutParams = params20
        if(params20.topMargin < maxTop) {
            TileViews.addTile(this, piece20, params20, pieceViews, piece20)
        }

//LAST BEFORE LAST ONES

        val piece21 = ImageView(context)
        val params21 = TileViews.createParams(piece21, R.drawable.beam, imageSize, imageSize)
        params21.height = imageSize
        params21.width = imageSize
        // Row top4 has six tiles: one at 0, one at left2 = 200, then leftC1 to leftC4 starting at
        // 383.
        params21.topMargin = top4
        params21.leftMargin = 0
        piece21.layoutParams = params21
        if(params21.topMargin < maxTop) {
            TileViews.addTile(this, piece21, params21, pieceViews, piece21)
        }

        val piece22 = ImageView(context)
        val params22 = TileViews.createParams(piece22, R.drawable.beam, imageSize, imageSize)
        params22.height = imageSize
        params22.width = imageSize
        params22.topMargin = top4
        params22.leftMargin = left2
        piece22.layoutParams = params22
        if(params22.topMargin < maxTop) {
            TileViews.addTile(this, piece22, params22, pieceViews, piece22)
        }

        val piece23 = ImageView(context)
        val params23 = TileViews.createParams(piece23, R.drawable.beam, imageSize, imageSize)
        params23.height = imageSize
        params23.width = imageSize
        params23.topMargin = top4
        params23.leftMargin = leftC1
        piece23.layoutParams = params23
        if(params23.topMargin < maxTop) {
            TileViews.addTile(this, piece23, params23, pieceViews, piece23)
        }

        val piece24 = ImageView(context)
        val params24 = TileViews.createParams(piece24, R.drawable.beam, imageSize, imageSize)
        params24.height = imageSize
        params24.width = imageSize
        params24.topMargin = top4
        params24.leftMargin = leftC2
        piece24.layoutParams = params24
        if(params24.topMargin < maxTop) {
            TileViews.addTile(this, piece24, params24, pieceViews, piece24)
        }

        val piece25 = ImageView(context)
        val params25 = TileViews.createParams(piece25, R.drawable.beam, imageSize, imageSize)
        params25.height = imageSize
        params25.width = imageSize
        params25.topMargin = top4
        params25.leftMargin = leftC3
        piece25.layoutParams = params25
        if(params25.topMargin < maxTop) {
            TileViews.addTile(this, piece25, params25, pieceViews, piece25)
        }

        val piece26 = ImageView(context)
        val params26 = TileViews.createParams(piece26, R.drawable.beam, imageSize, imageSize)
        params26.height = imageSize
        params26.width = imageSize
        params26.topMargin = top4
        params26.leftMargin = leftC4
        piece26.layoutParams = params26
        if(params26.topMargin < maxTop) {
            TileViews.addTile(this, piece26, params26, pieceViews, piece26)
        }

//LAST ONES

        val piece27 = ImageView(context)
        val params27 = TileViews.createParams(piece27, R.drawable.beam, imageSize, imageSize)
        params27.height = imageSize
        params27.width = imageSize
        // Row top5 reuses every left of row top4, so each of its tiles sits directly below one in
        // top4. The vertical distance is 199 for 75-pixel tiles.
        params27.topMargin = top5
        params27.leftMargin = 0
        piece27.layoutParams = params27
        if(params27.topMargin < maxTop) {
            TileViews.addTile(this, piece27, params27, pieceViews, piece27)
        }

        val piece28 = ImageView(context)
        val params28 = TileViews.createParams(piece28, R.drawable.beam, imageSize, imageSize)
        params28.height = imageSize
        params28.width = imageSize
        params28.topMargin = top5
        params28.leftMargin = left2
        piece28.layoutParams = params28
        if(params28.topMargin < maxTop) {
            TileViews.addTile(this, piece28, params28, pieceViews, piece28)
        }

        val piece29 = ImageView(context)
        val params29 = TileViews.createParams(piece29, R.drawable.beam, imageSize, imageSize)
        params29.height = imageSize
        params29.width = imageSize
        params29.topMargin = top5
        params29.leftMargin = leftC1
        piece29.layoutParams = params29
        if(params29.topMargin < maxTop) {
            TileViews.addTile(this, piece29, params29, pieceViews, piece29)
        }

        val piece30 = ImageView(context)
        val params30 = TileViews.createParams(piece30, R.drawable.beam, imageSize, imageSize)
        params30.height = imageSize
        params30.width = imageSize
        params30.topMargin = top5
        params30.leftMargin = leftC2
        piece30.layoutParams = params30
        if(params30.topMargin < maxTop) {
            TileViews.addTile(this, piece30, params30, pieceViews, piece30)
        }

        val piece31 = ImageView(context)
        val params31 = TileViews.createParams(piece31, R.drawable.beam, imageSize, imageSize)
        params31.height = imageSize
        params31.width = imageSize
        params31.topMargin = top5
        params31.leftMargin = leftC3
        piece31.layoutParams = params31
        if(params31.topMargin < maxTop) {
            TileViews.addTile(this, piece31, params31, pieceViews, piece31)
        }

        val piece32 = ImageView(context)
        val params32 = TileViews.createParams(piece32, R.drawable.beam, imageSize, imageSize)
        params32.height = imageSize
        params32.width = imageSize
        params32.topMargin = top5
        params32.leftMargin = leftC4
        piece32.layoutParams = params32
        if(params32.topMargin < maxTop) {
            TileViews.addTile(this, piece32, params32, pieceViews, piece32)
        }

        // Same refresh as in the seven-grid layout: each view held in pieceViews gets focus, a
        // layout request and a redraw.
        for (image in pieceViews) {
            image.requestFocus()
            image.requestLayout()
            image.invalidate()
        }

        getGameLayout().requestLayout()
        getGameLayout().invalidate()
        // The box is raised above the tiles added after it, and then scheduleBoxRefresh runs once
        // the whole board is in place.
        getBox().bringToFront()
        scheduleBoxRefresh()
    }

}

// The built DexterityLevel27Fragment's views, under the getter names this screen calls (they are Kotlin properties there).
private fun DexterityLevel27Fragment.getBox() = box

/**
 * Reads gameLayout anew on each call. Both layout methods take its width and height here, and
 * remove and add tiles through it.
 */
private fun DexterityLevel27Fragment.getGameLayout() = gameLayout

/**
 * The finish view's y is the only input to maxTop, so moving that view changes which rows each
 * layout keeps.
 */
private fun DexterityLevel27Fragment.getFinishImageView() = finishImageView

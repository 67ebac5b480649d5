/*
 * Runs a drag level in which the player moves a one-cell box across gameLayout toward the finish
 * tile without touching fixed pieces. One of the two layout methods sizes the box and the pieces
 * from the measured layout. onTouch handles the box, the view whose listener it clears: it moves
 * the box by layout margins, compares it with every view in pieceViews and with finishImageView,
 * and reports the result to the presenter. Touching a piece ends the round through
 * onRoundEndInternal, and reaching the finish tile reports a correct answer; both outcomes disable
 * the box and detach its listener. finishImageView must be looked up in onCreatedViewSuccessfully
 * before either layout method or onTouch runs.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.game.level.AnimatedTilesLevelFragment
import app.ui.dispatch.ViewActionRunnable
import app.ui.layout.AnimatorUtils
import app.ui.util.StringResources
import butterknife.BindView
import kotlin.math.abs
import kotlin.math.min
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

/**
 * Open, so subclasses may override the two layout methods, while onTouch and the lifecycle
 * overrides are final. The fragment itself is the touch listener, and all drag state lives in the
 * mutable fields below, which the layout methods and onTouch share.
 */
open class DexterityLevel27Fragment : BaseLevelFragment<AnimatedTilesLevelFragment>(), View.OnTouchListener {
    /**
     * Looked up in onCreatedViewSuccessfully, and reading it earlier throws because it is
     * lateinit. Its y sets the cut-off for placing pieces, and onTouch tests the box against it to
     * finish the level.
     */
    lateinit var finishImageView: View
    /**
     * Last box position accepted by onTouch, in layout-margin pixels. Each move is compared with
     * it, so it must equal the box's real margins; both layout methods put the box at 0,0 and
     * reset these fields to 0 together.
     */
    var lastTopPosition = 0
    var lastLeftPosition = 0
    /**
     * Must stay below half the box height for a move to be accepted; onTouch only ever sets it
     * back to 0.
     */
    var dragOffset = 0
    /**
     * Finger-to-box offset taken on ACTION_DOWN: the raw screen coordinate minus the box's left or
     * top margin. It is subtracted from each later raw coordinate to get the new margin.
     */
    var touchStartX = 0
    var touchStartY = 0

    @BindView(R.id.box)
    lateinit var box: RImageView
    /**
     * Pieces the box must not touch. Each layout method removes these views from gameLayout,
     * empties the list and passes it to AnimatorUtils.addPiece, and onTouch walks it on every
     * move.
     */
    val pieceViews: ArrayList<View> = ArrayList()
    /**
     * Three percent of a cell, truncated to whole pixels. viewsOverlap grows the box by this
     * amount for the shallow hit tests, and the deeper test shrinks it by twice this amount.
     */
    var touchMargin = 0
    /**
     * Copies of the last position and of dragOffset, taken while no piece overlaps the shrunk box;
     * only written in this class.
     */
    var savedTopPosition = 0
    var savedLeftPosition = 0
    var savedDragOffset = 0

    @BindView(R.id.gameLayout)
    lateinit var gameLayout: FrameLayout
    /**
     * While true, a shallow overlap with a piece does not end the round. onTouch clears it when
     * the box is clear of the deeper test or more than one box width from the anchor.
     */
    var overlapHandled = false
    /**
     * Compared with lastTopPosition and lastLeftPosition while overlapHandled is true; both anchor
     * fields stay 0 unless set from outside this class.
     */
    var anchorTop = 0
    var anchorLeft = 0

    override fun getLevelId(): Int = 327

    override fun injectDependencies() {
        // The presenter receives the fragment's shared services, and mode is set to 1 right after
        // construction, before any round logic can read it.
        presenter = AnimatedTilesLevelFragment(timeSource, progressTracker, adManager, scoreTracker, timerSource, hintManager, gameState, levelRepo)
        presenter.mode = 1
    }

    final override fun getLevelTitle(): String = StringResources.getString(R.string.level_28_title)

    fun showInstructions() {
        animateAskTitle(StringResources.getString(R.string.level_28_description))
    }

    fun scheduleBoxRefresh() {
        // Queues a ViewActionRunnable on the box's message queue 200 ms later, so it runs after
        // the layout passes the caller requested; both layout methods call this last.
        box.postDelayed(ViewActionRunnable(this, 20), 200)
    }

    /** Lays out the box and the pieces on a grid of 7 cells. */
    open fun layoutPiecesSevenGrid() {
        // Clears the grab offset left by an earlier drag; the next ACTION_DOWN sets it again.
        touchStartX = 0
        touchStartY = 0
        val h: Int = gameLayout.height
        val w: Int = gameLayout.width
        // The cell is a seventh of the smaller side: a 700x1400 layout gives min(200, 100) = 100
        // px. If the layout has not been measured yet, both sizes are 0, so the cell, the pieces
        // and touchMargin all become 0.
        val cell = min(h / 7, w / 7)

        // only pieces above the finish tile are added
        val finish: View = finishImageView
        val finishTop = finish.y
        // Pieces whose top margin is not above this cut-off are skipped. With cell 100 and the
        // finish tile at y 750 the cut-off is 650, so the 600 row is kept and the three pieces at
        // 8 * cell = 800 are dropped.
        val boundaryY = finishTop - cell

        // relative margin for touch detection
        touchMargin = (0.03 * cell).toInt()
        // With cell 100 the margin is (0.03 * 100).toInt() = 3 px. Any cell below 34 px makes it
        // 0, and the overlap tests then use the bare view bounds.
        Log.v("Android!!", "margin: $touchMargin")

        // place / reset the box
        lastTopPosition = 0
        // The box and its tracked position both go to 0,0, so the first move after a layout is
        // measured from where the box really is.
        lastLeftPosition = 0
        run {
            val lp = box.getLayoutParams() as FrameLayout.LayoutParams
            lp.height = cell
            lp.width = cell
            lp.leftMargin = 0
            lp.topMargin = 0
            box.setLayoutParams(lp)
            box.requestFocus()
            box.visibility = View.VISIBLE
            box.setImageResource(R.drawable.grid_17102024_pattern)
        }

        // remove existing pieces
        for (child in pieceViews) {
            // Old pieces are removed before new ones are built, so calling a layout method again
            // rebuilds the pieces instead of stacking them.
            gameLayout.removeView(child)
        }
        // the removed pieces leave the list the box is checked against, too
        pieceViews.clear()

        // With cell 100 each piece is 65 px square, which leaves a 35 px gap inside its cell.
        val pieceSize = (0.65f * cell).toInt() // slightly smaller than a cell

        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, pieceSize, pieceSize)
            lp.height = pieceSize
            lp.width = pieceSize
            lp.topMargin = cell / 2
            lp.leftMargin = 4 * cell - 0
            piece.setLayoutParams(lp)
            // The piece goes to AnimatorUtils.addPiece, together with pieceViews, only when its
            // top margin is above boundaryY; a rejected ImageView is left unused.
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, pieceSize, pieceSize)
            lp.height = pieceSize
            lp.width = pieceSize
            lp.topMargin = 2 * cell
            lp.leftMargin = 0
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, pieceSize, pieceSize)
            lp.height = pieceSize
            lp.width = pieceSize
            lp.topMargin = 4 * cell
            lp.leftMargin = 2 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, pieceSize, pieceSize)
            lp.height = pieceSize
            lp.width = pieceSize
            lp.topMargin = 4 * cell
            lp.leftMargin = 5 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }

        // Two pieces six cells down
        for (c in intArrayOf(0, 6 * cell)) {
            // The loop covers the left edge (0) and the seventh column (6 * cell). With cell 100
            // both pieces sit at top 600, at lefts 0 and 600.
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, pieceSize, pieceSize)
            lp.height = pieceSize
            lp.width = pieceSize
            lp.topMargin = 6 * cell
            lp.leftMargin = c
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }

        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, pieceSize, pieceSize)
            lp.height = pieceSize
            lp.width = pieceSize
            lp.topMargin = 8 * cell
            // Aligned to the right edge by using the layout width instead of the grid. With w 700
            // and pieceSize 65 the left margin is 635, so the piece ends flush with the edge.
            lp.leftMargin = w - pieceSize - 0
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, pieceSize, pieceSize)
            lp.height = pieceSize
            lp.width = pieceSize
            lp.topMargin = 8 * cell
            // Also counted back from the width: with w 700 and cell 100 this piece starts at 500,
            // and the next one starts at 200.
            lp.leftMargin = w - 2 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, pieceSize, pieceSize)
            lp.height = pieceSize
            lp.width = pieceSize
            lp.topMargin = 8 * cell
            lp.leftMargin = w - 5 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }

        // force layout of the pieces
        for (child in pieceViews) {
            // Each kept piece gets a focus request, a layout request and a redraw, and gameLayout
            // does the same below, so the new margins take effect in the next layout pass.
            child.requestFocus()
            child.requestLayout()
            child.invalidate()
        }
        gameLayout.requestLayout()
        gameLayout.invalidate()
        // bringToFront moves the box to the end of gameLayout's child order, so it draws over the
        // pieces added after it and receives touches before them.
        box.bringToFront()

        scheduleBoxRefresh()
    }

    /** Lays out the box and the pieces on a grid of 7.5 cells. */
    open fun layoutPiecesSevenHalfGrid() {
        // Reset touch tracking for a fresh level layout
        touchStartX = 0
        touchStartY = 0
        // As in the seven-cell layout, the sizes must already be measured; a zero size makes every
        // derived length 0.
        val h: Int = gameLayout.height
        val w: Int = gameLayout.width
        // Each side is divided by 7.5 and truncated before the smaller result is taken: 750x1500
        // gives min(100, 200) = 100, and a width of 700 gives 93.
        val cell = min((h / 7.5f).toInt(), (w / 7.5f).toInt())
        val finish: View = finishImageView
        val finishTop = finish.y
        // The same cut-off as in the seven-cell layout, computed as a float: with cell 100 and the
        // finish tile at y 900 it is 800.
        val boundaryY = finishTop - cell.toFloat()
        touchMargin = (0.03 * cell).toInt()

        // Main box: positioned at top-left, sized as one cell
        lastTopPosition = 0
        lastLeftPosition = 0
        run {
            val lp = box.getLayoutParams() as FrameLayout.LayoutParams
            lp.height = cell
            lp.width = cell
            lp.leftMargin = 0
            lp.topMargin = 0
            box.setLayoutParams(lp)
            box.requestFocus()
            box.visibility = View.VISIBLE
            box.setImageResource(R.drawable.grid_17102024_pattern)
        }

        // Remove any existing pieces
        for (child in pieceViews) {
            gameLayout.removeView(child)
        }
        // the removed pieces leave the list the box is checked against, too
        pieceViews.clear()

        // The piece side is 65 px for a 100 px cell. Many offsets below are multiples of it rather
        // than of the cell, so that pieces can sit edge to edge.
        val ps = (0.65f * cell).toInt()

        // Row 0 (top): 2 pieces
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = cell / 2
            lp.leftMargin = 3 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = cell / 2
            // Offset by exactly one piece width from its neighbour: with cell 100 the pair spans
            // 300 to 430, and the two pieces meet at 365.
            lp.leftMargin = 3 * cell + ps
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }

        // Row 1 (next): 2 pieces
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell
            lp.leftMargin = 0
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell
            // Second piece of the pair. With a 100 px cell the pair sits at top 200, at lefts 0
            // and 65.
            lp.leftMargin = ps
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }

        // Row 2 (third): 4 pieces
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            // With cell 100 this piece lands at top 265, left 97 (32 + 65). The next three share
            // top 330, at lefts 130, 430 and 330.
            lp.topMargin = 2 * cell + ps
            lp.leftMargin = ps / 2 + ps
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * ps
            lp.leftMargin = 2 * ps
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * ps
            lp.leftMargin = 3 * cell + 2 * ps
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * ps
            lp.leftMargin = 2 * cell + 2 * ps
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }

        // Row 3 (4th): 4 pieces
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            // These four share top 200 + 130 + 100 + 50 = 480 for a 100 px cell, at lefts 75, 275,
            // 475 and 875.
            lp.topMargin = 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = cell - cell/4
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = cell - cell/4 + 2 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = cell - cell/4 + 4 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = cell - cell/4 + 8 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }

        // Row 4: 5 pieces
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            // The five pieces under this heading use three tops. With cell 100 the first two sit
            // at 680, the third at 745, and the last two at 810.
            lp.topMargin = 2 * cell + 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = 0
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = ps
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + ps + 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = ps / 2 + ps
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * ps + 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = 2 * ps
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * ps + 2 * cell + 2 * ps + cell + cell / 2
            // Counted back from the width: with w 750 and cell 100 it starts at 550, on the same
            // top as the piece at left 130.
            lp.leftMargin = w - 2 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }

        // Row 5 (last): 4 pieces
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            // The row offset is twice the 480 offset of row 3, so with cell 100 this row sits at
            // top 960, at lefts 75, 275, 500 and 675; boundaryY decides whether each piece is
            // added.
            lp.topMargin = 2 * cell + 2 * ps + cell + cell / 2 + 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = cell - cell/4
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * ps + cell + cell / 2 + 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = cell - cell/4 + 2 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * ps + cell + cell / 2 + 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = cell + 4 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }
        run {
            val piece = ImageView(context)
            val lp = AnimatorUtils.pieceLayoutParams(piece, R.drawable.d_wide_chamttruc_easy, ps, ps)
            lp.height = ps; lp.width = ps
            lp.topMargin = 2 * cell + 2 * ps + cell + cell / 2 + 2 * cell + 2 * ps + cell + cell / 2
            lp.leftMargin = cell - cell/4 + 6 * cell
            piece.setLayoutParams(lp)
            if (lp.topMargin < boundaryY) {
                AnimatorUtils.addPiece(this, piece, lp, pieceViews, piece)
            }
        }

        // Force layout
        for (child in pieceViews) {
            child.requestFocus()
            child.requestLayout()
            child.invalidate()
        }
        gameLayout.requestLayout()
        gameLayout.invalidate()
        // As in the seven-cell layout, the box is raised above the new pieces before the delayed
        // refresh is queued.
        box.bringToFront()
        scheduleBoxRefresh()
    }

    final override fun onCreatedViewSuccessfully(forceCreate: Boolean) {
        super.onCreatedViewSuccessfully(forceCreate)

        // Runs after the base class has created the view. The !! throws at once if inflatedView is
        // null or has no finishImageView, instead of leaving the lateinit field unset.
        finishImageView = inflatedView?.findViewById<View>(R.id.finishImageView)!!
    }

    final override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The clamping below uses the parent's size; the cast requires the touched view to sit in
        // a View parent.
        val parent: View = v.getParent() as View
        // Raw screen coordinates do not shift when the view itself moves, unlike view-relative
        // ones, and the start offsets taken on ACTION_DOWN turn them back into margins.
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        // Checks the box, not v. Once the box is disabled, every event returns false and is not
        // consumed.
        if (!box.isEnabled) return false

        // Masking with 0xff keeps only the action code and drops the pointer-index bits. ACTION_UP
        // and every other code skip both branches and go straight to the invalidate and the return
        // true.
        when (event.action and 0xff) {
            MotionEvent.ACTION_DOWN -> {
                val lparams = v.getLayoutParams() as FrameLayout.LayoutParams
                // With the finger at raw x 500 and the box's left margin at 300, touchStartX is
                // 200. A move to 540 then gives a new left margin of 340, which keeps the grab
                // point under the finger.
                touchStartX = x - lparams.leftMargin
                touchStartY = y - lparams.topMargin
            }

            MotionEvent.ACTION_MOVE -> {
                run {
                    val layoutParams = v.getLayoutParams() as FrameLayout.LayoutParams
                    var newTopPosition: Int
                    var newLeftPosition: Int
                    newLeftPosition = x - touchStartX
                    newTopPosition = y - touchStartY
                    // Bottom and right margins are zeroed so that only the left and top margins
                    // position the view.
                    layoutParams.bottomMargin = 0

                    // Keep the view inside the parent bounds
                    if (newLeftPosition < 0) newLeftPosition = 0
                    else if (newLeftPosition > parent.width - v.width)
                        // Clamping keeps the whole view inside the parent: with a 700 px parent
                        // and a 100 px box, a left of 650 becomes 600 and a negative left becomes
                        // 0.
                        newLeftPosition = parent.width - v.width
                    if (newTopPosition < 0) newTopPosition = 0
                    else if (newTopPosition > parent.height - v.height) newTopPosition =
                        parent.height - v.height

                    // Only accept the move when it stays close to the last position
                    val naturalMargin = layoutParams.height / 2
                    // Moves that jump half the box height or more are dropped. With height 100 the
                    // limit is 50, so from a last top of 200 a move to 260 is ignored and
                    // lastTopPosition stays 200. The box then waits until the finger comes back
                    // within 50 px, so each accepted event moves it less than half a box.
                    if ((Math.abs(lastTopPosition - newTopPosition) < naturalMargin) && (abs(
                            lastLeftPosition - newLeftPosition
                        ) < naturalMargin) && (Math.abs(dragOffset) < naturalMargin)
                    ) {
                        lastTopPosition = newTopPosition
                        lastLeftPosition = newLeftPosition
                        // Zeroed on each accepted move, so only a value written outside onTouch
                        // can block the filter.
                        dragOffset = 0
                        layoutParams.leftMargin = newLeftPosition
                        layoutParams.topMargin = newTopPosition
                        layoutParams.rightMargin = 0
                        v.setLayoutParams(layoutParams)
                    }
                }
                // Both flags are recomputed on every move. They read x and y, which follow the
                // margins only after the next layout pass, so they test the position laid out
                // before this event.
                var overlapFound = false
                var separatedFound = false
                for (i in pieceViews) {
                    // The shallow test grows the box by touchMargin on each side. A box at x 100
                    // with width 100 and a 3 px margin spans 97 to 203, so a piece at x 200, only
                    // touching edge to edge, already counts.
                    if (viewsOverlap(v, i, touchMargin, touchMargin)) {
                        overlapFound = true
                    }
                    // The deeper test shrinks the box by twice touchMargin, so in the same example
                    // it spans 106 to 194 and that piece does not count. The shrunk box lies
                    // inside the grown one, so separatedFound being true always comes with
                    // overlapFound being true.
                    if (viewsOverlap(
                            v,
                            i,
                            -touchMargin * 2,
                            -touchMargin * 2
                        )
                    ) {
                        separatedFound = true
                    }
                }
                // The box is disabled and detached before the level is lost, so no further drags
                // arrive; nothing more happens once the game is over.
                if (overlapFound && !overlapHandled) {
                    // Touching a piece while overlapHandled is false ends the round. The box is
                    // disabled first, so the finish check later in this same event sees isEnabled
                    // as false and cannot also report a correct answer. The isFinished check skips
                    // onRoundEndInternal when the round is already finished.
                    box.setEnabled(false)
                    box.setOnTouchListener(null)
                    if (!presenter.isFinished) {
                        presenter.onRoundEndInternal()
                    }
                }
                if (!separatedFound) {
                    // not near any piece: remember the last position
                    overlapHandled = false
                    savedTopPosition = lastTopPosition
                    savedLeftPosition = lastLeftPosition
                    savedDragOffset = dragOffset
                }
                // check if box moved near the anchor position
                if (Math.abs(lastTopPosition - anchorTop) <= box.width && Math.abs(
                        lastLeftPosition - anchorLeft
                    ) < box.width
                ) {
                    // if moving close to anchor area do nothing
                }
                // While overlapHandled is true, staying within one box width of anchorTop and
                // anchorLeft keeps it true, and going beyond in either axis clears it. With a 100
                // px box and the anchor at 0,0, a last position of 150,40 clears it.
                if (overlapHandled) {
                    if (Math.abs(lastTopPosition - anchorTop) <= box.width && Math.abs(
                            lastLeftPosition - anchorLeft
                        ) <= box.width
                    ) {
                        // keep anchor handled
                    } else {
                        // moved far away from the anchor area, allow handling again
                        overlapHandled = false
                    }
                }
                // Check overlap with finish tile using relative touch margin
                val overlapWithFinish =
                    viewsOverlap(finishImageView, v, touchMargin, touchMargin)
                // The finish tile, grown by touchMargin, is tested against the box. The isEnabled
                // check skips this after a piece hit earlier in this event or after an earlier
                // finish.
                if (overlapWithFinish && box.isEnabled) {
                    synchronized(this) {
                        // lock the box once it reaches the finish tile
                        if (box.isEnabled) {
                            // The flag is checked again inside the lock and cleared first, so
                            // among callers that synchronize on this fragment only the first runs
                            // the finish steps. The listener is detached so that no further events
                            // reach onTouch.
                            box.isEnabled = false
                            box.setOnTouchListener(null)
                            // The click feedback plays first, and the round text is set before
                            // onCorrectAnswer, in this order on every finish.
                            presenter.observeCoins()
                            // Coins and profile are observed before the round text is set, with
                            // presenter.level and 2, on the view cast from
                            // presenter.requireView(). onCorrectAnswer runs last, after all of
                            // these steps.
                            presenter.observeProfile()
                            (presenter.requireView() as BaseLevelFragment<*>).setRoundText(presenter.level, 2)
                            presenter.onCorrectAnswer()
                        }
                    }
                }
            }
        }
        // Every event that gets this far is consumed, including up and cancel, and the parent is
        // redrawn so that the moved box shows.
        parent.invalidate()
        return true
    }

    final override fun getLayoutResId(): Int = R.layout.fragment_dexterity_fragment_level_17102024

    /** True when view a, grown by marginX/marginY on each side (shrunk for negative margins), overlaps view b. */
    private fun viewsOverlap(a: View, b: View, marginX: Int, marginY: Int): Boolean =
        a.x - marginX < b.x + b.width && b.x < a.x + a.width + marginX &&
            a.y - marginY < b.y + b.height && b.y < a.y + a.height + marginY
}

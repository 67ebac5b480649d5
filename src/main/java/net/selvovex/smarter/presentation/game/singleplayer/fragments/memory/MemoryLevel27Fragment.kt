/*
 * Draws a sequence-memory level on a grid built in code and serves as MemoryLevel27View for a
 * MemorySequenceLevel presenter. setGridSize creates one FrameLayout cell per slot, tagged with
 * its index, holding an ImageView at child 0 and a TextView at child 1. Every other method finds
 * cells by that index and relies on this child order. The presenter flashes tiles one by one
 * through flashTile, and each finished flash posts back to it so the sequence continues.
 * currentRound, set by setRoundNumber and raised by stopFlashing, makes flashes still queued from
 * an older round do nothing. Taps send the cell index to onUserTap.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import app.game.levels2.MemoryLevel27View
import app.game.levels2.MemorySequenceLevel
import app.memory.levels.MemoryLevelSetProvider
import app.ui.util.DimensionUtils
import app.ui.util.FontUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class MemoryLevel27Fragment : BaseLevelFragment<MemorySequenceLevel>(), MemoryLevel27View, View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout

    /**
     * enableTiles and hideTiles only change the prompt text and leave cell images and clickability
     * alone.
     */
    override fun enableTiles() {
        animateAskText(R.string.game_repeat_call_level_1)
    }

    override fun hideTiles() {
        animateAskText(R.string.game_flipping_cards_level_1)
    }

    /**
     * Round token for flashTile: runnables posted for a round do nothing once this value differs.
     */
    var currentRound = 0

    override fun getLevelTitle(): String = StringResources.getString(R.string.activity_dual_memory_title)

    override fun onViewInflated() {
        // Turns off the base class's clearAnimationsOnDestroy flag. Pulses and shakes here are
        // stopped through clearTiles.
        clearAnimationsOnDestroy = false
    }

    override fun getLayoutResId(): Int = R.layout.fragment_memory_level_27

    override fun setRoundNumber(round: Int) {
        currentRound = round
    }

    override fun stopFlashing() {
        // Raising the counter makes every flash already queued for the old round stop at its next
        // check, without removing the posted runnables.
        currentRound++
    }

    override fun getLevelId(): Int = 627

    override fun injectDependencies() {
        presenter = MemorySequenceLevel(
                gameState,
                levelRepo,
                scoreTracker,
                timerSource,
                hintManager,
                timeSource,
                progressTracker,
                adManager,
                MemoryLevelSetProvider()
        )
        presenter.mode = 1
    }

    /**
     * Example: 4 columns by 3 rows add 12 cells tagged 0 to 11 in order, so getChildAt(i) returns
     * the cell tagged i as long as nothing else is added to gridLayout. The padding and text size
     * are converted to pixels once. The text size is then applied with COMPLEX_UNIT_PX, so it is
     * not scaled a second time.
     */
    override fun setGridSize(numColumns: Int, numRows: Int) {
        val padding = DimensionUtils.dpToPx(10f)
        val textSize = DimensionUtils.dpToPx(20f).toFloat()
        GridLayoutHelper.setupGrid(gridLayout, numColumns, numRows, padding)
        for (ii in 0 until numColumns * numRows) {
            val frameLayout = FrameLayout(gridLayout.context)
            frameLayout.layoutParams = GridLayoutHelper.createCellLayoutParams(padding)
            frameLayout.id = View.generateViewId()
            // Every cell shares this fragment as its click listener, and onClick tells them apart
            // by tag.
            frameLayout.setOnClickListener(this)
            frameLayout.isClickable = true
            frameLayout.background = getSelectableBackground()
            frameLayout.tag = ii
            //add image
            val imageView = SquareHeightImageView(gridLayout.context)
            val imageViewLayoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            imageViewLayoutParams.gravity = Gravity.CENTER
            imageView.layoutParams = imageViewLayoutParams
            imageView.setImageResource(cardBackRes)
            frameLayout.addView(imageView)
            //add text view
            val textView = TextView(gridLayout.context)
            val textLayoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            textLayoutParams.gravity = Gravity.CENTER
            textView.layoutParams = textLayoutParams
            textView.setTextColor(ThemeResources.textColor)
            textView.gravity = Gravity.CENTER
            textView.typeface = FontUtils.getTypeface()
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // The text view is added after the image, so it is drawn on top and stays child 1.
            frameLayout.addView(textView)
            gridLayout.addView(frameLayout)
        }
    }

    /**
     * cardBackRes is the resting image set on every cell in setGridSize and resetBoard.
     * cardFrontRes is shown while a tile is flashed or revealed.
     */
    val cardBackRes: Int = R.drawable.ic_card_face_color
    val cardFrontRes: Int = R.drawable.ic_card_back

    /**
     * A delay at or below zero changes the image at once, and any other delay posts the change.
     * There is no round check, so a posted reveal still happens after stopFlashing.
     */
    override fun revealTile(index: Int, delay: Long) {
        val frameLayout = gridLayout.getChildAt(index) as FrameLayout
        val imageView = frameLayout.getChildAt(0) as ImageView

        if (delay <= 0) {
            imageView.setImageResource(cardFrontRes)
        } else {
            imageView.postDelayed({
                imageView.setImageResource(cardFrontRes)
            }, delay)
        }
    }

    /**
     * The parameter shadows the field, so this.currentRound is the fragment's counter. Example:
     * delay 400 and duration 600 show cardFrontRes at 400 ms, show cardBackRes at 1000 ms and then
     * post the ViewRunnable. If the round changes in between, the inner check skips both the flip
     * back and the follow-up, and the tile keeps cardFrontRes until resetBoard.
     */
    override fun flashTile(currentRound: Int, index: Int, delay: Long, duration: Long) {
        val frameLayout = gridLayout.getChildAt(index) as FrameLayout
        val imageView = frameLayout.getChildAt(0) as ImageView
        if (this.currentRound != currentRound) return

        imageView.postDelayed({
            if (this.currentRound != currentRound) return@postDelayed
            imageView.setImageResource(cardFrontRes)
            imageView.postDelayed({
                if (this.currentRound == currentRound) {
                    imageView.setImageResource(cardBackRes)
                    // The flip's end goes on with the sequence (ViewRunnable 12: presenter.replayNext).
                    imageView.post(app.game.ui.ViewRunnable(this, currentRound, 12))
                }
            }, duration)
        }, delay)
    }

    /**
     * cards holds cell indices in play order, and each cell gets its 1-based position. For
     * example, [5, 2] labels cell 5 "1" and cell 2 "2". Every listed cell pulses until its
     * animation is cleared.
     */
    override fun showSequence(cards: List<Int>) {
        for ((index, itemIndex) in cards.withIndex()) {
            val frameLayout = gridLayout.getChildAt(itemIndex) as FrameLayout
            val imageView = frameLayout.getChildAt(0) as ImageView
            val tv = frameLayout.getChildAt(1) as TextView
            tv.text = (index + 1).toString()
            animateInfiniteBigPulse(frameLayout)
        }
    }

    /**
     * Restores images and clears labels only. Running pulses are stopped by clearTiles.
     */
    override fun resetBoard() {
        for (ii in 0 until gridLayout.childCount) {
            val frameLayout = gridLayout.getChildAt(ii) as FrameLayout
            val imageView = frameLayout.getChildAt(0) as ImageView
            val tv = frameLayout.getChildAt(1) as TextView
            imageView.setImageResource(cardBackRes)
            tv.text = ""
        }
    }

    /**
     * Pulses the cell the player should have tapped, while markWrongTile shakes the one they did
     * tap with no start delay.
     */
    override fun markExpectedTile(toWrongIndex: Int) {
        val frameLayout = gridLayout.getChildAt(toWrongIndex)
        animateInfiniteBigPulse(frameLayout)
    }

    override fun markWrongTile(failedUserIndex: Int) {
        val frameLayout = gridLayout.getChildAt(failedUserIndex)
        animateInfiniteShake(frameLayout, 0L)
    }

    override fun clearTiles() {
        // Clears the fragment's tracked animations first, then each cell's own view animation, so
        // pulses from showSequence and markExpectedTile stop.
        clearAnimations()
        for (ii in 0 until gridLayout.childCount) {
            val view = gridLayout.getChildAt(ii)
            clearAnimation(view)
        }
    }

    override fun onClick(v: View) {
        val p = presenter
        val tag = v.tag as Int
        val id = v.id
        // The tag is the cell index set in setGridSize.
        p.onUserTap(tag)
    }
}

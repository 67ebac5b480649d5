/*
 * Builds its own grid of image tiles. layoutCards creates one clickable frame per cell, each
 * holding a square image view, and updateGrid fills those images from the second value of each
 * pair. A tap reads the tile's image back through getBackgroundImage and sends it, with the
 * frame's id, to the presenter cast to ColorMatchPresenter. The presenter built in
 * injectDependencies must therefore also be of that type. The presenter gets its data from an
 * ImageLevelProvider.
 */
package app.memory.levels

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.game.levels2.ColorMatchPresenter
import app.game.levels.LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.business.customviews.square.SquareImageView
import app.game.levels2.ClickGridLevel
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper

/**
 * Grid level whose tiles show images; a tap reports the image of the tapped tile.
 */
class GridImageLevelFragment : BaseChoiceLevelFragment() {

    override fun getLevelId(): Int = 622

    override fun onLevelFailed() {
        // This does not call the base implementation; it only clears animations and shows the
        // retry text.
        clearAnimations()
        animateAskText(R.string.games_twisted_click_same_image)
    }

    override fun updateGrid(rows: Int, columns: Int, pairs: List<*>) {
        @Suppress("UNCHECKED_CAST") val pairs = pairs as List<IntPair<Int, Int>>
        try {
            // The cells are rebuilt only when the shape or tile count has changed; otherwise the
            // existing frames are refilled.
            if (gridLayout.columnCount != rows || gridLayout.childCount != pairs.size) {
                layoutCards(rows, columns)
            }

            for (i in 0 until gridLayout.childCount) {
                // Each child must be a frame created by layoutCards, holding the image view at
                // index 0.
                val flat = gridLayout.getChildAt(i) as FrameLayout
                val image: SquareHeightImageView = flat.getChildAt(0) as SquareHeightImageView
                image.setImageResource(pairs[i].second)
                flat.setVisibility(View.VISIBLE)
            }
        } catch (e: Throwable) {
        }
    }

    override fun layoutCards(rows: Int, columns: Int) {
        // The same 12 dp value is passed to both setupGrid and createCellParams.
        val p = DimensionUtils.dpToPx(12f)

        GridLayoutHelper.setupGrid(gridLayout, rows, columns, p)

        // There is one cell per grid position, so 3 rows by 4 columns gives 12 frames.
        val n = rows * columns

        for (i in 0 until n) {
            val flat = FrameLayout(gridLayout.getContext())
            flat.setLayoutParams(GridLayoutHelper.createCellParams(p))
            // Generated ids keep the frames distinct, because onClick reports the frame id to the
            // presenter.
            flat.setId(View.generateViewId())
            flat.setOnClickListener(this)
            flat.setClickable(true)
            flat.setForeground(selectableBackground)

            val initParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            initParams.gravity = Gravity.CENTER

            val image = SquareHeightImageView(activity!!)
            image.setLayoutParams(initParams)
            flat.addView(image)
            flat.setVisibility(View.VISIBLE)

            gridLayout.addView(flat)
        }
    }

    /**
     * Only the image is compared; the color tag and view id arguments are ignored.
     */
    override fun isCardTarget(colorTag: Int, image: Int, viewId: Int, view: View): Boolean {
        val img = (view as ViewGroup).getChildAt(0) as SquareHeightImageView
        val number = img.getBackgroundImage()
        return number == image
    }

    override fun injectDependencies() {
        presenter = ClickGridLevel(
            gameState, levelRepo, scoreTracker, timerSource,
            hintManager, timeSource, progressTracker, adManager,
            ImageLevelProvider()
        )
    }

    override fun createChoiceGenerator(): LevelDataSource {
        return ColorLevelGenerator()
    }

    override fun onClick(view: View) {
        try {
            val flat = view as FrameLayout
            val imageView = flat.getChildAt(0) as SquareHeightImageView
            // The presenter receives the image value read back from the tile, and the color
            // argument is always 0 for this level.
            val drawableId = imageView.getBackgroundImage()
            (presenter as ColorMatchPresenter).onTileTapped(0, drawableId, flat.getId())
        } catch (e: Throwable) {
        }
    }

    override fun onLevelCompleted() {
        clearAnimations()
        animateAskText(R.string.games_eye_moves_brain_focused)
    }
}

/*
 * Runs a grid level in which any tile may be tapped. layoutCards adds width*height clickable
 * square image views, and updateGrid then gives each one a choice's second value as its image and
 * restores its look. onClick passes every tap to the presenter, and revealCards taps a random
 * share of the remaining tiles through that same onClick path. injectDependencies builds the
 * ShuffledGridLevel and makes it the presenter with mode 1, so it has to run before any tap
 * reaches the presenter.
 */
package app.dexterity

import android.view.View
import android.widget.ImageView
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import app.game.level.ShuffledGridLevel
import app.game.levels.GridLevelView
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import java.util.ArrayList
import java.util.Collections
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3GeneratorImpl

class AutoPlayGridFragment : BaseGridLayoutLevelFragment<ShuffledGridLevel>(), GridLevelView {
    var lastClicked: View? = null

    override fun getLevelId(): Int
        = 306

    override fun updateGrid(width: Int, height: Int, choises: List<*>) {
        super.updateGrid(width, height, choises)

        val squareCount = width * height

        for (index in 0..<squareCount) {
            // Needs layoutCards to have added at least width*height SquareImageView children, and
            // needs choises to hold that many pairs whose second is a drawable id, or the cast or
            // the index fails.
            val `object` = gridLayout.getChildAt(index)
            (`object` as SquareImageView).apply {
                // The listener is bound again here because onClick clears it on each tile it zooms
                // out.
                setOnClickListener(this@AutoPlayGridFragment)
                setScaleType(ImageView.ScaleType.FIT_CENTER)

                val second = (choises[index] as IntPair<*, Int>).second
                setImageResource(second)
                clearAnimation()

                // Setting alpha and visibility again after clearAnimation brings tiles left over
                // from an earlier round back into full view.
                alpha = 1f
                visibility = View.VISIBLE
                background = selectableBorderlessBackground
            }
        }
    }

    override fun layoutCards(width: Int, height: Int) {
        val padding = DimensionUtils.dpToPx(10.0f)
        DimensionUtils.dpToPx(8.0f)
        DimensionUtils.dpToPx(3.0f)

        GridLayoutHelper.configureGrid(gridLayout, width, height, padding)

        val itemCount = width * height

        for (i in 0..<itemCount) {
            SquareImageView(gridLayout.getContext()).apply {
                layoutParams = GridLayoutHelper.createLayoutParams(padding)
                id = View.generateViewId()
                isClickable = true
                gridLayout.addView(this)
            }
        }
    }

    /**
     * Every tile counts as a target, whatever its position, image or id.
     */
    override fun isCardTarget(position: Int, drawableResId: Int, viewId: Int, view: View): Boolean {
        return true
    }


    override fun injectDependencies() {
        ShuffledGridLevel(
            levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
            leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel3GeneratorImpl()
        ).apply {
            isInitialized = true
            presenter = this
        }
        presenter.mode = 1
    }

    override fun onClick(view: View?) {
        lastClicked = view
        val tile = view as SquareImageView

        val drawableResId = tile.getBackgroundImage()

        // The tile is detached and zoomed out only in a ready, unfinished game, so it can't be
        // tapped twice. The presenter gets the tap either way.
        if (!presenter.isFinished && presenter.isReady) {
            tile.setOnClickListener(null)
            animateZoomOut(view, 230)
        }

        presenter.onTileTapped(0, drawableResId, tile.getId())
    }

    // taps random visible tiles that still react to clicks, up to a fifth of the grid
    override fun revealCards(position: Int, drawableResId: Int, viewId: Int, isCorrect: Boolean) {
        // This is integer division, so 20 children allow 4 taps and fewer than 5 children allow
        // none.
        val maxShown = gridLayout.getChildCount() / 5
        val indexes: MutableList<Int> = ArrayList()
        for (index in 0 until gridLayout.getChildCount()) {
            if (gridLayout.getChildAt(index).visibility == View.VISIBLE) {
                indexes.add(index)
            }
        }

        Collections.shuffle(indexes)

        var count = 0
        for (index in indexes) {
            if (count >= maxShown) {
                break
            } else if (gridLayout.getChildAt(index).hasOnClickListeners()) {
                gridLayout.getChildAt(index).performClick()
                count++
            }
        }
    }
}

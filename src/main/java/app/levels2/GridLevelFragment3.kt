/*
 * Runs a grid recall level. injectDependencies builds the GridRecallLevel presenter in mode 1, and
 * layoutCards fills the grid with one blank square card per cell. updateGrid then shows each card
 * with its image from the presenter's choices and routes taps to onClick, which reports the card
 * to the presenter. setSpeed retires a card by id, and isCardTarget matches a card by its
 * backgroundImage or its id.
 */
package app.levels2

import android.view.View
import net.selvovex.smarter.R
import app.accuracy.GridRecallLevel
import app.accuracy.SpeedControlAlt
import app.ui.util.DimensionUtils
import app.ui.util.GridLayoutHelper
import app.ui.util.StringResources
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment

open class GridLevelFragment3 : BaseGridLayoutLevelFragment<GridRecallLevel>(), SpeedControlAlt, View.OnClickListener {

    /**
     * Level number 33. The JvmName keeps this getter from clashing with getLevelId.
     */
    @get:JvmName("levelIdValue") val levelId: Int
        get() = 33
    override fun getLevelId(): Int = levelId

    final override fun getDefaultText(): String {
        return StringResources.getString(R.string.memory_game_desc)
    }

    /**
     * Despite its name, this finds every child whose id equals viewId, removes its click listener
     * so it takes no more taps, and zooms it out over 230 ms. If no child matches, the grid is
     * left unchanged.
     */
    final override fun setSpeed(viewId: Int) {
        for (i in 0 until gridLayout.childCount) {
            if (gridLayout.getChildAt(i).id == viewId) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230L)
            }
        }

    }

    override fun injectDependencies() {
        presenter = GridRecallLevel(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository,
            ShuffleLevelProvider()
        )
        presenter.mode = 1
    }

    final override fun layoutCards(rows: Int, columns: Int) {
        // The 10 dp margin, converted to pixels, is used both to set up the grid and in each
        // card's layout params.
        val margin = DimensionUtils.dpToPx(10f)
        GridLayoutHelper.setupGrid(gridLayout, rows, columns, margin)

        // For example, 3 rows by 4 columns gives 12 cards.
        val total = rows * columns

        for (i in 0 until total) {
            val card = SquareImageView(gridLayout.context).apply {
                layoutParams = GridLayoutHelper.cardLayoutParams(margin)
                // Generated ids keep the cards distinct, because setSpeed, isCardTarget and
                // onClick identify cards by id.
                id = View.generateViewId()
                isClickable = true
                background = selectableBorderlessBackground
            }

            gridLayout.addView(card)
        }
    }

    final override fun updateGrid(rows: Int, columns: Int, choises: List<*>) {
        // super runs first, and then each child is shown, wired to this listener and given the
        // image at the same index in choises. choises therefore needs at least childCount entries,
        // each a pair whose second value is a drawable resource.
        super.updateGrid(rows, columns, choises)

        for (i in 0 until gridLayout.childCount) {
            val card = gridLayout.getChildAt(i) as SquareImageView

            card.visibility = View.VISIBLE
            card.setOnClickListener(this)
            card.setImageResource((choises[i] as IntPair<Int, Int>).second)
        }
    }

    final override fun setAskTitle() {
        animateAskText(R.string.invalid_card)
    }

    /**
     * The row argument is ignored here.
     */
    final override fun isCardTarget(row: Int, index: Int, buttonId: Int, view: View): Boolean {
        view as SquareImageView
        return view.backgroundImage == index || view.id == buttonId
    }

    final override fun onClick(view: View?) {
        // Row is always passed as 0, followed by the tapped card's backgroundImage and id.
        presenter.onTileTapped(0, (view as SquareImageView).backgroundImage, view.id)
    }
}

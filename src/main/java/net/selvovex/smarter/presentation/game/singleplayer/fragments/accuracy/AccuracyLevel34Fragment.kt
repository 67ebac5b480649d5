/*
 * Runs a pick-the-tile round on a grid whose children each wrap a SquareImageView tagged with its
 * value. A click is compared with presenter.winningTag. On a miss, the tiles with the clicked
 * value and the winning tiles are tinted before onWrongAnswer. isShowingPreview splits clicks into
 * two phases: the first accepted click answers and turns it on, and the next one cancels any
 * delayed start and ends the mini timer. onLevelReset strips the tints again.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import app.game.base2.LevelView
import app.accuracy.TilePercentLevel
import app.game.levels2.GridBuilder
import throttle.ClickThrottle
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel34Fragment : BaseLevelFragment<TilePercentLevel>(), View.OnClickListener, LevelView {

    override fun getLevelId(): Int {
        return 34
    }

    override fun injectDependencies() {
        presenter = TilePercentLevel(timeSource, progressTracker, adManager, scoreTracker, timerSource, hintManager, gameState, levelRepo)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onLevelReset() {
        super.onLevelReset()
        // Every grid child must be a ViewGroup whose first child is a SquareImageView; any other
        // layout throws ClassCastException on these casts.
        for (i in 0 until gridLayout.childCount) {
            val squareViewContainerLayout = gridLayout.getChildAt(i) as ViewGroup
            val squareView = squareViewContainerLayout.getChildAt(0) as SquareImageView
            squareView.clearColorFilter()
        }
    }

    override fun onClick(v: View?) {
        // A null view throws here. The tag is turned into text, so a tile's tag only matches when
        // it equals that text.
        val tag = v!!.tag.toString()
        val percent = tag

        if (!presenter.isPlayable())
            return
        // The 1000 ms throttle also rate-limits the click that moves past the shown answer.
        if (!ClickThrottle.isAllowed(1000L)) return
        presenter.observeCoins()
        presenter.observeProfile()

        // A click while the answer is shown starts the next round
        if (presenter.isShowingPreview) {
            cancelDelayedStart()
            presenter.onMiniTimerEnd()
        } else {
            // This is set before either outcome, so after a correct answer too, the next accepted
            // click takes the branch above.
            presenter.isShowingPreview = true
            val selected = tag == presenter.winningTag
            if (selected) {
                presenter.onCorrectAnswer()
                return
            } else {
                for (i in 0 until gridLayout.childCount) {
                    val squareViewContainerLayout = gridLayout.getChildAt(i) as ViewGroup
                    val squareView = squareViewContainerLayout.getChildAt(0) as SquareImageView

                    if (percent == squareView.tag) {
                        // Every tile carrying the clicked value is tinted, not only the one
                        // tapped, since the match is by tag.
                        GridBuilder.setTileColor(squareView, ThemeResources.colorTextSecondary)
                    }
                }

                for (i in 0 until gridLayout.childCount) {
                    val squareViewContainerLayout = gridLayout.getChildAt(i) as ViewGroup
                    val squareView = squareViewContainerLayout.getChildAt(0) as SquareImageView

                    // This pass runs after the first and marks the winning tiles in a second
                    // colour.
                    if (presenter.winningTag == squareView.tag) {
                        GridBuilder.setTileColor(squareView, ThemeResources.colorCardFront)
                    }
                }
            }
            presenter.onWrongAnswer()
        }
    }

    override fun getLayoutResId(): Int {
        return 2131492938
    }

    fun getInstructionText(): String = StringResources.getString(2131820917)

    @BindView(R.id.gridLayout)
    internal lateinit var gridLayout: GridLayout

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    // The names the presenter uses for the grid, the tile background, the prompt and the tint reset.
    fun getGridLayout() = gridLayout
    fun getTileBackground() = getSelectableBackground()
    fun setInstruction(stringRes: Int) = animateAskText(stringRes)
    fun onLevelReset3() = onLevelReset()
}

/*
 * Runs a find-the-tile round in mode 5 of AccuracySquareGame, set right after the presenter is
 * constructed. Each click compares the tile's tag with presenter.winningTag, behind an isPlayable
 * check and a 300 ms throttle. A match reports onCorrectAnswer and returns. A miss tints every
 * tile holding the clicked tag, then every winning tile, before onWrongAnswer.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import app.game.base2.LevelView
import app.accuracy.AccuracySquareGame
import app.game.levels2.GridBuilder
import throttle.ClickThrottle
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class AccuracyLevel39Fragment_28 : BaseLevelFragment<AccuracySquareGame>(), View.OnClickListener, LevelView {

    override fun getLevelId(): Int {
        return 39
    }

    override fun injectDependencies() {
        presenter = AccuracySquareGame(timeSource, progressTracker, adManager, scoreTracker, timerSource, hintManager, gameState, levelRepo)
        presenter.mode = 5
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onClick(v: View?) {
        // A null view throws here. The tag becomes text, so a tile matches only when its tag
        // equals that text.
        val tag = v!!.tag.toString()
        val colorTag = tag

        if (!presenter.isPlayable())
            return
        if (!ClickThrottle.isAllowed(300L)) return
        presenter.observeCoins()
        presenter.observeProfile()
        val selected = tag == presenter.winningTag
        if (selected) {
            presenter.onCorrectAnswer()
            // Returning here keeps the onWrongAnswer call below on the miss path only.
            return
        } else {
            // The casts assume each grid child wraps a SquareImageView as its first child.
            for (i in 0 until gridLayout.childCount) {
                val squareViewContainerLayout = gridLayout.getChildAt(i) as ViewGroup
                val squareView = squareViewContainerLayout.getChildAt(0) as SquareImageView

                if (colorTag == squareView.tag) {
                    GridBuilder.setTileColor(squareView, ThemeResources.colorTextSecondary)
                }
            }

            for (i in 0 until gridLayout.childCount) {
                val squareViewContainerLayout = gridLayout.getChildAt(i) as ViewGroup
                val squareView = squareViewContainerLayout.getChildAt(0) as SquareImageView

                // Running after the first pass, this marks where the right answer was.
                if (presenter.winningTag == squareView.tag) {
                    GridBuilder.setTileColor(squareView, ThemeResources.colorCardFront)
                }
            }
        }
        presenter.onWrongAnswer()
    }

    override fun getLayoutResId(): Int {
        return 2131492938
    }

    fun getInstructionText(): String {
        return StringResources.getString(2131820917)
    }

    @BindView(R.id.gridLayout)
    internal lateinit var gridLayout: GridLayout

}

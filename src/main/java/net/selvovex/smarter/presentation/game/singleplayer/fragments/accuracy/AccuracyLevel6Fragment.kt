/*
 * Runs a grid round for a ShuffleGridLevel presenter in which the player taps the tile whose tag
 * matches the presenter's TAG. Each tap must pass the presenter's active check and a ClickThrottle
 * check. If a result is already showing, the tap ends the wait; otherwise the tap is judged. On a
 * wrong answer, the tapped tile is tinted colorTextSecondary and the correct tile colorCardFront
 * before onWrongAnswer runs. onLevelReset clears every tile image's colour filter. Each child of
 * gridLayout must be a ViewGroup whose first child is a SquareImageView.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import app.game.base2.LevelView
import app.accuracy.ShuffleGridLevel
import android.view.View
import android.view.ViewGroup
import androidx.gridlayout.widget.GridLayout
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import throttle.ClickThrottle
import app.game.levels2.GridBuilder

class AccuracyLevel6Fragment : BaseLevelFragment<ShuffleGridLevel>(), LevelView, View.OnClickListener {

    @BindView(R.id.gridLayout)
    lateinit var gridLayout: GridLayout


    override fun getLayoutResId(): Int = 2131492938


    fun getResetButtonTitle(): String = StringResources.getString(2131820917)


    override fun injectDependencies() {
        presenter = ShuffleGridLevel(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
    }

    override fun onClick(v: View?) {
        // The tapped view's tag, as text, identifies the tile. It is compared with the presenter's
        // TAG and with each tile image's tag, so a match needs string tags.
        val selection = v!!.tag.toString()
        if ((presenter as ShuffleGridLevel).isActive()) {
            if (ClickThrottle.canClick(1000L)) {
                presenter.observeCoins()
                presenter.observeProfile()
                // While a result is already showing, a further tap cancels the pending delayed
                // start and calls onMiniTimerEnd instead of judging the tap.
                if ((presenter as ShuffleGridLevel).isShowing) {
                    val fragment = presenter.view as BaseLevelFragment<*>
                    fragment.cancelDelayedStart()
                    presenter.onMiniTimerEnd()
                } else {
                    // This is set before judging, so any later tap in the same round takes the
                    // branch above.
                    presenter.isShowing = true

                    val correct = (presenter as ShuffleGridLevel).TAG
                    if (correct == selection) {
                        presenter.onCorrectAnswer()
                    } else {
                        val gridLayout = (presenter.view as AccuracyLevel6Fragment).gridLayout

                        // With no children the range 0..-1 is empty and nothing is tinted. Tiles
                        // are matched by tag, not by the clicked view, so every tile with that tag
                        // is tinted.
                        for (i in 0..gridLayout.childCount - 1) {
                            val parent = gridLayout.getChildAt(i) as ViewGroup
                            val imageView = parent.getChildAt(0) as SquareImageView
                            if (selection == imageView.tag) {
                                GridBuilder.setTileColor(
                                        imageView,
                                        ThemeResources.colorTextSecondary)
                            }
                        }

                        val gridLayout2 = (presenter.view as AccuracyLevel6Fragment).gridLayout
                        for (i in 0..gridLayout2.childCount - 1) {
                            val parent = gridLayout2.getChildAt(i) as ViewGroup
                            val imageView = parent.getChildAt(0) as SquareImageView
                            // This branch runs only when the two tags differ, so the two tints
                            // never land on the same tile.
                            if (correct == imageView.tag) {
                                GridBuilder.setTileColor(
                                        imageView,
                                        ThemeResources.colorCardFront)
                            }
                        }

                        presenter.onWrongAnswer()

                    }
                }
            }
        }
    }

    override fun onLevelReset() {
        super.onLevelReset()

        for (i in 0..gridLayout.childCount - 1) {
            val parent = gridLayout.getChildAt(i) as ViewGroup
            val imageView = parent.getChildAt(0) as SquareImageView
            imageView.clearColorFilter()
        }
    }

    override fun getLevelId(): Int = 6

    companion object {

        val DEFAULT_VALUE = 0
    }


}

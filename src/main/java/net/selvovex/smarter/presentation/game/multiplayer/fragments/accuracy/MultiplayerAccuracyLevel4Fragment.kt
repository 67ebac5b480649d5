/*
 * Runs a multiplayer accuracy level on a grid of SquareImageView tiles, where the player must tap
 * a tile carrying the presenter's winningTag. A match is reported as correct. On a miss, every
 * tile sharing the tapped tag is tinted with the secondary text color and every winning tile with
 * the card front color, and only then is the wrong answer reported.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import androidx.gridlayout.widget.GridLayout
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import butterknife.BindView
import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import multiplayer.accuracy.AccuracySquareHost
import multiplayer.accuracy.MultiplayerAccuracyLevel4Logic
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.game.levels2.GridBuilder

class MultiplayerAccuracyLevel4Fragment : MultiplayerBaseLevelFragment<MultiplayerAccuracyLevel4Logic>(), AccuracySquareHost, View.OnClickListener {

    override fun getLayoutResId(): Int = R.layout.layout_accuracy_level_square

    override fun getLevelId(): Int = 4

    override fun getLevelTitle(): String = StringResources.getString(R.string.accuracy_matching_same_shapes)

    override fun onViewInflated() {

    }

    @BindView(R.id.gridLayout) lateinit var gridLayout: GridLayout

    override fun injectDependencies() {
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        // Needs a host activity that is a MultiplayerLevelActivity with a non-null dataStore and
        // also implements MultiplayerApiObserver.
        presenter = MultiplayerAccuracyLevel4Logic(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource, progressTracker, adManager, dataStore, (activity as MultiplayerApiObserver))
    }

    override fun onClick(v: View) {
        // The tag is read before the ready check. A view with a null tag gives the text "null"
        // here rather than throwing.
        val tag = v.tag.toString()

        if (!presenter.isReady || !ClickThrottle.isAllowed(300L)) return

        presenter.mediaRepository.vibrateClick()
        presenter.mediaRepository.playClickMusic()


        if (presenter.winningTag == tag) {
            presenter.onCorrectAnswer()
        } else {
            val level = (presenter.requireView() as AccuracySquareHost as MultiplayerAccuracyLevel4Fragment)

            var i = 0
            // Children are cast straight to SquareImageView, so the grid must hold only such
            // tiles.
            val min = level.gridLayout.childCount
            while (i < min) {
                val item = level.gridLayout.getChildAt(i) as SquareImageView
                // item.tag is compared with the string form of the tapped tag, so only tiles whose
                // tag is an equal String are tinted.
                if (tag == item.tag) {
                    GridBuilder.applyTileColor(item, ThemeResources.colorTextSecondary)
                }
                i++
            }
            i = 0
            val icon = level.gridLayout.childCount
            while (i < icon) {
                val item = level.gridLayout.getChildAt(i) as SquareImageView
                if (presenter.winningTag == item.tag) {
                    GridBuilder.applyTileColor(item, ThemeResources.colorCardFront)
                }
                i++
            }

            // onWrong comes after both tint passes, so the colors are already applied when the
            // presenter handles the miss.
            presenter.onWrong()
        }
    }
}

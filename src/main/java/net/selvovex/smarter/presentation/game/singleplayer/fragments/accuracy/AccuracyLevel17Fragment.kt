/*
 * Runs a grid-pick round in which the tag of the tapped cell is compared with the presenter's
 * winningTag. A match is reported as correct straight away. On a miss, every cell that shares the
 * tapped tag is recoloured first, then every cell with the winning tag, and only then is the wrong
 * answer reported, so the reveal is in place before the presenter reacts.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import androidx.gridlayout.widget.GridLayout

import butterknife.BindView

import app.ui.util.StringResources
import app.ui.util.ThemeResources

import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

import app.accuracy.AccuracyLevel17Presenter
import app.game.base2.LevelView

import app.game.levels2.GridBuilder

import throttle.ClickThrottle

class AccuracyLevel17Fragment : BaseLevelFragment<AccuracyLevel17Presenter>(), LevelView, View.OnClickListener {

    @BindView(2131296805) lateinit var gridLayout: GridLayout

    override fun getLayoutResId(): Int
        = 2131492938

    override fun onViewInflated() {
    }


    override fun getLevelId() = 17

    fun getCategoryTitle(): String {
        return StringResources.getString(2131820917)
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel17Presenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory)
    }

    override fun onClick(v: View?) {
        // tag is Any?, so an untagged cell gives the string "null" here rather than throwing.
        val tag = v!!.tag.toString()

        val presenter = presenter

        // Nothing below runs while the round is not playable or when ClickThrottle.canClick(300L)
        // refuses the tap.
        if (!presenter.isPlayable() || !ClickThrottle.canClick(300L)) return

        presenter.observeCoins()
        presenter.observeProfile()

        val flagKey = presenter.winningTag
        // The comparison is between strings, so it matches only when winningTag equals the tag's
        // toString.
        if (flagKey == tag) {
            presenter.onCorrectAnswer()
            return
        } else {
            // mark the wrongly chosen cells, then reveal the right ones
            for (i in 0 until (presenter.view as AccuracyLevel17Fragment).gridLayout.childCount) {
                // Every child of gridLayout is cast to SquareImageView, so a child of any other
                // type throws here. A cell matches only if its tag is a String equal to the tapped
                // one.
                val imageView = (presenter.view as AccuracyLevel17Fragment).gridLayout.getChildAt(i) as SquareImageView
                if (tag == imageView.tag) GridBuilder.setTileColor(imageView, ThemeResources.colorTextSecondary)
            }

            for (i in 0 until (presenter.view as AccuracyLevel17Fragment).gridLayout.childCount) {
                val imageView = (presenter.view as AccuracyLevel17Fragment).gridLayout.getChildAt(i) as SquareImageView
                // The tapped tag differs from winningTag on this path, so this loop and the one
                // before it colour different cells.
                if (flagKey == imageView.tag) GridBuilder.setTileColor(imageView, ThemeResources.colorCardFront)
            }

            presenter.onWrongAnswer()
        }
    }

}

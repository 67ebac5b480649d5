/*
 * Runs level 821, a grid of tappable colored cards that the fragment builds itself. generateViews
 * creates rows × columns RCardViews with generated ids, and setValues colors and reveals them from
 * the choice list. Each tap reports the card's color and id to the presenter. The presenter then
 * calls animateOut to zoom a tapped card away and setCorrect to pulse the visible matches;
 * isViewMatched accepts a card by either its color or its id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

import net.selvovex.presenters.game.base.pauseReadTextRounds
import android.view.View
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel21Presenter
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel21PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.colorcoordination.ColorCoordinationLevel21View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class ColorCoordinationLevel21Fragment
    : BaseGridLayoutLevelFragment<ColorCoordinationLevel21Presenter>(),
        ColorCoordinationLevel21View{


    // The cast throws for any child that is not an RCardView, and the middle parameter is not
    // consulted.
    override fun isViewMatched(view: View, answer: Int, correct: Int, correctId: Int): Boolean =
            (view as RCardView).backgroundColor == answer
            || view.id == correctId

    override fun onClick(v: View?) {
        // Sends the card's color, a fixed 0 in the middle slot, and its id: the same color and id
        // that isViewMatched compares against.
        presenter.onItemClicked((v as RCardView).backgroundColor, 0, v.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, times: Int, correct: Int) {
       super.setValues(choises, times, correct)

        // Child i takes the color choises[i].second, so the list needs at least childCount entries
        // or the get throws; extra entries are ignored. Every card is made visible and re-armed
        // with this listener, since animateOut removes it.
        gridLayout.apply {
            for (i in 0 until childCount) {
                (getChildAt(i) as RCardView).apply {
                visibility = View.VISIBLE
                setOnClickListener(this@ColorCoordinationLevel21Fragment)
                setCardBackgroundColor(choises[i].second)
            }
            }
        }


    }

    override fun generateViews(rows: Int, columns: Int) {
        // A 3×4 call makes 12 cards spaced 12dp apart; elevation and corner sizes are converted
        // once, outside the loop.
        val spacing = RMetrics.dpToPx(12f)
        RUtils.prepareGridLayout(gridLayout, rows, columns, spacing)

        val elevation = RMetrics.dpToPx(2f).toFloat()
        val corners = RMetrics.dpToPx(5f).toFloat()

        for (i in 0 until (rows * columns)) {
            RCardView(gridLayout.context).apply {
                layoutParams = RUtils.createGridLayoutParams(spacing)
                // Generated ids keep the cards distinct, which animateOut and the id branch of
                // isViewMatched rely on.
                id = View.generateViewId()
                isClickable = true
                cardElevation = elevation
                radius = corners
                foreground = rippleDrawable
            }.run { gridLayout.addView(this) }
        }
    }

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel21PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                ColorCoordinationLevel21GeneratorImpl())

        // pauseReadTextRounds is an extension property imported from the presenter base package,
        // so it can only be set once the presenter instance exists.
        presenter.pauseReadTextRounds = 1
    }

    override fun animateOut(shapeId: Int) {
        gridLayout.apply {
            for (i in 0 until childCount) {
                if (getChildAt(i).id == shapeId) {
                    // The listener is removed before the 230 ms zoom-out, so the card cannot be
                    // tapped again while it leaves.
                    getChildAt(i).setOnClickListener(null)
                    animateZoomOut(getChildAt(i), 230L)
                }
            }
        }
    }

    override fun setCorrect(correct: Int, correctAdd: Int, correctId: Int) {
        gridLayout.apply {
            for (i in 0 until childCount) {
                // Only visible matches pulse, so cards already made invisible are skipped.
                if (isViewMatched(getChildAt(i), correct, correctAdd, correctId)
                        && getChildAt(i).visibility == View.VISIBLE)
                    animateInfiniteNormalPulse(getChildAt(i))
            }
        }
    }

    override fun setAskTitle() {
        super.setAskTitle(R.string.cc21)
    }

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_color)

    override fun getLevelId(): Int = 821
}

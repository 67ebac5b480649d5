/*
 * Shows a level as a grid of plain coloured cards and sends taps to a
 * ColorCoordinationLevel21Presenter built around ColorCoordinationLevel28GeneratorImpl.
 * generateViews creates one card per grid cell. setValues then paints card i with the colour of
 * pair i and attaches the click listener. onClick reports the tapped card's colour and id to the
 * presenter. Feedback comes back through setCorrect, which pulses matching cards, and animateOut,
 * which zooms out one card found by id. isViewMatched is the shared test for which cards count as
 * the chosen one.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination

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

open class ColorCoordinationLevel28Fragment: BaseGridLayoutLevelFragment<ColorCoordinationLevel21Presenter>(),
    ColorCoordinationLevel21View {
    override fun getLevelId(): Int = 828

    override fun isViewMatched(view: View, choiseColor: Int, choiceBitmap: Int, choiceId: Int): Boolean {
        val rCardView = view as RCardView
        // A card matches by the chosen colour or by the chosen id, so setCorrect pulses every
        // visible card of that colour, not only the tapped card.
        return rCardView.backgroundColor == choiseColor || rCardView.id == choiceId
    }

    override fun onClick(v: View?) {
        // The bitmap slot gets 0 because these cards carry only a colour. The cast expects every
        // child with this listener to be an RCardView.
        presenter.onItemClicked((v as RCardView).backgroundColor, 0, v.id)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, numColumns: Int, numRows: Int) {
        super.setValues(choises, numColumns, numRows)

        // The loop reads choises by child index, so choises needs at least gridLayout.childCount
        // entries. This holds when the generator's list and generateViews both come from the same
        // columns × rows.
        for(i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i) as RCardView
            // Resetting visibility and the listener each round makes cards whose listener
            // animateOut removed tappable again.
            child.visibility = View.VISIBLE
            child.setOnClickListener(this)
            child.setCardBackgroundColor(choises[i].second)
        }


    }

    override fun generateViews(numColumns: Int, numRows: Int) {
        // Margin, radius and elevation are given in dp and converted to pixels.
        val mediumMargin = RMetrics.dpToPx(12f)

        RUtils.prepareGridLayout(gridLayout, numColumns, numRows, mediumMargin)

        val radius = RMetrics.dpToPx(5f).toFloat()
        val elevation = RMetrics.dpToPx(2f).toFloat()
        val total = numColumns * numRows

        for(i in 0 until total) {
            val view = RCardView(gridLayout.context).apply {
                layoutParams = RUtils.createGridLayoutParams(mediumMargin)
                // A generated id makes each card distinct, and animateOut and isViewMatched rely
                // on that id to find the tapped card.
                id = View.generateViewId()
                isClickable = true
                cardElevation = elevation
                this.radius = radius
                foreground = rippleDrawable
            }
            gridLayout.addView(view)
        }
    }

    override fun injectDependencies() {
        presenter = ColorCoordinationLevel21PresenterImpl(
                levelsUsecaseFactory = levelsUsecaseFactory,
                localUserProfileFactory = localUserProfileFactory,
                mediaRepository = mediaRepository,
                cloudUserProfileFactory = cloudUserProfileFactory,
                leaderboardFactory = leaderboardFactory,
                executionContext = executionContext,
                interstitialAdRepository = interstitialAdRepository,
                analyticsRepository = analyticsRepository,
                baseColorGeneratorLevel = ColorCoordinationLevel28GeneratorImpl()
        )
    }

    override fun animateOut(choiceId: Int) {
        val total = gridLayout.childCount
        for (i in 0 until total) {
            val child = gridLayout.getChildAt(i)

            // Only the card with the tapped id is affected. Its listener is removed first so it
            // can't be tapped again during the 230 ms zoom-out.
            if (child.id == choiceId) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                gridLayout.getChildAt(i).animateZoomOut(230L)
            }
        }
    }

    override fun setCorrect(choisecolor: Int, choiceBitmap: Int, choiceId: Int) {
        for(i in 0 until gridLayout.childCount) {
            val child = gridLayout.getChildAt(i)
            // The visibility check keeps hidden cards from pulsing.
            if(isViewMatched(child, choisecolor, choiceBitmap, choiceId) && child.visibility == View.VISIBLE) {
                child.animateInfiniteNormalPulse()
            }
        }
    }

    /** The card animations in the view-first form this level uses (the fragment's animateZoomOut / animateInfiniteNormalPulse). */
    @JvmName("animateZoomOutOnView") // same JVM signature as the inherited animateZoomOut(view, duration) otherwise
    private fun View.animateZoomOut(duration: Long) = animateZoomOut(this, duration)

    private fun View.animateInfiniteNormalPulse() = animateInfiniteNormalPulse(this)

    override fun setAskTitle() {
        setAskTitle(R.string.cc21)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_color)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

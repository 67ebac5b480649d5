/*
 * Drives one multiplayer colour-coordination round (level id 825) as a grid of plain coloured
 * cards. generateViews builds the empty cards. setValues then paints them from the presenter's
 * choices and makes them clickable, and onClick reports a tapped card's colour and id back to the
 * presenter. setCorrect and animateOut use the same card colours and view ids to highlight
 * matching cards or zoom one card away, so generateViews has to run before setValues and the later
 * calls.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import android.view.View

import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel25Presenter
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel25PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.colorcoordination.MultiplayerColorCoordinationLevel25View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.RCardView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel25GeneratorImpl
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class MultiplayerColorCoordinationLevel25Fragment : MultiplayerBaseGridLayoutLevelFragment<MultiplayerColorCoordinationLevel25Presenter>(), MultiplayerColorCoordinationLevel25View, View.OnClickListener {

    override fun getLevelId(): Int {
        return 825
    }

    override fun injectDependencies() {
        // The activity is cast both to MultiplayerLevelActivity and to MultiplayerApiObserver, so
        // this fragment works only inside an activity that is both; the !! throws if
        // multiplayerGameLogicApi is still null at injection time.
        presenter = MultiplayerColorCoordinationLevel25PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository,
                ColorCoordinationLevel25GeneratorImpl(),
                (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!,
                activity as MultiplayerApiObserver)
    }

    override fun setValues(choises: List<RPairDouble<Int, Int>>, correctColor: Int, correctChoice: Int) {
        super.setValues(choises, correctColor, correctChoice)
        // Choices are matched to cards by position: child i takes choises[i].second as its colour,
        // so the list needs at least as many entries as the grid has children, and a null colour
        // throws on !!. Each call also makes every card visible again and re-attaches the click
        // listener that animateOut removes.
        for (i in 0 until gridLayout.childCount) {
            val choise = gridLayout.getChildAt(i) as RCardView
            choise.visibility = View.VISIBLE
            choise.setOnClickListener(this@MultiplayerColorCoordinationLevel25Fragment)
            choise.setCardBackgroundColor(choises[i].second!!)
        }
    }

    override fun generateViews(countX: Int, countY: Int) {
        val padding = RMetrics.dpToPx(12f)
        RUtils.prepareGridLayout(gridLayout, countX, countY, padding)

        val cardElevation = RMetrics.dpToPx(2f).toFloat()
        val radius = RMetrics.dpToPx(5f).toFloat()

        // One card per grid cell, e.g. countX 3 and countY 4 give 12 cards; each gets a freshly
        // generated view id, which onClick, isViewMatched and animateOut later use to tell cards
        // apart.
        val totalChildCount = countX * countY
        for (i in 0 until totalChildCount) {
            val choise = RCardView(gridLayout.context)
            choise.layoutParams = RUtils.createGridLayoutParams(padding)
            choise.id = View.generateViewId()
            choise.isClickable = true
            choise.cardElevation = cardElevation
            choise.radius = radius
            choise.foreground = rippleDrawable

            gridLayout.addView(choise)
        }
    }

    override fun setCorrect(colorToValidate: Int, shapeToValidate: Int, choiseToValidate: Int) {
        for (i in 0 until gridLayout.childCount) {
            val choise = gridLayout.getChildAt(i)
            val viewIsCorrect = isViewMatched(choise, colorToValidate, shapeToValidate, choiseToValidate)

            // Only cards that are still visible pulse.
            if (viewIsCorrect && choise.visibility == View.VISIBLE) {
                animateInfiniteNormalPulse(choise)
            }
        }
    }

    override fun isViewMatched(view: View, colorToValidate: Int, shapeToValidate: Int, choiseToValidate: Int): Boolean {
        val card = view as RCardView
        // A card counts as correct if its colour equals the target colour or its id equals the
        // target choice, so every card sharing the correct colour matches.
        val isCorrectAnswer = card.backgroundColor == colorToValidate
                || card.id == choiseToValidate
        return isCorrectAnswer
    }

    override fun onClick(view: View?) {
        // Shape plays no part on this level, so 0 is sent in its place along with the card's
        // colour and view id.
        val card = view as RCardView
        (presenter as MultiplayerColorCoordinationLevel25Presenter).onItemClicked(card.backgroundColor, 0, card.id)
    }

    override fun setAskTitle() {
        setAskTitle(R.string.cc21)
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_color)
    }

    override fun animateOut(id: Int) {
        for (i in 0 until gridLayout.childCount) {
            val `object` = gridLayout.getChildAt(i)
            // Each child with the given id loses its click listener before zooming out over 230
            // ms, so it cannot be tapped again during the animation.
            if (`object`.id == id) {
                gridLayout.getChildAt(i).setOnClickListener(null)
                animateZoomOut(gridLayout.getChildAt(i), 230L)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Runs one level in which the presenter gives five tappable line views a size factor and a color,
 * and each tap is reported back to it. Control flows from onClick into the presenter, which
 * answers through the View interface methods here: setFactor1 to setFactor5, setAskTitle,
 * setFiftyFifty, setWinning and setFailed. No line references are kept. Every method looks the
 * lines up by id in inflatedView, so the layout must be inflated first, because each `!!` on a
 * null inflatedView throws. The presenter is created in injectDependencies and must exist before
 * the first tap.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import android.view.View

import java.util.ArrayList
import java.util.Collections

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel10Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel10PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel10View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel10Fragment : BaseLevelFragment<AccuracyLevel10Presenter>(), View.OnClickListener, AccuracyLevel10View {
    /**
     * The raw resource value is returned unchanged by getLayoutResId below on every call.
     */
    private val layoutId: Int
        get() = 2131492892
    override fun getLayoutResId() = layoutId

    private val levelIdNumber: Int
        get() = 10
    override fun getLevelId() = levelIdNumber

    /**
     * Registers this fragment as the click listener of each of the five lines, so onClick only
     * receives one of them and its cast there holds.
     */
    override fun onViewInflated() {

        val black1View = inflatedView!!.findViewById<View>(R.id.ac10_line1) as AccuracyLevel10LineView
        black1View.setOnClickListener(this)

        val black2View = inflatedView!!.findViewById<View>(R.id.ac10_line2) as AccuracyLevel10LineView
        black2View.setOnClickListener(this)

        val black3View = inflatedView!!.findViewById<View>(R.id.ac10_line3) as AccuracyLevel10LineView
        black3View.setOnClickListener(this)

        val black4View = inflatedView!!.findViewById<View>(R.id.ac10_line4) as AccuracyLevel10LineView
        black4View.setOnClickListener(this)

        val black5View = inflatedView!!.findViewById<View>(R.id.ac10_line5) as AccuracyLevel10LineView
        black5View.setOnClickListener(this)

        clearAnimationsOnDestroy = false
    }

    /**
     * Builds the presenter from dependencies held by BaseLevelFragment; onClick reads presenter
     * with `!!`, so this must run before any tap.
     */
    override fun injectDependencies() {
        setPresenter(AccuracyLevel10PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository))
    }

    override fun onClick(view: View?) {
        RLogger.v("onClick: ")
        // Sends the tapped line's current factor with its view id. A null view throws on the cast,
        // and the cast also gives view its line type for the id read.
        presenter!!.onLineClicked((view as AccuracyLevel10LineView).factor, view.id)
    }

    /**
     * Each setter stores a factor and a fixed color on one line: line1 green, line2 yellow, line3
     * black, line4 red, line5 grey. The color stays with its slot whatever factor the presenter
     * sends.
     */
    override fun setFactor1(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac10_line1) as AccuracyLevel10LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac10_line1) as AccuracyLevel10LineView).color = RColor.GREEN
    }

    override fun setFactor2(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac10_line2) as AccuracyLevel10LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac10_line2) as AccuracyLevel10LineView).color = RColor.YELLOW
    }

    override fun setFactor3(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac10_line3) as AccuracyLevel10LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac10_line3) as AccuracyLevel10LineView).color = RColor.BLACK
    }

    override fun setFactor4(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac10_line4) as AccuracyLevel10LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac10_line4) as AccuracyLevel10LineView).color = RColor.RED
    }

    override fun setFactor5(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac10_line5) as AccuracyLevel10LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac10_line5) as AccuracyLevel10LineView).color = RColor.GREY
    }

    /**
     * Always shows the same question, read from string resources anew on each call.
     */
    override fun setAskTitle(asks: Boolean) {
        setAskTitle(RStringUtils.getString(R.string.accuracy10_ask_thinest))
    }

    // Hides two randomly chosen lines whose factor is not the given one.
    override fun setFiftyFifty(floatFiftyFifty: Float) {

        // The lines are collected in a list so they can be shuffled, and the shuffled order is
        // what makes the choice of hidden lines random.
        val fiftyFiftyViews = ArrayList<AccuracyLevel10LineView>()
        fiftyFiftyViews.add(inflatedView!!.findViewById<View>(R.id.ac10_line1) as AccuracyLevel10LineView)
        fiftyFiftyViews.add(inflatedView!!.findViewById<View>(R.id.ac10_line2) as AccuracyLevel10LineView)
        fiftyFiftyViews.add(inflatedView!!.findViewById<View>(R.id.ac10_line3) as AccuracyLevel10LineView)
        fiftyFiftyViews.add(inflatedView!!.findViewById<View>(R.id.ac10_line4) as AccuracyLevel10LineView)
        fiftyFiftyViews.add(inflatedView!!.findViewById<View>(R.id.ac10_line5) as AccuracyLevel10LineView)
        Collections.shuffle(fiftyFiftyViews)

        var numberToHide = 2
        for (view in fiftyFiftyViews) {
            // The float comparison is exact, so a line whose factor equals the given one is never
            // hidden. If fewer than two lines differ, only those are hidden and the loop ends
            // without the early return; if all match, none are hidden.
            if (view.factor != floatFiftyFifty) {
                numberToHide--
                view.visibility = View.INVISIBLE
                // The early return stops the loop once exactly two lines are hidden.
                if (numberToHide <= 0)
                    return
            }

        }
    }

    /**
     * Tests lines one to five in order with exact float equality and pulses only the first match.
     * If two lines share the winning factor only the lower-numbered one pulses, and if none match
     * nothing happens.
     */
    override fun setWinning(winningFactor: Float) {
        if (winningFactor == (inflatedView!!.findViewById<View>(R.id.ac10_line1) as AccuracyLevel10LineView).factor)
            animateInfiniteNormalPulse((inflatedView!!.findViewById<View>(R.id.ac10_line1) as AccuracyLevel10LineView))
        else if (winningFactor == (inflatedView!!.findViewById<View>(R.id.ac10_line2) as AccuracyLevel10LineView).factor)
            animateInfiniteNormalPulse((inflatedView!!.findViewById<View>(R.id.ac10_line2) as AccuracyLevel10LineView))
        else if (winningFactor == (inflatedView!!.findViewById<View>(R.id.ac10_line3) as AccuracyLevel10LineView).factor)
            animateInfiniteNormalPulse((inflatedView!!.findViewById<View>(R.id.ac10_line3) as AccuracyLevel10LineView))
        else if (winningFactor == (inflatedView!!.findViewById<View>(R.id.ac10_line4) as AccuracyLevel10LineView).factor)
            animateInfiniteNormalPulse((inflatedView!!.findViewById<View>(R.id.ac10_line4) as AccuracyLevel10LineView))
        else if (winningFactor == (inflatedView!!.findViewById<View>(R.id.ac10_line5) as AccuracyLevel10LineView).factor)
            animateInfiniteNormalPulse((inflatedView!!.findViewById<View>(R.id.ac10_line5) as AccuracyLevel10LineView))

    }

    /**
     * Shakes the line with the given id; an id that is not one of the five lines falls through the
     * when with no effect.
     */
    override fun setFailed(viewId: Int) {
        when (viewId) {
            R.id.ac10_line1 -> animateInfiniteShake((inflatedView!!.findViewById<View>(R.id.ac10_line1) as AccuracyLevel10LineView), 0)
            R.id.ac10_line2 -> animateInfiniteShake((inflatedView!!.findViewById<View>(R.id.ac10_line2) as AccuracyLevel10LineView), 0)
            R.id.ac10_line3 -> animateInfiniteShake((inflatedView!!.findViewById<View>(R.id.ac10_line3) as AccuracyLevel10LineView), 0)
            R.id.ac10_line4 -> animateInfiniteShake((inflatedView!!.findViewById<View>(R.id.ac10_line4) as AccuracyLevel10LineView), 0)
            R.id.ac10_line5 -> animateInfiniteShake((inflatedView!!.findViewById<View>(R.id.ac10_line5) as AccuracyLevel10LineView), 0)
        }
    }

    /**
     * Resolved again on every getFailedText call, not cached.
     */
    private val failedMessage: String
        get() = RStringUtils.getString(R.string.failed_wrong_line)
    override fun getFailedText() = failedMessage

}

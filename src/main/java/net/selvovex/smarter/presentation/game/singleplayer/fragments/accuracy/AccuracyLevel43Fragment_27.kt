/*
 * Shows six tappable line views for a level where the presenter gives each line a numeric factor
 * and asks for the biggest or smallest one. Taps go from onClick to the presenter as the line's
 * factor plus its view id. The presenter answers through the view interface, and this code finds
 * the target line either by comparing stored factors (fifty-fifty, winning) or by matching the
 * view id (failure). The factors live only on the line views, which are looked up by id on every
 * call, so each method needs the layout inflated and inflatedView non-null.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel27Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel27PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel27View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel43Fragment_27 : BaseLevelFragment<AccuracyLevel27Presenter>(),
    AccuracyLevel27View, View.OnClickListener {
    /**
     * Registers this fragment as the click handler for all six lines, which is what makes the cast
     * in onClick hold.
     */
    override fun onViewInflated() {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    /**
     * Builds the presenter from dependencies held by the base fragment; onClick relies on
     * presenter having been set here.
     */
    override fun injectDependencies() {
        presenter = AccuracyLevel27PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    /**
     * v is always one of the six lines registered in onViewInflated; the id sent along is the same
     * id that setFailed switches on.
     */
    override fun onClick(v: View?) {
        presenter.onLineClicked((v as AccuracyLevel8LineView).factor, v.id)
    }

    override fun setFactor1(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1).color = RColor.GREEN
    }

    override fun setFactor2(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2).color = RColor.YELLOW
    }

    override fun setFactor3(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3).color = RColor.BLACK
    }

    override fun setFactor4(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4).color = RColor.RED
    }

    override fun setFactor5(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5).color = RColor.BLUE
    }

    override fun setFactor6(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6).color = RColor.ORANGE
    }

    /**
     * Chooses between the two question strings and hands the text to the String overload of
     * setAskTitle.
     */
    override fun setAskTitle(ask_biggest: Boolean) {
        if (ask_biggest) {
            setAskTitle(RStringUtils.getString(R.string.accuracy3_ask_biggest))
        } else {
            setAskTitle(RStringUtils.getString(R.string.accuracy3_ask_smallest))
        }
    }

    /**
     * Hides three randomly chosen lines whose factor differs from exceptFactor and leaves the rest
     * visible.
     */
    override fun setFiftyFifty(exceptFactor: Float) {
        val allViews = ArrayList<AccuracyLevel8LineView>()
        allViews.add(inflatedView!!.findViewById(R.id.ac27_line1))
        allViews.add(inflatedView!!.findViewById(R.id.ac27_line2))
        allViews.add(inflatedView!!.findViewById(R.id.ac27_line3))
        allViews.add(inflatedView!!.findViewById(R.id.ac27_line4))
        allViews.add(inflatedView!!.findViewById(R.id.ac27_line5))
        allViews.add(inflatedView!!.findViewById(R.id.ac27_line6))
        // Shuffling first makes the choice of hidden lines random; the loop below then takes the
        // first three non-matching lines in that order.
        allViews.shuffle()
        var toRemoveCount = 3
        for (lineView in allViews) {
            // Exact float comparison: a line whose factor equals exceptFactor is skipped and never
            // hidden. Example: with factors 0.2 to 0.7 and exceptFactor 0.5, the shuffled order
            // 0.5, 0.3, 0.7, 0.2, ... hides 0.3, 0.7 and 0.2 and then stops, leaving 0.5 and two
            // others.
            if (lineView.factor != exceptFactor) {
                toRemoveCount--
                lineView.visibility = View.INVISIBLE
                // The counter reaches zero right after the third hide, so at most three lines
                // disappear; if fewer lines differ from exceptFactor, all of them are hidden.
                if (toRemoveCount <= 0) {
                    break
                }
            }
        }
    }

    /**
     * Pulses the first line, checked in order 1 to 6, whose factor equals winning exactly. If two
     * lines share that factor, only the lower-numbered one pulses, and if none matches nothing
     * happens.
     */
    override fun setWinning(winning: Float) {
        if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1).factor == winning) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1))
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2).factor == winning) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2))
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3).factor == winning) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3))
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4).factor == winning) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4))
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5).factor == winning) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5))
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6).factor == winning) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6))
        }
    }

    /**
     * wrong is a view id, as passed from onClick; only that line is shaken, with zero delay, and
     * an id outside the six lines is ignored.
     */
    override fun setFailed(wrong: Int) {
        when (wrong) {
            R.id.ac27_line1 -> animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1), 0L)
            R.id.ac27_line2 -> animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2), 0L)
            R.id.ac27_line3 -> animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3), 0L)
            R.id.ac27_line4 -> animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4), 0L)
            R.id.ac27_line5 -> animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5), 0L)
            R.id.ac27_line6 -> animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6), 0L)
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_line)
    }

    /**
     * The layout must contain AccuracyLevel8LineView views with ids ac27_line1 to ac27_line6,
     * since every lookup in this fragment dereferences them without a null check.
     */
    override fun getLayoutResId(): Int {
        return R.layout.accuracy_level27_fragment
    }

    /**
     * Constant level number for this fragment; it is 43 even though the presenter and layout used
     * here carry the number 27.
     */
    override fun getLevelId(): Int {
        return 43
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

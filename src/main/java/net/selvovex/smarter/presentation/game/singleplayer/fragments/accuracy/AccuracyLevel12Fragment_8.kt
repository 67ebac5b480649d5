/*
 * Runs level 12 with five line views from the layout, all sharing this fragment as their click
 * listener. The presenter pushes a factor into each line through setFactor1 to setFactor5. A tap
 * reports the line's factor and id back to the presenter. The presenter then answers through
 * setWinning, which pulses the line whose factor is the winning one, or setFailed, which shakes
 * the tapped line by id. setFiftyFifty hides two lines that do not hold the correct factor. Every
 * method looks lines up through inflatedView, so none may run before the view is inflated.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import java.util.ArrayList
import java.util.Collections

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel8Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel8PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel8View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel12Fragment_8 : BaseLevelFragment<AccuracyLevel8Presenter>(), AccuracyLevel8View, View.OnClickListener {

    /**
     * All five lines get the same listener, so onClick tells them apart only by each view's factor
     * and id.
     */
    override fun onViewInflated() {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line1).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line2).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line3).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line4).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line5).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel8PresenterImpl(
            levelsUsecaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            executionContext,
            interstitialAdRepository,
            analyticsRepository
        )
    }

    override fun getLevelId(): Int {
        return 12
    }

    override fun getLayoutResId(): Int {
        return R.layout.accuracy_level8_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        RLogger.v("onClick: ")
        // The cast assumes only AccuracyLevel8LineView instances are registered. The id is passed
        // along so the presenter can later hand it to setFailed.
        presenter.onLineClicked((v as AccuracyLevel8LineView).factor, v.id)
    }

    /**
     * Each setFactorN stores the value on its own line and gives that line a fixed color: 1 green,
     * 2 yellow, 3 black, 4 red, 5 blue.
     */
    override fun setFactor1(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line1).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line1).setColor(RColor.GREEN)
    }

    override fun setFactor2(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line2).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line2).setColor(RColor.YELLOW)
    }

    override fun setFactor3(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line3).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line3).setColor(RColor.BLACK)
    }

    override fun setFactor4(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line4).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line4).setColor(RColor.RED)
    }

    override fun setFactor5(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line5).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line5).setColor(RColor.BLUE)
    }


    override fun setAskTitle(goal: Boolean) {
        // The prompt text comes from the accuracy3_ask_smallest resource and goes to the base
        // class's String overload.
        val title = RStringUtils.getString(R.string.accuracy3_ask_smallest)
        setAskTitle(title)
    }

    override fun setFiftyFifty(correctFactor: Float) {
        val factors = ArrayList<AccuracyLevel8LineView>()
        factors.add(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line1))
        factors.add(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line2))
        factors.add(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line3))
        factors.add(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line4))
        factors.add(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line5))
        // Shuffling first makes the choice of which two wrong lines disappear random.
        Collections.shuffle(factors)
        var removeCount = 2
        loop@ for (curFactor in factors) {
            // Floats are compared exactly, so any line whose factor equals correctFactor is never
            // hidden. For example, with factors 0.2, 0.5, 0.7, 0.9, 1.0 and correct 0.2, a
            // shuffled order of 0.9, 0.2, 0.5, … hides 0.9 and 0.5 and then stops.
            if (curFactor.factor == correctFactor) continue
            removeCount--
            curFactor.visibility = View.INVISIBLE
            // Lines are made INVISIBLE rather than GONE, so the remaining lines keep their
            // positions.
            if (removeCount <= 0) break@loop
        }
    }

    /**
     * Lines are checked in order 1 to 5 with exact float equality. Only the first match pulses,
     * and if no factor matches, nothing animates.
     */
    override fun setWinning(winnignFactor: Float) {
        val view: AccuracyLevel8LineView
        if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line1).factor == winnignFactor) {
            view = inflatedView!!.findViewById(R.id.ac8_line1)
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line2).factor == winnignFactor) {
            view = inflatedView!!.findViewById(R.id.ac8_line2)
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line3).factor == winnignFactor) {
            view = inflatedView!!.findViewById(R.id.ac8_line3)
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line4).factor == winnignFactor) {
            view = inflatedView!!.findViewById(R.id.ac8_line4)
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac8_line5).factor == winnignFactor) {
            view = inflatedView!!.findViewById(R.id.ac8_line5)
            animateInfiniteNormalPulse(view)
        }
    }

    override fun setFailed(failedViewID: Int) {
        // The id is the one onClick forwarded. An id that is not one of the five lines does
        // nothing, and a matching line shakes with no delay.
        when (failedViewID) {
            R.id.ac8_line1 -> {
                val shakingView: AccuracyLevel8LineView = inflatedView!!.findViewById(R.id.ac8_line1)
                animateInfiniteShake(shakingView, 0L)
            }
            R.id.ac8_line2 -> {
                val shakingView: AccuracyLevel8LineView = inflatedView!!.findViewById(R.id.ac8_line2)
                animateInfiniteShake(shakingView, 0L)
            }

            R.id.ac8_line3 -> {
                val shakingView: AccuracyLevel8LineView = inflatedView!!.findViewById(R.id.ac8_line3)
                animateInfiniteShake(shakingView, 0L)
            }
            R.id.ac8_line4 -> {
                val shakingView: AccuracyLevel8LineView = inflatedView!!.findViewById(R.id.ac8_line4)
                animateInfiniteShake(shakingView, 0L)
            }
            R.id.ac8_line5 -> {
                val shakingView: AccuracyLevel8LineView = inflatedView!!.findViewById(R.id.ac8_line5)
                animateInfiniteShake(shakingView, 0L)
            }
        }
    }

    /**
     * Failure message shown when a wrong line is picked.
     */
    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_line)

}

/*
 * Shows five tappable line views and passes the factor of the tapped line to the presenter, which
 * judges the answer. The presenter calls back to give each line its factor and color, hide two
 * wrong lines, pulse the line holding the winning factor, or shake a wrongly picked line. Lines
 * are found by id on the inflated view at each call rather than cached. The listeners are attached
 * in onViewInflated, so clicks can only arrive after inflation and after injectDependencies has
 * set the presenter.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import java.util.ArrayList

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel10Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel10PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel10View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel19Fragment_10 : BaseLevelFragment<AccuracyLevel10Presenter>(), AccuracyLevel10View, View.OnClickListener {


    /**
     * The JVM getter is renamed so the property's getter does not clash with the overriding
     * getLayoutResId() method on the JVM; the same holds for levelId below.
     */
    @get:JvmName("layoutResIdValue")
    val layoutResId: Int
        get() = R.layout.accuracy_level10_fragment
    override fun getLayoutResId(): Int = layoutResId

    @get:JvmName("levelIdValue")
    val levelId: Int
        get() = 19
    override fun getLevelId(): Int = levelId

    /**
     * Only these five views get this fragment as click listener, which is what lets onClick cast
     * every clicked view to AccuracyLevel10LineView.
     */
    override fun onViewInflated() {
        inflatedView!!.findViewById<View>(R.id.ac10_line1).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac10_line2).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac10_line3).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac10_line4).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac10_line5).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // Builds the presenter from the base fragment's shared dependencies; onClick and the view
        // callbacks reach it through non-null assertions, so it must be set before any line is
        // tapped.
        presenter = AccuracyLevel10PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun onClick(v: View) {
        RLogger.v("onClick: ")
        // The factor lets the presenter judge the answer; the view id is the value setFailed later
        // matches on to pick the line to shake.
        presenter!!.onLineClicked((v as AccuracyLevel10LineView).factor, v.id)
    }

    override fun setFactor1(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line1).setFactor(factor)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line1).setColor(RColor.GREEN)
    }

    override fun setFactor2(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line2).setFactor(factor)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line2).setColor(RColor.YELLOW)
    }

    override fun setFactor3(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line3).setFactor(factor)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line3).setColor(RColor.BLACK)
    }

    override fun setFactor4(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line4).setFactor(factor)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line4).setColor(RColor.RED)
    }

    override fun setFactor5(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line5).setFactor(factor)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line5).setColor(RColor.GREY)
    }

    override fun setAskTitle(useAddPercentageIfAvailable: Boolean) {
        val thinest = RStringUtils.getString(R.string.accuracy10_ask_thinest)
        setAskTitle(thinest)
    }

    /**
     * Hides two randomly chosen lines whose factor differs from winningFactor, leaving the winner
     * and two others visible.
     */
    override fun setFiftyFifty(winningFactor: Float) {
        val lst = ArrayList<AccuracyLevel10LineView>()
        lst.add(inflatedView!!.findViewById<View>(R.id.ac10_line1) as AccuracyLevel10LineView)
        lst.add(inflatedView!!.findViewById<View>(R.id.ac10_line2) as AccuracyLevel10LineView)
        lst.add(inflatedView!!.findViewById<View>(R.id.ac10_line3) as AccuracyLevel10LineView)
        lst.add(inflatedView!!.findViewById<View>(R.id.ac10_line4) as AccuracyLevel10LineView)
        lst.add(inflatedView!!.findViewById<View>(R.id.ac10_line5) as AccuracyLevel10LineView)
        lst.shuffle()

        // Counts down per non-winning line, hiding each before the check; with shuffled order
        // [line3, line1(winner), line5, …], line3 is hidden (2→1), line1 is skipped, line5 is
        // hidden (1→0) and the loop stops. Any line whose factor equals winningFactor is never
        // hidden.
        var toRemove = 2
        for (view in lst) {
            if (view.factor == winningFactor)
                continue
            else
                toRemove--

            view.visibility = View.INVISIBLE
            if (toRemove <= 0)
                break
        }
    }

    /**
     * Factors are compared with exact float equality in order line1 to line5, so only the first
     * matching line pulses, and none does if no factor matches.
     */
    override fun setWinning(winningFactor: Float) {
        if (winningFactor == inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line1).factor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line1))
        else if (winningFactor == inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line2).factor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line2))
        else if (winningFactor == inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line3).factor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line3))
        else if (winningFactor == inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line4).factor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line4))
        else if (winningFactor == inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line5).factor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line5))
    }

    /**
     * Ids other than the five line ids fall through the when and start no animation.
     */
    override fun setFailed(selectedViewId: Int) {
        when (selectedViewId) {
            R.id.ac10_line1 -> animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line1), 0)
            R.id.ac10_line2 -> animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line2), 0)
            R.id.ac10_line3 -> animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line3), 0)
            R.id.ac10_line4 -> animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line4), 0)
            R.id.ac10_line5 -> animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac10_line5), 0)
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_line)
    }
}

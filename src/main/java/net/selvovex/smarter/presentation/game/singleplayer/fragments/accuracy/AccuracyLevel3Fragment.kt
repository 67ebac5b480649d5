/*
 * Runs accuracy level 3, in which four coloured line views are shown and taps on them are
 * forwarded to an AccuracyLevel3Presenter, which drives the screen back through the
 * AccuracyLevel3View callbacks. The presenter gives each line a factor through setFactor1 to
 * setFactor4. A tap sends that line's factor and view id to onLineClicked. setWinning and
 * setFiftyFifty pick lines by comparing factors with the winning value, while setFailed picks a
 * line by its view id. Each callback looks the lines up again in inflatedView, so it needs the
 * layout to be inflated.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import java.util.Collections

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel3Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel3PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel3View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel3LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel3Fragment : BaseLevelFragment<AccuracyLevel3Presenter>(), AccuracyLevel3View, View.OnClickListener {

    override fun onViewInflated() {
        // Only these four views get this fragment as their click listener, which is what lets
        // onClick cast whatever view it receives to AccuracyLevel3LineView.
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line1).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line2).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line3).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line4).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override fun getLayoutResId(): Int {
        return R.layout.accuracy_level3_fragment
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_line)
    }

    override fun getLevelId(): Int {
        return 3
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel3PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun onClick(view: View?) {
        RLogger.v("onClick: ")
        // The factor is the value the presenter judges, and the view id is sent along because
        // setFailed matches its argument against these same four ids.
        presenter.onLineClicked((view as AccuracyLevel3LineView).factor, view.id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The four setters differ only in the line and its colour (green, blue, black, red), and each
     * makes its line visible, so a line hidden by setFiftyFifty shows again once its setter runs.
     */
    override fun setFactor1(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line1).factor = factor
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line1)
                .setColor(RColor.GREEN)
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line1).visibility = View.VISIBLE
    }

    override fun setFactor2(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line2).factor = factor
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line2)
                .setColor(RColor.BLUE)
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line2).visibility = View.VISIBLE
    }

    override fun setFactor3(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line3).factor = factor
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line3)
                .setColor(RColor.BLACK)
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line3).visibility = View.VISIBLE
    }

    override fun setFactor4(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line4).factor = factor
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line4)
                .setColor(RColor.RED)
        inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line4).visibility = View.VISIBLE
    }

    override fun setAskTitle(biggerNumber: Boolean) {
        val askTitle = RStringUtils.getString(R.string.accuracy3_ask_biggest)
        // The assignment goes through the private askTitle extension below, which hands the string
        // to the base fragment's setAskTitle.
        this.askTitle = askTitle
    }

    override fun setFiftyFifty(winnigNumber: Float) {
        val aclvList = ArrayList<AccuracyLevel3LineView>()
        aclvList.add(inflatedView!!.findViewById(R.id.ac3_line1))
        aclvList.add(inflatedView!!.findViewById(R.id.ac3_line2))
        aclvList.add(inflatedView!!.findViewById(R.id.ac3_line3))
        aclvList.add(inflatedView!!.findViewById(R.id.ac3_line4))

        // Shuffling first decides which wrong line survives, so the kept line is random instead of
        // always the first wrong one in layout order.
        Collections.shuffle(aclvList)

        // One wrong line stays visible, the other wrong lines are hidden
        var hidden2number = false
        for (acLV in aclvList) {
            // Factors are compared with exact float equality, and the winning line fails this
            // test, so it is never hidden; e.g. factors 2.0, 3.5, 1.0, 4.0 with winner 4.0,
            // shuffled to 3.5, 4.0, 1.0, 2.0, keep 3.5 and hide 1.0 and 2.0.
            if (acLV.factor != winnigNumber) {
                if (!hidden2number) {
                    hidden2number = true
                } else {
                    acLV.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun setWinning(winningNumber: Float) {
        // Lines are checked in order 1 to 4 and only the first exact match pulses; if no factor
        // equals winningNumber, nothing animates.
        if (inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line1).factor == winningNumber) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<View>(R.id.ac3_line1))
        } else if (inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line2).factor == winningNumber) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<View>(R.id.ac3_line2))
        } else if (inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line3).factor == winningNumber) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<View>(R.id.ac3_line3))
        } else if (inflatedView!!.findViewById<AccuracyLevel3LineView>(R.id.ac3_line4).factor == winningNumber) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<View>(R.id.ac3_line4))
        }
    }

    override fun setFailed(failedChoice: Int) {
        // Ids other than the four line ids fall through and start no animation.
        when (failedChoice) {
            R.id.ac3_line1 -> animateInfiniteShake(inflatedView!!.findViewById<View>(R.id.ac3_line1), 0L)
            R.id.ac3_line2 -> animateInfiniteShake(inflatedView!!.findViewById<View>(R.id.ac3_line2), 0L)
            R.id.ac3_line3 -> animateInfiniteShake(inflatedView!!.findViewById<View>(R.id.ac3_line3), 0L)
            R.id.ac3_line4 -> animateInfiniteShake(inflatedView!!.findViewById<View>(R.id.ac3_line4), 0L)
        }
    }
}

/**
 * The question shown at the top (the net base's askTitle): setting it animates the new text in.
 */
private var BaseLevelFragment<*>.askTitle: String
    get() = ask_textView.text.toString()
    set(value) = setAskTitle(value)

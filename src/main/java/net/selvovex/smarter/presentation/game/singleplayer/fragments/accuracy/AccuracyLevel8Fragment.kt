/*
 * Runs accuracy level 8, where five tappable colored line views each carry a numeric factor and
 * the player is asked to pick the smallest. After inflation, every line forwards its taps here,
 * and the fragment passes the tapped line's factor and view id to the presenter. The presenter
 * drives the screen back through the view interface: setFactor1 to setFactor5 fill the lines,
 * setWinning pulses the line holding a given factor, setFailed shakes the line with a given id,
 * and setFiftyFifty hides distractors. Lines are looked up by id on every call rather than cached,
 * so each method needs inflatedView to be non-null.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel8Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel8PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel8View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel8Fragment : BaseLevelFragment<AccuracyLevel8Presenter>(), View.OnClickListener, AccuracyLevel8View {

    private val levelIdNumber: Int
        get() = 8
    override fun getLevelId() = levelIdNumber

    private val layoutId: Int
        get() = 2131492914
    override fun getLayoutResId() = layoutId

    private val failedMessage: String
        get() = RStringUtils.getString(R.string.failed_wrong_line)
    override fun getFailedText() = failedMessage

    /**
     * Registers this fragment as the listener on exactly the five line views, which is what lets
     * onClick cast any clicked view to AccuracyLevel8LineView.
     */
    override fun onViewInflated() {
        inflatedView!!.findViewById<View>(R.id.ac8_line1).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac8_line2).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac8_line3).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac8_line4).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac8_line5).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    /**
     * Builds the presenter from the dependencies held by the base class; onClick dereferences
     * presenter, so this has to run before any tap is handled.
     */
    override fun injectDependencies() {
        presenter = AccuracyLevel8PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    /**
     * Sends the line's current factor, which the presenter later hands back to setWinning,
     * together with its view id, which setFailed matches against.
     */
    override fun onClick(view: View?) {
        RLogger.v("onClick: ")
        presenter.onLineClicked((view as AccuracyLevel8LineView).factor, view.id)
    }

    /**
     * Each setter writes one slot's factor and pins that slot to a fixed color, so a line's color
     * never depends on its factor.
     */
    override fun setFactor1(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac8_line1) as AccuracyLevel8LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac8_line1) as AccuracyLevel8LineView).color = RColor.GREEN
    }

    override fun setFactor2(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac8_line2) as AccuracyLevel8LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac8_line2) as AccuracyLevel8LineView).color = RColor.YELLOW
    }

    override fun setFactor3(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac8_line3) as AccuracyLevel8LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac8_line3) as AccuracyLevel8LineView).color = RColor.BLACK
    }

    override fun setFactor4(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac8_line4) as AccuracyLevel8LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac8_line4) as AccuracyLevel8LineView).color = RColor.RED
    }

    override fun setFactor5(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac8_line5) as AccuracyLevel8LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac8_line5) as AccuracyLevel8LineView).color = RColor.BLUE
    }

    /**
     * Always shows the ask-smallest prompt, whatever value is passed in.
     */
    override fun setAskTitle(visible: Boolean) {
        setAskTitle(RStringUtils.getString(R.string.accuracy3_ask_smallest))
    }

    /**
     * Keeps every line whose factor exactly equals the argument and hides at most two of the
     * others. Shuffling the list makes the choice of hidden lines random. For example, with five
     * distinct factors the first two non-matching lines in the shuffled order go invisible and
     * three lines remain. If fewer than two lines differ, only those are hidden.
     */
    override fun setFiftyFifty(failedIndex: Float) {
        val lines = ArrayList<AccuracyLevel8LineView>()
        lines.add(inflatedView!!.findViewById<View>(R.id.ac8_line1) as AccuracyLevel8LineView)
        lines.add(inflatedView!!.findViewById<View>(R.id.ac8_line2) as AccuracyLevel8LineView)
        lines.add(inflatedView!!.findViewById<View>(R.id.ac8_line3) as AccuracyLevel8LineView)
        lines.add(inflatedView!!.findViewById<View>(R.id.ac8_line4) as AccuracyLevel8LineView)
        lines.add(inflatedView!!.findViewById<View>(R.id.ac8_line5) as AccuracyLevel8LineView)

        lines.shuffle()
        var rand = 2

        // hide two random lines that are not the right answer
        for (line in lines) {
            // This is an exact Float comparison, so the argument must be the same value that was
            // set on the line.
            if (line.factor != failedIndex) {
                rand--
                line.visibility = View.INVISIBLE
                // The break stops the loop after the second hide; because rand starts at 2, no
                // more than two lines are hidden.
                if (rand <= 0) break
            }
        }
    }

    /**
     * Checks the lines in slot order and pulses only the first one whose factor matches. If two
     * lines share the factor, only the earlier one animates, and if none matches, nothing happens.
     */
    override fun setWinning(factor: Float) {
        if ((inflatedView!!.findViewById<View>(R.id.ac8_line1) as AccuracyLevel8LineView).factor == factor) {
            animateInfiniteNormalPulse((inflatedView!!.findViewById<View>(R.id.ac8_line1) as AccuracyLevel8LineView))
        } else if ((inflatedView!!.findViewById<View>(R.id.ac8_line2) as AccuracyLevel8LineView).factor == factor) {
            animateInfiniteNormalPulse((inflatedView!!.findViewById<View>(R.id.ac8_line2) as AccuracyLevel8LineView))
        } else if ((inflatedView!!.findViewById<View>(R.id.ac8_line3) as AccuracyLevel8LineView).factor == factor) {
            animateInfiniteNormalPulse((inflatedView!!.findViewById<View>(R.id.ac8_line3) as AccuracyLevel8LineView))
        } else if ((inflatedView!!.findViewById<View>(R.id.ac8_line4) as AccuracyLevel8LineView).factor == factor) {
            animateInfiniteNormalPulse((inflatedView!!.findViewById<View>(R.id.ac8_line4) as AccuracyLevel8LineView))
        } else if ((inflatedView!!.findViewById<View>(R.id.ac8_line5) as AccuracyLevel8LineView).factor == factor) {
            animateInfiniteNormalPulse((inflatedView!!.findViewById<View>(R.id.ac8_line5) as AccuracyLevel8LineView))
        }
    }

    /**
     * Matches the id sent from onClick; an id that belongs to none of the five lines leaves the
     * screen unchanged.
     */
    override fun setFailed(failedId: Int) {
        if (failedId == R.id.ac8_line1) {
            animateInfiniteShake((inflatedView!!.findViewById<View>(R.id.ac8_line1) as AccuracyLevel8LineView), 0)
        } else if (failedId == R.id.ac8_line2) {
            animateInfiniteShake((inflatedView!!.findViewById<View>(R.id.ac8_line2) as AccuracyLevel8LineView), 0)
        } else if (failedId == R.id.ac8_line3) {
            animateInfiniteShake((inflatedView!!.findViewById<View>(R.id.ac8_line3) as AccuracyLevel8LineView), 0)
        } else if (failedId == R.id.ac8_line4) {
            animateInfiniteShake((inflatedView!!.findViewById<View>(R.id.ac8_line4) as AccuracyLevel8LineView), 0)
        } else if (failedId == R.id.ac8_line5) {
            animateInfiniteShake((inflatedView!!.findViewById<View>(R.id.ac8_line5) as AccuracyLevel8LineView), 0)
        }
    }
}

/*
 * Shows the six-line accuracy puzzle for level 38, where the player picks the thickest or the
 * thinnest line. injectDependencies builds the presenter, which then fills each of the six
 * AccuracyLevel10LineView slots with a factor and a fixed colour and sets the question. A tap
 * sends that line's factor and view id back to the presenter. The view callbacks then mark lines:
 * setWinning finds the line by factor, setFailed finds it by view id, and setFiftyFifty hides
 * wrong lines.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel19Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel19PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel19View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.base.setPresenter
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel38Fragment_19 : BaseLevelFragment<AccuracyLevel19Presenter>(), AccuracyLevel19View, View.OnClickListener {

    override fun getLevelId() = 38

    override fun getLayoutResId() = R.layout.accuracy_level19_fragment

    override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_line)

    override fun injectDependencies() {
        // The presenter must be set first, because the next line already calls it through the
        // presenter property.
        setPresenter(AccuracyLevel19PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository))
        presenter.setPauseReadTextRounds(0)
    }

    override fun onViewInflated() {
        // Only these six views get this listener, so the cast to AccuracyLevel10LineView in
        // onClick holds for every click it receives.
        inflatedView!!.ac19_line1.setOnClickListener(this)
        inflatedView!!.ac19_line2.setOnClickListener(this)
        inflatedView!!.ac19_line3.setOnClickListener(this)
        inflatedView!!.ac19_line4.setOnClickListener(this)
        inflatedView!!.ac19_line5.setOnClickListener(this)
        inflatedView!!.ac19_line6.setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        RLogger.v("onClick: ")
        // Sends both the factor and the id. The presenter can judge the answer by value, and
        // setFailed can later find the tapped view by its id.
        presenter.onLineClicked((view as AccuracyLevel10LineView).factor, view.id)
    }

    /**
     * Each setFactorN writes one slot and gives it a colour that never changes, so the colours
     * stay in the same slots from round to round and only the factors vary.
     */
    override fun setFactor1(factor: Float) {
        inflatedView!!.ac19_line1.factor = factor
        inflatedView!!.ac19_line1.setColor(RColor.GREEN)
    }

    override fun setFactor2(factor: Float) {
        inflatedView!!.ac19_line2.factor = factor
        inflatedView!!.ac19_line2.setColor(RColor.YELLOW)
    }

    override fun setFactor3(factor: Float) {
        inflatedView!!.ac19_line3.factor = factor
        inflatedView!!.ac19_line3.setColor(RColor.BLACK)
    }

    override fun setFactor4(factor: Float) {
        inflatedView!!.ac19_line4.factor = factor
        inflatedView!!.ac19_line4.setColor(RColor.RED)
    }

    override fun setFactor5(factor: Float) {
        inflatedView!!.ac19_line5.factor = factor
        inflatedView!!.ac19_line5.setColor(RColor.GREY)
    }

    override fun setFactor6(factor: Float) {
        inflatedView!!.ac19_line6.factor = factor
        inflatedView!!.ac19_line6.setColor(RColor.PURPLE)
    }

    /**
     * true asks for the thickest line and false for the thinnest. The text goes to the
     * setAskTitle(String) overload from the base class.
     */
    override fun setAskTitle(firstMax: Boolean) {
        if (firstMax) {
            setAskTitle(RStringUtils.getString(R.string.accuracy10_ask_thickest))
        } else {
            setAskTitle(RStringUtils.getString(R.string.accuracy10_ask_thinest))
        }
    }

    /**
     * The six lines are shuffled so the hidden ones are chosen at random. Example: with one line
     * matching correctDegree, three of the other five are hidden and three lines stay visible.
     */
    override fun setFiftyFifty(correctDegree: Float) {
        var removeLines = 3

        val ac: MutableList<AccuracyLevel10LineView> = ArrayList()
        ac.add(inflatedView!!.ac19_line1)
        ac.add(inflatedView!!.ac19_line2)
        ac.add(inflatedView!!.ac19_line3)
        ac.add(inflatedView!!.ac19_line4)
        ac.add(inflatedView!!.ac19_line5)
        ac.add(inflatedView!!.ac19_line6)
        ac.shuffle()

        // Hide up to three wrong lines, keeping the correct one visible
        for (line in ac) {
            // Floats are compared exactly, so every line whose factor equals correctDegree is
            // skipped and stays visible.
            if (line.factor == correctDegree) continue
            line.visibility = View.INVISIBLE
            removeLines--
            if (removeLines <= 0) break
        }

    }

    /**
     * Checks slots in order from 1 to 6 and pulses only the first exact match. If no factor equals
     * the argument, nothing is animated.
     */
    override fun setWinning(factor: Float) {

        if (inflatedView!!.ac19_line1.factor == factor) {
            val view = inflatedView!!.ac19_line1
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.ac19_line2.factor == factor) {
            val view = inflatedView!!.ac19_line2
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.ac19_line3.factor == factor) {
            val view = inflatedView!!.ac19_line3
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.ac19_line4.factor == factor) {
            val view = inflatedView!!.ac19_line4
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.ac19_line5.factor == factor) {
            val view = inflatedView!!.ac19_line5
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.ac19_line6.factor == factor) {
            val view = inflatedView!!.ac19_line6
            animateInfiniteNormalPulse(view)
        }

    }

    /**
     * Matches the id passed from onClick. Any other id falls through the when, so no view shakes.
     */
    override fun setFailed(id: Int) {
        when (id) {
            R.id.ac19_line1 -> animateInfiniteShake(inflatedView!!.ac19_line1, 0L)
            R.id.ac19_line2 -> animateInfiniteShake(inflatedView!!.ac19_line2, 0L)
            R.id.ac19_line3 -> animateInfiniteShake(inflatedView!!.ac19_line3, 0L)
            R.id.ac19_line4 -> animateInfiniteShake(inflatedView!!.ac19_line4, 0L)
            R.id.ac19_line5 -> animateInfiniteShake(inflatedView!!.ac19_line5, 0L)
            R.id.ac19_line6 -> animateInfiniteShake(inflatedView!!.ac19_line6, 0L)
        }
    }

}

// The six line views of accuracy_level19_fragment, looked up in the inflated layout.
private val View.ac19_line1: AccuracyLevel10LineView get() = findViewById(R.id.ac19_line1)
/**
 * Each getter calls findViewById again on every access, so each inflatedView!!.ac19_lineN read
 * searches the view tree. A missing id fails as soon as the result is used as a non-null view.
 */
private val View.ac19_line2: AccuracyLevel10LineView get() = findViewById(R.id.ac19_line2)
private val View.ac19_line3: AccuracyLevel10LineView get() = findViewById(R.id.ac19_line3)
private val View.ac19_line4: AccuracyLevel10LineView get() = findViewById(R.id.ac19_line4)
private val View.ac19_line5: AccuracyLevel10LineView get() = findViewById(R.id.ac19_line5)
private val View.ac19_line6: AccuracyLevel10LineView get() = findViewById(R.id.ac19_line6)

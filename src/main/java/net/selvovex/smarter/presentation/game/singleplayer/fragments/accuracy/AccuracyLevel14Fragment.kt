/*
 * Runs a level screen with five tappable line views. The presenter gives each line a factor
 * through setFactor1 to setFactor5, and each line gets a fixed colour. A tap sends the line's
 * factor and view id to the presenter. The view-interface methods let the presenter set the
 * question title, hide two lines, pulse the line holding the winning factor or shake the line
 * whose id matches a wrong choice. Every lookup goes through inflatedView!!, so these methods
 * throw if the layout has not been inflated.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import java.util.ArrayList
import java.util.Collections

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel14Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel14PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel14View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel14Fragment : BaseLevelFragment<AccuracyLevel14Presenter>(), View.OnClickListener, AccuracyLevel14View {

    /**
     * JvmName renames the property getter so it does not clash on the JVM with the overridden
     * getLayoutResId() method below.
     */
    @get:JvmName("layoutResIdValue")
    val layoutResId: Int
        get() = 2131492894
    override fun getLayoutResId(): Int = layoutResId

    @get:JvmName("failedTextValue")
    val failedText: String
        get() = RStringUtils.getString(R.string.failed_wrong_line)
    override fun getFailedText(): String = failedText

    @get:JvmName("levelIdValue")
    val levelId: Int
        get() = 14
    override fun getLevelId(): Int = levelId

    override fun onViewInflated() {
        // All five lines share this fragment as their click listener, so the cast in onClick
        // always meets an AccuracyLevel8LineView.
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line1).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line2).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line3).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line4).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line5).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // Builds the presenter from dependencies held by the base class.
        presenter = AccuracyLevel14PresenterImpl(levelsUsecaseFactory, localUserProfileFactory,
                mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun onClick(view: View?) {
        RLogger.v("onClick: ")
        // The line reports its own stored factor, which is the value last set by the matching
        // setFactor method. It also reports its view id, which is the same kind of value that
        // setFailed compares against.
        presenter.onLineClicked((view as AccuracyLevel8LineView).factor, view.id)
    }

    override fun setFactor1(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line1).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line1).setColor(RColor.GREEN)
    }

    override fun setFactor2(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line2).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line2).setColor(RColor.YELLOW)
    }

    override fun setFactor3(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line3).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line3).setColor(RColor.BLACK)
    }

    override fun setFactor4(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line4).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line4).setColor(RColor.RED)
    }

    override fun setFactor5(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line5).factor = factor
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line5).setColor(RColor.BLUE)
    }

    override fun setAskTitle(isMaximum: Boolean) {
        if (isMaximum) {
            // Chooses the prompt text and hands it to the String overload of setAskTitle.
            setAskTitle(RStringUtils.getString(R.string.accuracy3_ask_biggest))
        } else {
            setAskTitle(RStringUtils.getString(R.string.accuracy3_ask_smallest))
        }
    }

    // Hides two randomly chosen lines that don't hold the given factor
    override fun setFiftyFifty(minFactor: Float) {
        // The lines are gathered afresh on each call, so a shuffle here never changes the layout
        // order.
        val arrayList = ArrayList<AccuracyLevel8LineView>()
        arrayList.add(inflatedView!!.findViewById(R.id.ac14_line1))
        arrayList.add(inflatedView!!.findViewById(R.id.ac14_line2))
        arrayList.add(inflatedView!!.findViewById(R.id.ac14_line3))
        arrayList.add(inflatedView!!.findViewById(R.id.ac14_line4))
        arrayList.add(inflatedView!!.findViewById(R.id.ac14_line5))
        Collections.shuffle(arrayList)
        // The counter limits hiding to two lines. For example, if the shuffled order is line3
        // (equal to minFactor), line1, line5, then line3 is skipped, line1 is hidden (counter 1)
        // and line5 is hidden (counter 0), which stops the loop. If four lines share minFactor,
        // only one line gets hidden.
        var counter = 2
        for (line in arrayList) {
            // This uses exact float equality, so only a value identical to the stored factor is
            // spared.
            if (line.factor != minFactor) {
                line.visibility = View.INVISIBLE
                counter--
                if (counter <= 0) break
            }
        }
    }

    override fun setWinning(winningFactor: Float) {
        // Lines are checked in order from 1 to 5 and only the first exact match pulses. If no
        // factor equals winningFactor, nothing is animated.
        if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line1).factor == winningFactor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line1))
        else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line2).factor == winningFactor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line2))
        else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line3).factor == winningFactor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line3))
        else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line4).factor == winningFactor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line4))
        else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line5).factor == winningFactor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line5))
    }

    override fun setFailed(failedChoiceId: Int) {
        // This matches on view id rather than factor, so two lines with equal factors can still be
        // told apart. Each shake starts with a 0L argument, and an unknown id animates nothing.
        if (failedChoiceId == R.id.ac14_line1)
            animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line1), 0L)
        else if (failedChoiceId == R.id.ac14_line2)
            animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line2), 0L)
        else if (failedChoiceId == R.id.ac14_line3)
            animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line3), 0L)
        else if (failedChoiceId == R.id.ac14_line4)
            animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line4), 0L)
        else if (failedChoiceId == R.id.ac14_line5)
            animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac14_line5), 0L)
    }
}

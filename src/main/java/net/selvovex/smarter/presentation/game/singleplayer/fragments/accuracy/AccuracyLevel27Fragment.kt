/*
 * Runs a six-line accuracy level in which the player taps the line the presenter designates as
 * biggest or smallest, and this fragment only draws what the presenter decides. The presenter is
 * built in injectDependencies and pushes state in through the setFactor methods, setAskTitle,
 * setFiftyFifty, setWinning and setFailed. Taps travel back through onClick as the tapped line's
 * factor plus its view id. A line is matched by its stored factor in setFiftyFifty and setWinning,
 * but by its view id in setFailed.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import java.util.ArrayList
import java.util.Collections

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel27Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel27PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel27View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel27Fragment : BaseLevelFragment<AccuracyLevel27Presenter>(), View.OnClickListener, AccuracyLevel27View {


    private val layoutId: Int
        get() = 2131492903
    override fun getLayoutResId() = layoutId

    private val levelIdNumber: Int
        get() = 27
    override fun getLevelId() = levelIdNumber

    private val failedMessage: String
        get() = RStringUtils.getString(R.string.failed_wrong_line)
    override fun getFailedText() = failedMessage


    /**
     * All six lines share this fragment as their click listener, so every tap goes through onClick
     * regardless of which line was hit.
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
     * The presenter is built from dependencies held by the base fragment, and onClick dereferences
     * it, so this must run before any tap arrives.
     */
    override fun injectDependencies() {
        presenter = AccuracyLevel27PresenterImpl(
                levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository)
    }

    /**
     * onViewInflated registers this listener on the six line views, so their clicks reach here and
     * the cast holds for them.
     */
    override fun onClick(view: View?) {
        RLogger.v("onClick: ")
        val line = view as AccuracyLevel8LineView
        val factor = line.factor
        // Both the factor and the id are passed on, so the presenter can judge the answer by value
        // and later name the touched line back through setFailed.
        presenter.onLineClicked(factor, view.getId())
    }

    /**
     * Each setFactor method stores the value on one line, gives that line a fixed color and shows
     * it. Setting it VISIBLE also undoes an earlier INVISIBLE from setFiftyFifty.
     */
    override fun setFactor1(factor1: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1).factor = factor1
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1).setColor(RColor.GREEN)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1).visibility = View.VISIBLE
    }

    override fun setFactor2(factor2: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2).factor = factor2
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2).setColor(RColor.YELLOW)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2).visibility = View.VISIBLE
    }

    override fun setFactor3(factor3: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3).factor = factor3
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3).setColor(RColor.BLACK)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3).visibility = View.VISIBLE
    }

    override fun setFactor4(factor4: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4).factor = factor4
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4).setColor(RColor.RED)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4).visibility = View.VISIBLE
    }

    override fun setFactor5(factor5: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5).factor = factor5
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5).setColor(RColor.BLUE)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5).visibility = View.VISIBLE
    }

    override fun setFactor6(factor6: Float) {
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6).factor = factor6
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6).setColor(RColor.ORANGE)
        inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6).visibility = View.VISIBLE
    }

    /**
     * Chooses between the biggest and the smallest prompt and delegates to the String overload of
     * setAskTitle.
     */
    override fun setAskTitle(askBiggest: Boolean) {
        if (askBiggest) {
            setAskTitle(RStringUtils.getString(R.string.accuracy3_ask_biggest))
        } else {
            setAskTitle(RStringUtils.getString(R.string.accuracy3_ask_smallest))
        }
    }

    /**
     * Hides up to three lines whose factor differs from winningFactor, chosen at random by
     * shuffling, so three of the six normally stay visible.
     */
    override fun setFiftyFifty(winningFactor: Float) {
        val list = ArrayList<AccuracyLevel8LineView>()

        list.add(inflatedView!!.findViewById(R.id.ac27_line1))
        list.add(inflatedView!!.findViewById(R.id.ac27_line2))
        list.add(inflatedView!!.findViewById(R.id.ac27_line3))
        list.add(inflatedView!!.findViewById(R.id.ac27_line4))
        list.add(inflatedView!!.findViewById(R.id.ac27_line5))
        list.add(inflatedView!!.findViewById(R.id.ac27_line6))

        // The shuffle makes the hidden set random. For the order line3, line1 (winning), line5,
        // line6, line2, line4, the loop hides line3 (counter 2), skips line1, hides line5 (counter
        // 1) and hides line6 (counter 0, break), leaving line1, line2 and line4 visible.
        Collections.shuffle(list)

        // Hide three random lines that are not the winning one
        var counter = 3
        for (line in list) {
            // The comparison uses exact float equality, so any line holding exactly the winning
            // value is never hidden. If several lines share that value, fewer than three others
            // may exist to hide.
            if (line.factor != winningFactor) {
                counter--
                line.visibility = View.INVISIBLE
                if (counter <= 0)
                    break
            }
        }
    }

    /**
     * Pulses the first line, in order from line1 to line6, whose stored factor exactly equals
     * winningFactor. Only one line is animated even if several match, and nothing animates if none
     * does.
     */
    override fun setWinning(winningFactor: Float) {
        if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1))
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2))
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3))
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4))
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5))
        } else if (inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6))
        }
    }

    /**
     * Shakes the tapped line by matching the view id that onClick passed to the presenter, with no
     * start delay. An id that is not one of the six lines leaves every line still.
     */
    override fun setFailed(touchedId: Int) {
        if (touchedId == R.id.ac27_line1) {
            animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line1), 0L)
        } else if (touchedId == R.id.ac27_line2) {
            animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line2), 0L)
        } else if (touchedId == R.id.ac27_line3) {
            animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line3), 0L)
        } else if (touchedId == R.id.ac27_line4) {
            animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line4), 0L)
        } else if (touchedId == R.id.ac27_line5) {
            animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line5), 0L)
        } else if (touchedId == R.id.ac27_line6) {
            animateInfiniteShake(inflatedView!!.findViewById<AccuracyLevel8LineView>(R.id.ac27_line6), 0L)
        }
    }
}

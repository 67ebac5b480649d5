/*
 * Runs one accuracy level with six line views, each found again by id through inflatedView on
 * every call rather than cached, so every method needs the view to be inflated or the !! throws.
 * The presenter pushes each line's factor in through setFactor1 to setFactor6, and setAskTitle
 * picks which prompt is shown. A tap on a line sends that line's factor and view id back to the
 * presenter. setWinning and setFailed then receive a factor or a view id and animate the matching
 * line, while setFiftyFifty hides lines whose factor is not the given one.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import java.util.Collections

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel19Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel19PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel19View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

/**
 * Acts as the click listener for all six lines and as the view interface the presenter calls back
 * into.
 */
class AccuracyLevel19Fragment : BaseLevelFragment<AccuracyLevel19Presenter>(), View.OnClickListener, AccuracyLevel19View {
    override fun getLayoutResId(): Int {
        return 2131492898
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_line)
    }

    override fun onViewInflated() {
        // These six views are the only ones given this fragment as listener, which is what makes
        // the cast in onClick hold.
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line1).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line2).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line3).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line4).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line5).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line6).setOnClickListener(this)

        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // The presenter is built here from dependencies held by the base class, and onClick uses
        // it, so it must be assigned before the first tap.
        presenter = AccuracyLevel19PresenterImpl(
                levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository
        )
    }

    override fun onClick(v: View) {
        RLogger.v("onClick: ")
        // The cast relies on onViewInflated registering this listener only on
        // AccuracyLevel10LineView instances. The view id passed along is the value setFailed later
        // compares against the six line ids.
        presenter.onLineClicked(((v) as AccuracyLevel10LineView).factor, v.id)
    }

    override fun setFactor1(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line1).factor = factor
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line1).color = RColor.GREEN
    }

    override fun setFactor2(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line2).factor = factor
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line2).color = RColor.YELLOW
    }

    override fun setFactor3(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line3).factor = factor
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line3).color = RColor.BLACK
    }

    override fun setFactor4(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line4).factor = factor
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line4).color = RColor.RED
    }

    override fun setFactor5(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line5).factor = factor
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line5).color = RColor.GREY
    }

    override fun setFactor6(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line6).factor = factor
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line6).color = RColor.PURPLE
    }

    override fun setAskTitle(isWinning: Boolean) {
        // True selects the accuracy10_ask_thickest prompt and false the accuracy10_ask_thinest
        // one, and both are passed on to the String overload of setAskTitle.
        if (isWinning) {
            setAskTitle(RStringUtils.getString(R.string.accuracy10_ask_thickest))
        } else {
            setAskTitle(RStringUtils.getString(R.string.accuracy10_ask_thinest))
        }
    }

    override fun setFiftyFifty(factor: Float) {
        val list = arrayListOf<AccuracyLevel10LineView>()
        list.add(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line1))
        list.add(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line2))
        list.add(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line3))
        list.add(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line4))
        list.add(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line5))
        list.add(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line6))

        // Hide three randomly chosen lines that are not the answer
        Collections.shuffle(list)
        // Counts down the lines still to hide. Example: the answer factor is 0.5 and the shuffled
        // order is 0.5, 0.2, 0.8, 0.3, 0.9, 0.6. The 0.5 line is skipped, then 0.2, 0.8 and 0.3
        // are hidden as i falls to 0, and the method returns, leaving 0.5, 0.9 and 0.6 visible.
        var i = 3
        for (line in list) {
            // Uses exact float equality, so any line whose factor equals the answer stays visible,
            // duplicates included. If fewer than three lines differ, all of them are hidden and
            // the loop ends without i reaching zero.
            if (line.factor != factor) {
                i--
                line.visibility = View.INVISIBLE

                if (i <= 0)
                    return
            }
        }
    }

    override fun setWinning(winningFactor: Float) {
        if (inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line1).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac19_line1))
        } else if (inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line2).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac19_line2))
        } else if (inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line3).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac19_line3))
        } else if (inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line4).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac19_line4))
        } else if (inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line5).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac19_line5))
        } else if (inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac19_line6).factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac19_line6))
        }
    }

    override fun setFailed(rescourseLayout: Int) {
        // The argument is a view id, as sent from onClick through v.id. An id that matches none of
        // the six lines starts no animation.
        if (rescourseLayout == R.id.ac19_line1) {
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac19_line1), 0)
        } else if (rescourseLayout == R.id.ac19_line2) {
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac19_line2), 0)
        } else if (rescourseLayout == R.id.ac19_line3) {
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac19_line3), 0)
        } else if (rescourseLayout == R.id.ac19_line4) {
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac19_line4), 0)
        } else if (rescourseLayout == R.id.ac19_line5) {
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac19_line5), 0)
        } else if (rescourseLayout == R.id.ac19_line6) {
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac19_line6), 0)
        }
    }

    override fun getLevelId(): Int {
        // The level number reported to the base class, matching the 19 used in the class name and
        // the ac19 view ids.
        return 19
    }
}

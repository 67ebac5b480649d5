/*
 * Runs level 32. It shows five line views and passes the clicked line's factor and view id to the
 * presenter. The presenter drives the screen through the view callbacks. The setFactor methods
 * give each line its factor and a colour fixed by its position. setAskTitle picks the biggest or
 * smallest prompt. setWinning and setFailed pick a line by factor or by id and animate it.
 * setFiftyFifty hides lines that do not hold a given factor. The extension properties at the
 * bottom look up the five lines in inflatedView.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import java.util.Collections


import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel14Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel14PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel14View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.presenters.game.base.totalRounds
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel32Fragment_14 : BaseLevelFragment<AccuracyLevel14Presenter>(), AccuracyLevel14View, View.OnClickListener {

    override fun getLayoutResId(): Int = R.layout.accuracy_level14_fragment

    override fun getLevelId(): Int = 32

    override fun injectDependencies() {
        presenter = AccuracyLevel14PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
        // This must follow the assignment above, because it reads the extension totalRounds from
        // the new presenter and passes that full round count back to it.
        presenter.setPauseReadTextRounds(presenter.totalRounds)
    }

    override fun onViewInflated() {
        inflatedView!!.ac14_line1.setOnClickListener(this)
        inflatedView!!.ac14_line2.setOnClickListener(this)
        inflatedView!!.ac14_line3.setOnClickListener(this)
        inflatedView!!.ac14_line4.setOnClickListener(this)
        inflatedView!!.ac14_line5.setOnClickListener(this)

        // Sets the inherited clearAnimationsOnDestroy flag to false for this level. Only the base
        // fragment reads this flag.
        super.clearAnimationsOnDestroy = false
    }

    override fun onClick(view: View?) {
        RLogger.v("onClick: ")
        // Only the five lines register this listener, so the cast holds. The factor names the
        // chosen answer, and the id lets setFailed find the same view later.
        presenter.onLineClicked((view as AccuracyLevel8LineView).factor, view.id)
    }


    override fun setFactor1(factor: Float) {
        inflatedView!!.ac14_line1.factor = factor
        inflatedView!!.ac14_line1.setColor(RColor.GREEN)
    }

    override fun setFactor2(factor: Float) {
        inflatedView!!.ac14_line2.factor = factor
        inflatedView!!.ac14_line2.setColor(RColor.YELLOW)
    }

    override fun setFactor3(factor: Float) {
        inflatedView!!.ac14_line3.factor = factor
        inflatedView!!.ac14_line3.setColor(RColor.BLACK)
    }

    override fun setFactor4(factor: Float) {
        inflatedView!!.ac14_line4.factor = factor
        inflatedView!!.ac14_line4.setColor(RColor.RED)
    }

    override fun setFactor5(factor: Float) {
        inflatedView!!.ac14_line5.factor = factor
        inflatedView!!.ac14_line5.setColor(RColor.BLUE)
    }

    /**
     * Picks which prompt to show through the string overload: the largest line when biggest is
     * true, otherwise the smallest.
     */
    override fun setAskTitle(biggest: Boolean) {
        if (biggest) {
            setAskTitle(RStringUtils.getString(R.string.accuracy3_ask_biggest))
        } else
            setAskTitle(RStringUtils.getString(R.string.accuracy3_ask_smallest))
    }


    /**
     * Shuffling makes the pair of hidden lines random. For example, take factors 0.3, 0.5, 0.7,
     * 0.9 and 1.1 with 0.7 kept, and a shuffled order of line4, line3, line1. Line4 is hidden and
     * the count drops to 1. Line3 holds 0.7 and is skipped. Line1 is hidden, the count reaches 0,
     * and the method returns.
     */
    override fun setFiftyFifty(factor: Float) {
        val views = ArrayList<AccuracyLevel8LineView>()
        views.add(inflatedView!!.ac14_line1)
        views.add(inflatedView!!.ac14_line2)
        views.add(inflatedView!!.ac14_line3)
        views.add(inflatedView!!.ac14_line4)
        views.add(inflatedView!!.ac14_line5)
        Collections.shuffle(views)
        var numberOfHide = 2

        // Hide two random lines other than the one with the given factor
        for (i in views.indices) {
            // This is an exact Float comparison. Every line whose factor equals the given one is
            // skipped. If fewer than two lines differ, the loop ends having hidden fewer than two.
            if (views[i].factor != factor) {
                numberOfHide--
                views[i].visibility = View.INVISIBLE
                if (numberOfHide <= 0)
                    return
            }
        }
    }

    override fun setWinning(winning: Float) {
        if (inflatedView!!.ac14_line1.factor == winning) {
            val view = inflatedView!!.ac14_line1
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.ac14_line2.factor == winning) {
            val view = inflatedView!!.ac14_line2
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.ac14_line3.factor == winning) {
            val view = inflatedView!!.ac14_line3
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.ac14_line4.factor == winning) {
            val view = inflatedView!!.ac14_line4
            animateInfiniteNormalPulse(view)
        } else if (inflatedView!!.ac14_line5.factor == winning) {
            val view = inflatedView!!.ac14_line5
            animateInfiniteNormalPulse(view)
        }
    }

    /**
     * Maps the view id sent from onClick back to its line and shakes it, passing 0L as the second
     * argument. An id that matches none of the five lines does nothing.
     */
    override fun setFailed(lineId: Int) {
        when (lineId) {
            R.id.ac14_line1 -> animateInfiniteShake(inflatedView!!.ac14_line1, 0L)
            R.id.ac14_line2 -> animateInfiniteShake(inflatedView!!.ac14_line2, 0L)
            R.id.ac14_line3 -> animateInfiniteShake(inflatedView!!.ac14_line3, 0L)
            R.id.ac14_line4 -> animateInfiniteShake(inflatedView!!.ac14_line4, 0L)
            R.id.ac14_line5 -> animateInfiniteShake(inflatedView!!.ac14_line5, 0L)
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_line)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

// The five line views of accuracy_level14_fragment, looked up in the inflated layout.
private val View.ac14_line1: AccuracyLevel8LineView get() = findViewById(R.id.ac14_line1)
/**
 * Each access runs findViewById again, because no result is cached. If an id is missing from the
 * inflated layout, assigning the result to the non-null type throws.
 */
private val View.ac14_line2: AccuracyLevel8LineView get() = findViewById(R.id.ac14_line2)
private val View.ac14_line3: AccuracyLevel8LineView get() = findViewById(R.id.ac14_line3)
private val View.ac14_line4: AccuracyLevel8LineView get() = findViewById(R.id.ac14_line4)
private val View.ac14_line5: AccuracyLevel8LineView get() = findViewById(R.id.ac14_line5)

/*
 * Runs the multiplayer game screen for accuracy level 14, which shows five tappable line views.
 * Each tap sends the tapped line's factor and view id to the presenter. The presenter then drives
 * the screen back through the view callbacks: setting each line's factor and colour, the ask text,
 * the fifty-fifty hint, the winning pulse and the failure shake. The presenter is built from
 * objects held by the host activity. Every callback reads inflatedView with !!, so each one
 * requires the layout to be inflated first.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import java.util.ArrayList
import java.util.Collections
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel14Presenter
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel14PresenterImpl
import net.selvovex.presenters.game.multiplayer.level.accuracy.MultiplayerAccuracyLevel14View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils

class MultiplayerAccuracyLevel14Fragment : MultiplayerBaseLevelFragment<MultiplayerAccuracyLevel14Presenter>(), MultiplayerAccuracyLevel14View, View.OnClickListener {
    override fun getLayoutResId() = R.layout.accuracy_level14_fragment

    override fun getLevelId() = 14

    /** The ask text; setting it shows the new text animated. */
    @set:JvmName("assignAskTitle")
    private var askTitle: String
        get() = ask_textView.text.toString()
        set(value) = animateAskTitle(value)

    override fun onViewInflated() {
        inflatedView!!.ac14_line1.setOnClickListener(this)
        inflatedView!!.ac14_line2.setOnClickListener(this)
        inflatedView!!.ac14_line3.setOnClickListener(this)
        inflatedView!!.ac14_line4.setOnClickListener(this)
        inflatedView!!.ac14_line5.setOnClickListener(this)

        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // The host activity must be both a MultiplayerLevelActivity and a MultiplayerApiObserver,
        // and its multiplayerGameLogicApi must be non-null here; otherwise the casts or the !!
        // throw while the presenter is being built.
        presenter = MultiplayerAccuracyLevel14PresenterImpl(
                levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
                cloudUserProfileFactory, leaderboardFactory, executionContext,
                interstitialAdRepository, analyticsRepository,
                (activity as MultiplayerLevelActivity).multiplayerGameLogicApi!!, activity as MultiplayerApiObserver)
    }

    override fun onClick(v: View?) {
        RLogger.v("onClick: ")
        // The cast is unchecked, but only the five lines from onViewInflated register this
        // listener. The id passed on is the view id that setFailed later matches.
        val line: AccuracyLevel8LineView = v as AccuracyLevel8LineView
        presenter.onLineClicked(line.factor, line.id)
    }

    /**
     * Each setFactor call stores the factor on its line and gives that line a fixed colour.
     * setFiftyFifty and setWinning later find lines by comparing these stored factors.
     */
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
     * The assignment goes through the askTitle setter, so the new text appears animated rather
     * than being set directly.
     */
    override fun setAskTitle(findBiggest: Boolean) {
        if (findBiggest) {
            val text = RStringUtils.getString(R.string.accuracy3_ask_biggest)
            askTitle = text
        } else {
            val text = RStringUtils.getString(R.string.accuracy3_ask_smallest)
            askTitle = text
        }
    }

    override fun setFiftyFifty(winningFactor: Float) {
        val dashStick = ArrayList<AccuracyLevel8LineView>()
        dashStick.add(inflatedView!!.ac14_line1)
        dashStick.add(inflatedView!!.ac14_line2)
        dashStick.add(inflatedView!!.ac14_line3)
        dashStick.add(inflatedView!!.ac14_line4)
        dashStick.add(inflatedView!!.ac14_line5)

        Collections.shuffle(dashStick)

        // Hide two random lines that are not the winning one
        var count = 2

        for (entry in dashStick) {
            // This is an exact float comparison, so winningFactor must be a value stored through a
            // setFactor call. Any line whose factor equals it is never hidden.
            if (entry.factor == winningFactor)
                continue
            // Lines are made invisible rather than gone, so they keep their place in the layout.
            entry.visibility = View.INVISIBLE
            count--

            if (count <= 0)
                break
        }
    }

    /**
     * Only the first line, checked from 1 to 5, whose factor exactly equals winningFactor gets the
     * endless pulse. If no line matches, nothing is animated.
     */
    override fun setWinning(winningFactor: Float) {
        if (inflatedView!!.ac14_line1.factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.ac14_line1)
        } else if (inflatedView!!.ac14_line2.factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.ac14_line2)

        } else if (inflatedView!!.ac14_line3.factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.ac14_line3)

        } else if (inflatedView!!.ac14_line4.factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.ac14_line4)

        } else if (inflatedView!!.ac14_line5.factor == winningFactor) {
            animateInfiniteNormalPulse(inflatedView!!.ac14_line5)
        }
    }

    /**
     * The id is the view id sent from onClick. Any id outside the five lines is ignored. The shake
     * starts with no delay.
     */
    override fun setFailed(id: Int) {
        when (id) {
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
 * Each read calls findViewById again on the receiver view; nothing is cached between reads.
 */
private val View.ac14_line2: AccuracyLevel8LineView get() = findViewById(R.id.ac14_line2)
private val View.ac14_line3: AccuracyLevel8LineView get() = findViewById(R.id.ac14_line3)
private val View.ac14_line4: AccuracyLevel8LineView get() = findViewById(R.id.ac14_line4)
private val View.ac14_line5: AccuracyLevel8LineView get() = findViewById(R.id.ac14_line5)

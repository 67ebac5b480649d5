/*
 * Runs a level built from six tappable line views in the layout. The presenter gives each line a
 * factor and a fixed colour through setFactor1 to setFactor6 and picks one of two prompt strings
 * through setAskTitle. It then calls setFiftyFifty, setWinning or setFailed to hide, pulse or
 * shake lines. A tap goes the other way and sends the tapped line's factor and view id to the
 * presenter. onClick reads the presenter, so injectDependencies and onViewInflated must both have
 * run before the first tap.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View

import java.util.ArrayList
import java.util.Collections

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel32Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel32PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel32View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel32Fragment : BaseLevelFragment<AccuracyLevel32Presenter>(), View.OnClickListener, AccuracyLevel32View {

    /**
     * Always 32, and getLevelId reports this value.
     */
    private val levelIdNumber: Int
        get() = 32
    override fun getLevelId() = levelIdNumber

    override fun onViewInflated() {
        // The fragment listens only to these six line views, so onClick only ever receives them
        // and its cast to AccuracyLevel10LineView holds.
        inflatedView!!.findViewById<View>(R.id.ac32_line1).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac32_line2).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac32_line3).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac32_line4).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac32_line5).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac32_line6).setOnClickListener(this)

        clearAnimationsOnDestroy = false
    }

    private val layoutId: Int
        get() = 2131492907
    override fun getLayoutResId() = layoutId

    override fun injectDependencies() {
        // Builds the presenter from the dependencies the base fragment holds, and every tap goes
        // through this presenter.
        presenter = AccuracyLevel32PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun onClick(view: View?) {
        // Sends the line's current factor, not its position, together with its view id, and
        // setFailed compares against that same kind of id.
        presenter.onLineClicked((view as AccuracyLevel10LineView).factor, view.id)
    }

    override fun setFactor1(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac32_line1) as AccuracyLevel10LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac32_line1) as AccuracyLevel10LineView).setColor(RColor.GREEN)
    }

    override fun setFactor2(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac32_line2) as AccuracyLevel10LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac32_line2) as AccuracyLevel10LineView).setColor(RColor.YELLOW)
    }

    override fun setFactor3(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac32_line3) as AccuracyLevel10LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac32_line3) as AccuracyLevel10LineView).setColor(RColor.BLACK)
    }

    override fun setFactor4(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac32_line4) as AccuracyLevel10LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac32_line4) as AccuracyLevel10LineView).setColor(RColor.RED)
    }

    override fun setFactor5(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac32_line5) as AccuracyLevel10LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac32_line5) as AccuracyLevel10LineView).setColor(RColor.GREY)
    }

    override fun setFactor6(factor: Float) {
        (inflatedView!!.findViewById<View>(R.id.ac32_line6) as AccuracyLevel10LineView).factor = factor
        (inflatedView!!.findViewById<View>(R.id.ac32_line6) as AccuracyLevel10LineView).setColor(RColor.ORANGE)
    }

    /**
     * Picks one of two string resources by the flag and passes the text on to the String overload.
     */
    override fun setAskTitle(thickest: Boolean) {
        if (thickest)
            setAskTitle(RStringUtils.getString(R.string.accuracy10_ask_thickest))
        else
            setAskTitle(RStringUtils.getString(R.string.accuracy10_ask_thinest))
    }

    /**
     * Hides up to three randomly chosen lines whose factor differs from the given one. Example: if
     * one line matches, the other five are shuffled and the first three of them are hidden,
     * leaving the match and two others. Lines are compared by exact float equality, so if no line
     * matches, three random lines are hidden. If four or more lines match, only two or fewer are
     * hidden.
     */
    override fun setFiftyFifty(factor: Float) {
        val list = ArrayList<AccuracyLevel10LineView>()
        list.add(inflatedView!!.findViewById(R.id.ac32_line1))
        list.add(inflatedView!!.findViewById(R.id.ac32_line2))
        list.add(inflatedView!!.findViewById(R.id.ac32_line3))
        list.add(inflatedView!!.findViewById(R.id.ac32_line4))
        list.add(inflatedView!!.findViewById(R.id.ac32_line5))
        list.add(inflatedView!!.findViewById(R.id.ac32_line6))

        Collections.shuffle(list)

        var total = 3
        for (view in list) {
            if (view.factor != factor) {
                total--
                view.visibility = View.INVISIBLE

                // total only goes down for lines that do not match, so the loop stops after the
                // third line it hides.
                if (total <= 0)
                    return
            }
        }
    }

    /**
     * Pulses the first line, checked in order 1 to 6, whose factor equals the value. If several
     * lines share it, only the earliest pulses, and if none match nothing happens.
     */
    override fun setWinning(factor: Float) {
        if ((inflatedView!!.findViewById<View>(R.id.ac32_line1) as AccuracyLevel10LineView).factor == factor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac32_line1))
        else if ((inflatedView!!.findViewById<View>(R.id.ac32_line2) as AccuracyLevel10LineView).factor == factor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac32_line2))
        else if ((inflatedView!!.findViewById<View>(R.id.ac32_line3) as AccuracyLevel10LineView).factor == factor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac32_line3))
        else if ((inflatedView!!.findViewById<View>(R.id.ac32_line4) as AccuracyLevel10LineView).factor == factor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac32_line4))
        else if ((inflatedView!!.findViewById<View>(R.id.ac32_line5) as AccuracyLevel10LineView).factor == factor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac32_line5))
        else if ((inflatedView!!.findViewById<View>(R.id.ac32_line6) as AccuracyLevel10LineView).factor == factor)
            animateInfiniteNormalPulse(inflatedView!!.findViewById(R.id.ac32_line6))
    }

    override fun setFailed(lineId: Int) {
        // Chooses the line by view id rather than by factor, so an id outside these six lines
        // shakes nothing.
        if (lineId == R.id.ac32_line1)
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac32_line1), 0)
        else if (lineId == R.id.ac32_line2)
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac32_line2), 0)
        else if (lineId == R.id.ac32_line3)
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac32_line3), 0)
        else if (lineId == R.id.ac32_line4)
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac32_line4), 0)
        else if (lineId == R.id.ac32_line5)
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac32_line5), 0)
        else if (lineId == R.id.ac32_line6)
            animateInfiniteShake(inflatedView!!.findViewById(R.id.ac32_line6), 0)
    }

    /**
     * Read from resources on each access and returned as this level's failure text.
     */
    private val failedMessage: String
        get() = RStringUtils.getString(R.string.failed_wrong_line)
    override fun getFailedText() = failedMessage

}

/*
 * Runs one five-line level: the presenter picks a factor for each line and pushes it through
 * setFactor1 to setFactor5, which also give each line its color. Any tap sends that line's factor
 * and view id back to the presenter. The presenter then calls setWinning with a factor to pulse,
 * setFailed with an id to shake, or setFiftyFifty to hide wrong lines. Every callback looks its
 * views up again through inflatedView with !!, so none may run before the view is inflated.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import android.view.View
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel16Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel16PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel16View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel16Fragment : BaseLevelFragment<AccuracyLevel16Presenter>(), View.OnClickListener, AccuracyLevel16View {

    private val levelIdNumber: Int
        get() = 16
    /**
     * The level id is fixed at 16 no matter how the fragment is created.
     */
    override fun getLevelId() = levelIdNumber

    private val layoutId: Int
        get() = 2131492896
    override fun getLayoutResId() = layoutId

    override fun injectDependencies() {
        // The presenter is built from collaborators held by the base class; onClick dereferences
        // presenter with !!, so this must run before any line can be tapped.
        presenter = AccuracyLevel16PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    public override fun onViewInflated() {
        // All five lines share this fragment as their listener, and onClick tells them apart only
        // by view id.
        inflatedView!!.findViewById<View>(R.id.ac16_line1).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac16_line2).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac16_line3).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac16_line4).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.ac16_line5).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override fun onClick(v: View?) {
        // The cast requires every registered view to be an AccuracyLevel10LineView. The presenter
        // gets both the line's current factor, to judge the answer, and its id, which it later
        // hands back to setFailed.
        presenter!!.onLineClicked((v as AccuracyLevel10LineView).factor, v.getId())
    }

    override fun setFactor1(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1).factor = factor
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1).color = RColor.GREEN
    }

    override fun setFactor2(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2).factor = factor
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2).color = RColor.YELLOW
    }

    override fun setFactor3(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3).factor = factor
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3).color = RColor.BLACK
    }

    override fun setFactor4(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4).factor = factor
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4).color = RColor.RED
    }

    override fun setFactor5(factor: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5).factor = factor
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5).color = RColor.GREY
    }

    override fun setAskTitle(show: Boolean) {
        // The prompt is always the accuracy10_ask_thickest string, whatever show holds.
        setAskTitle(RStringUtils.getString(R.string.accuracy10_ask_thickest))
    }

    private val failedMessage: String
        get() {
            return RStringUtils.getString(R.string.failed_wrong_line)
        }
    override fun getFailedText() = failedMessage

    override fun setWinning(factor: Float) {
        if (inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1).factor == factor) {
            animateInfiniteNormalPulse(inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1))
        } else if (inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2).factor == factor) {
            animateInfiniteNormalPulse((inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2)))
        } else if (inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3).factor == factor) {
            animateInfiniteNormalPulse((inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3)))
        } else if (inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4).factor == factor) {
            animateInfiniteNormalPulse((inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4)))
        } else if (inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5).factor == factor) {
            animateInfiniteNormalPulse((inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5)))
        }
    }

    override fun setFailed(id: Int) {
        // The id is the view id sent from onClick, so it maps straight back to the tapped line.
        // Any other id leaves every line still.
        if (id == R.id.ac16_line1) {
            animateInfiniteShake(inflatedView!!.findViewById<View>(R.id.ac16_line1), 0L)
        } else if (id == R.id.ac16_line2) {
            animateInfiniteShake(inflatedView!!.findViewById<View>(R.id.ac16_line2), 0L)
        } else if (id == R.id.ac16_line3) {
            animateInfiniteShake(inflatedView!!.findViewById<View>(R.id.ac16_line3), 0L)
        } else if (id == R.id.ac16_line4) {
            animateInfiniteShake(inflatedView!!.findViewById<View>(R.id.ac16_line4), 0L)
        } else if (id == R.id.ac16_line5) {
            animateInfiniteShake(inflatedView!!.findViewById<View>(R.id.ac16_line5), 0L)
        }
    }

    // Hides two randomly chosen lines that are not the correct one
    override fun setFiftyFifty(factor: Float) {
        val list = ArrayList<View>()
        list.add(inflatedView!!.findViewById(R.id.ac16_line1))
        list.add(inflatedView!!.findViewById(R.id.ac16_line2))
        list.add(inflatedView!!.findViewById(R.id.ac16_line3))
        list.add(inflatedView!!.findViewById(R.id.ac16_line4))
        list.add(inflatedView!!.findViewById(R.id.ac16_line5))
        // Shuffling makes the choice of hidden wrong lines random on each call.
        list.shuffle()
        var removeCount = 2
        for (view in list) {
            if ((view as AccuracyLevel10LineView).factor != factor) {
                // INVISIBLE keeps the line's layout space, so the remaining lines do not shift.
                view.setVisibility(View.INVISIBLE)
                removeCount--
                if (removeCount <= 0) return
            }
        }
    }

}

/*
 * Runs one single-player level that shows five line views and asks the player to tap the thickest
 * one. onViewInflated routes taps on all five lines to this fragment, and onClick passes the
 * tapped line's factor and view id to the presenter. The presenter then calls back through the
 * view interface: setFactor1–5 fill and reveal each line, setFiftyFifty hides wrong lines, and
 * setWinning and setFailed animate the outcome. Each line's factor is both what it draws and the
 * key that later callbacks compare, so setFactor calls must come before setFiftyFifty or
 * setWinning.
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

class AccuracyLevel27Fragment_16 : BaseLevelFragment<AccuracyLevel16Presenter>(), AccuracyLevel16View, View.OnClickListener {

    override fun onViewInflated() {
        // Only these five views get this listener, which is what lets onClick cast its argument
        // without checking.
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4).setOnClickListener(this)
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5).setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override fun injectDependencies() {
        // Builds the presenter from dependencies held by the base fragment; it must be set before
        // the first tap, because onClick calls it directly.
        presenter = AccuracyLevel16PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun onClick(view: View?) {
        // A view that is not an AccuracyLevel10LineView would throw ClassCastException here. The
        // id is passed along so it can return later as setFailed's resId.
        presenter.onLineClicked((view as AccuracyLevel10LineView).factor, view.id)
    }

    /**
     * Each of the five setters sets the factor, gives its line a fixed colour and makes the line
     * visible again, undoing any earlier INVISIBLE from setFiftyFifty.
     */
    override fun setFactor1(f: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1).factor  = f
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1).color = RColor.GREEN
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1).visibility = View.VISIBLE
    }

    override fun setFactor2(f: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2).factor  = f
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2).color = RColor.YELLOW
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2).visibility = View.VISIBLE
    }

    override fun setFactor3(f: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3).factor  = f
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3).color = RColor.BLACK
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3).visibility = View.VISIBLE
    }

    override fun setFactor4(f: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4).factor  = f
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4).color = RColor.RED
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4).visibility = View.VISIBLE
    }

    override fun setFactor5(f: Float) {
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5).factor  = f
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5).color = RColor.GREY
        inflatedView!!.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5).visibility = View.VISIBLE
    }

    /**
     * The flag is ignored, so every call asks for the thickest line.
     */
    override fun setAskTitle(z: Boolean) {
        setAskTitle(RStringUtils.getString(R.string.accuracy10_ask_thickest))
    }

    /**
     * Float equality is exact, so correctFactor must be the same value that a setFactor call
     * stored.
     */
    override fun setFiftyFifty(correctFactor: Float) {

        val listOfWrongLines  = ArrayList<AccuracyLevel10LineView>()
        listOfWrongLines.add(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1)!!)
        listOfWrongLines.add(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2)!!)
        listOfWrongLines.add(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3)!!)
        listOfWrongLines.add(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4)!!)
        listOfWrongLines.add(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5)!!)

        // Shuffling makes the two hidden lines a random choice among the wrong ones.
        listOfWrongLines.shuffle()

        // Example: after shuffling the order is line3, line1 (correct), line5, line2, line4. line3
        // is hidden (1), line1 is kept, line5 is hidden (2), and the loop stops. If fewer than two
        // lines differ from correctFactor, only those are hidden.
        var hidden = 0
        for(lineView in listOfWrongLines) {
            if(lineView.factor == correctFactor){
                // the correct line always stays visible
            }else{
                // INVISIBLE, unlike GONE, keeps the layout space, so the remaining lines do not
                // move.
                hidden++
                lineView.visibility = View.INVISIBLE
            }
            //we hide only two
            if(hidden >= 2){
                break
            }
        }
    }

    override fun setWinning(winningFactor: Float) {

        // Checks run from line1 to line5 and only the first exact match pulses. If no factor
        // equals winningFactor, nothing is animated.
        if(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1)!!.factor == winningFactor){
            animateInfiniteNormalPulse(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1)!!)
        }else if(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2)!!.factor == winningFactor){
            animateInfiniteNormalPulse(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2)!!)
        }else if(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3)!!.factor == winningFactor){
            animateInfiniteNormalPulse(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3)!!)
        }else if(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4)!!.factor == winningFactor){
            animateInfiniteNormalPulse(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4)!!)
        }else if(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5)!!.factor == winningFactor){
            animateInfiniteNormalPulse(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5)!!)
        }
    }

    override fun setFailed(resId: Int) {
        // resId is the view id that onClick sent. An id other than the five lines matches no
        // branch and does nothing.
        when(resId){

            // The 0L argument passed to the shake is the same for every line.
            R.id.ac16_line1 -> animateInfiniteShake(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line1)!!, 0L)
            R.id.ac16_line2 -> animateInfiniteShake(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line2)!!, 0L)
            R.id.ac16_line3 -> animateInfiniteShake(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line3)!!, 0L)
            R.id.ac16_line4 -> animateInfiniteShake(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line4)!!, 0L)
            R.id.ac16_line5 -> animateInfiniteShake(inflatedView?.findViewById<AccuracyLevel10LineView>(R.id.ac16_line5)!!, 0L)
        }
    }

    override fun getFailedText(): String {
        // Message shown when the wrong line was chosen.
        return RStringUtils.getString(R.string.failed_wrong_line)
    }

    override fun onDestroyView() {
        // Only delegates; no extra cleanup happens here.
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int {
        // The layout must contain the ac16_line1–5 views that every lookup in this fragment
        // dereferences with !!.
        return R.layout.accuracy_level16_fragment
    }

    override fun getLevelId(): Int {
        // The id reported to the base fragment is 27, while the layout and presenter are the level
        // 16 ones.
        return 27
    }
}

/*
 * Runs a three-choice level through a TimedPairLevel presenter that draws its items from a
 * ShuffledItemSourceB. The presenter drives the screen through the pulse, shake, disable and
 * setImage callbacks and learns of taps through onClick, which maps each switch id to choice one,
 * two or three. Answer feedback is wrapped in a Level20SwitchTask and run on the activity's UI
 * thread only while the fragment is attached. Each resume re-enables all three switches.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import levelsupport.Level20SwitchTask
import app.levels3.ShuffledItemSourceB
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.grid.AttentionToDetailsView
import app.game.grid.TimedPairLevel
import app.ui.util.StringResources

class AttentionToDetailsLevel20Fragment : BaseLevelFragment<TimedPairLevel>(), AttentionToDetailsView, View.OnClickListener {

    companion object { const val initialIndex = 0 }

    override fun getLayoutResId() = R.layout.fragment_attentiontodetails

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.switch1)
    lateinit var switch1: ImageView

    @BindView(R.id.switch2)
    lateinit var switch2: ImageView

    @BindView(R.id.switch3)
    lateinit var switch3: ImageView

    override fun getLevelId(): Int = 120

    override fun getLevelTitle(): String = StringResources.getString(2131820903)

    override fun injectDependencies() {
        // The presenter gets the base fragment's collaborators in this fixed order, with the
        // shuffled item source last.
        presenter = (
                TimedPairLevel(gameState, levelRepo,
                        scoreTracker, timerSource, hintManager, timeSource,
                        progressTracker, adManager, ShuffledItemSourceB()))
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false

        // One listener serves all three switches, and the switch id picks which choice method the
        // presenter receives.
        switch1.setOnClickListener(this)
        switch2.setOnClickListener(this)
        switch3.setOnClickListener(this)

        animateAskText(R.string.attention_to_details_ask)
    }


    override fun pulseSwitch1() { animateInfiniteBigPulse(switch1) }
    override fun shakeSwitch1() { animateInfiniteShake(switch1, 0L) }
    /**
     * Disabling sets the switch to 0.2 alpha and turns off clicks. resetSwitches is the only shown
     * code that turns them back on.
     */
    override fun disableSwitch1() {
        switch1.isEnabled = false
        switch1.setImageResource(R.drawable.circle_white)
        switch1.alpha = 0.2f
    }
    override fun setImage(resId: Int) {
        imageView.setImageResource(resId)
    }

    override fun pulseSwitch2() { animateInfiniteBigPulse(switch2) }

    override fun shakeSwitch2() { animateInfiniteShake(switch2, 0L) }
    override fun disableSwitch2() {
        switch2.isEnabled = false
        switch2.setImageResource(R.drawable.circle_white)
        switch2.alpha = 0.2f
    }

    override fun pulseSwitch3() { animateInfiniteBigPulse(switch3)  }

    override fun shakeSwitch3() { animateInfiniteShake(switch3, 0L) }
    override fun disableSwitch3() {
        switch3.isEnabled = false
        switch3.setImageResource(R.drawable.circle_white)
        switch3.alpha = 0.2f
    }

    override fun showWrongFeedback() {
        // The isAdded and null checks keep the !! on activity from throwing when feedback comes in
        // after the fragment has left its activity.
        if(isAdded && activity!=null) {
            // Here wrong feedback passes 1 to the task and correct feedback passes 0.
            activity!!.runOnUiThread(Level20SwitchTask(this, 1))
        }
    }

    override fun showCorrectFeedback() {
        if(isAdded && activity!=null) {
            activity!!.runOnUiThread(Level20SwitchTask(this, 0))
        }
    }

    override fun onClick(v: View) {
        // Taps on any view besides the three switches are ignored.
        when(v.id) {
            R.id.switch1 ->
                presenter.onChoiceOneSelected()
            R.id.switch2 ->
                presenter.onChoiceTwoSelected()
            R.id.switch3 ->
                presenter.onChoiceThreeSelected()
        }
    }

    override fun onResume() {
        super.onResume()

        // Calling this after super.onResume restores every switch to enabled, full alpha and the
        // white circle, whatever state it was left in.
        resetSwitches()
    }

    override fun getVariant() = 1

    fun resetSwitches() {
        switch1.isEnabled = true
        switch1.setImageResource(R.drawable.circle_white)
        switch1.alpha = 1.0f

        switch2.isEnabled = true
        switch2.setImageResource(R.drawable.circle_white)
        switch2.alpha = 1.0f

        switch3.isEnabled = true
        switch3.setImageResource(R.drawable.circle_white)
        switch3.alpha = 1.0f
    }
}

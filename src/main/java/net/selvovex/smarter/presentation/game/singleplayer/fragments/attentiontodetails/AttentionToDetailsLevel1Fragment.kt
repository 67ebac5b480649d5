/*
 * Drives a three-choice level whose game logic lives in the TimedPairLevel presenter built in
 * injectDependencies. The presenter changes the screen through the pulse, shake, disable and
 * setImage callbacks, and it gets taps from onClick as choice one, two or three. Feedback for a
 * right or wrong answer is handed to a Level1SwitchTask that runs on the activity's UI thread.
 * onResume brings every switch back to its enabled state, so switches disabled before a pause do
 * not stay disabled afterwards.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import levelsupport.Level1SwitchTask
import app.levels3.ShuffledItemSourceA
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.game.grid.AttentionToDetailsView
import app.game.grid.TimedPairLevel
import app.ui.util.StringResources

class AttentionToDetailsLevel1Fragment : BaseLevelFragment<TimedPairLevel>(), AttentionToDetailsView, View.OnClickListener {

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

    override fun getLevelId(): Int = 101

    override fun getLevelTitle(): String = StringResources.getString(2131820903)

    override fun injectDependencies() {
        // Builds the presenter from the collaborators the base fragment holds, plus a
        // ShuffledItemSourceA as its last argument.
        presenter = (
                TimedPairLevel(gameState, levelRepo,
                        scoreTracker, timerSource, hintManager, timeSource,
                        progressTracker, adManager, ShuffledItemSourceA()))
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false

        // All three switches share this fragment as their listener, and onClick tells them apart
        // by view id.
        switch1.setOnClickListener(this)
        switch2.setOnClickListener(this)
        switch3.setOnClickListener(this)

        animateAskText(R.string.attention_to_details_ask)
    }


    override fun pulseSwitch1() { animateInfiniteBigPulse(switch1) }
    override fun shakeSwitch1() { animateInfiniteShake(switch1, 0L) }
    /**
     * A disabled switch keeps the plain white circle but drops to 0.2 alpha and ignores taps until
     * resetSwitches runs.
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
        // Skips feedback that arrives after the fragment is detached, when activity would be null
        // and the !! would throw.
        if(isAdded && activity!=null) {
            // Wrong feedback passes 0 and correct feedback passes 1. runOnUiThread runs the task
            // at once when already on the UI thread and posts it otherwise.
            activity!!.runOnUiThread(Level1SwitchTask(this, 0))
        }
    }

    override fun showCorrectFeedback() {
        if(isAdded && activity!=null) {
            activity!!.runOnUiThread(Level1SwitchTask(this, 1))
        }
    }

    override fun onClick(v: View) {
        // Any view id other than the three switches falls through with no action.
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

        // Runs after super.onResume so that each switch comes back enabled at full opacity with
        // the white circle, undoing any disableSwitch calls made earlier.
        resetSwitches()
    }

    override fun getVariant() = 2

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

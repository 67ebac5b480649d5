/*
 * Runs one multiplayer level in which the player must tap the right one of three switch images.
 * The fragment builds its presenter from the base fragment's services and the host activity, then
 * registers itself as the click listener of all three switches. Each tap is checked against
 * presenter.levelState.third. A match stops the timer, clears animations and reports a correct
 * answer. A miss shakes the tapped switch and starts the presenter's pulse. Whenever animations
 * are cleared here, the switches are put back to their starting look.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.attentiontodetails

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import app.levels3.ShuffledItemSourceB
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.levels.presenters.AttentionToDetailsLevel20Presenter
import app.game.base2.LevelView
import throttle.ClickThrottle
import app.ui.util.StringResources

/**
 * Three switch images, of which only one is correct. A tap is right only when its 1-based position
 * (1, 2 or 3) equals presenter.levelState.third.
 */
class MultiplayerAttentionToDetailsLevel20Fragment :
    MultiplayerBaseLevelFragment<AttentionToDetailsLevel20Presenter>(),
    LevelView,
    View.OnClickListener {

    override fun getLevelId(): Int = 120
    override fun getLevelTitle(): String = StringResources.getString(R.string.attention_to_details)

    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    @BindView(R.id.switch1)
    lateinit var switch1: ImageView

    @BindView(R.id.switch2)
    lateinit var switch2: ImageView

    @BindView(R.id.switch3)
    lateinit var switch3: ImageView

    override fun getLayoutResId(): Int = R.layout.multiplayer_fragment_attention_to_details_level_20

    override fun injectDependencies() {
        // The host activity must be a MultiplayerLevelActivity with a non-null dataStore and must
        // also implement MultiplayerApiObserver. Otherwise the cast or the !! throws while the
        // presenter is built.
        this.presenter = AttentionToDetailsLevel20Presenter(
            gameState,
            levelRepo,
            scoreTracker,
            timerSource,
            hintManager,
            timeSource,
            progressTracker,
            adManager,
            ShuffledItemSourceB(),
            (activity as MultiplayerLevelActivity).dataStore!!,
            activity as MultiplayerApiObserver
        )
    }

    override fun onViewInflated() {
        clearAnimationsOnDestroy = false
        // All three switches share this fragment as listener, and onClick tells them apart only by
        // view id.
        switch1.setOnClickListener(this)
        switch2.setOnClickListener(this)
        switch3.setOnClickListener(this)
        animateAskText(R.string.attention_to_details_level_20_description)
    }

    override fun onClearAnimations() {
        // The base clearing runs first, then the switches are reset. The net effect of any clear
        // here is three enabled switches showing the off image.
        super.onClearAnimations()

        enableSwitches()
    }

    /**
     * Restores each switch to enabled, off drawable and full opacity. Nothing here changes which
     * switch is the right one; that stays in levelState.third.
     */
    fun enableSwitches() {
        switch1.run {
            isEnabled = true
            setImageResource(R.drawable.ic_switch_off_24dp)
            alpha = 1f
        }

        switch2.run {
            isEnabled = true
            setImageResource(R.drawable.ic_switch_off_24dp)
            alpha = 1f
        }

        switch3.run {
            isEnabled = true
            setImageResource(R.drawable.ic_switch_off_24dp)
            alpha = 1f
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Each branch is the same check with its own expected position. For example, with
            // third = 2 a tap on switch1 fails and a tap on switch2 succeeds.
            R.id.switch1 ->
                if (presenter.isPlayable()) {
                    // Throttling comes after isPlayable, so the 500 ms window is only used up by
                    // taps that could count. A second tap inside it is dropped before any check.
                    if (!ClickThrottle.isClickAllowed(500L)) return

                    // A null third value counts as wrong and leads to the shake branch. A
                    // non-null value that is not an Int throws on this cast.
                    val currentIndexPosition = presenter.levelState.third as Int?
                    if (currentIndexPosition != null && currentIndexPosition == 1) {
                        // The timer stops before animations are cleared and before the answer is
                        // reported, so the time recorded for the answer does not include the
                        // clearing work.
                        presenter.stopTimer()
                        presenter.screen().clearAnimations()
                        presenter.onCorrectAnswer()
                    } else {
                        // The view to shake is reached through presenter.levelView, cast back to
                        // this fragment type. That cast throws if the presenter holds a view of
                        // any other type.
                        val fragment =
                            presenter.levelView as MultiplayerAttentionToDetailsLevel20Fragment
                        // Only the tapped switch shakes. The other two keep their current look
                        // until the next clear.
                        fragment.animateInfiniteShake(fragment.switch1, 0)
                        presenter.startPulseAnimation()
                    }
                }
            // Same flow as switch1, correct only when third equals 2.
            R.id.switch2 ->
                if (presenter.isPlayable()) {
                    if (!ClickThrottle.isClickAllowed(500L)) return

                    val currentIndexPosition = presenter.levelState.third as Int?
                    if (currentIndexPosition != null && currentIndexPosition == 2) {
                        presenter.stopTimer()
                        presenter.screen().clearAnimations()
                        presenter.onCorrectAnswer()
                    } else {
                        val fragment =
                            presenter.levelView as MultiplayerAttentionToDetailsLevel20Fragment
                        fragment.animateInfiniteShake(fragment.switch2, 0)
                        presenter.startPulseAnimation()
                    }
                }
            // Same flow again, correct only when third equals 3.
            R.id.switch3 ->
                if (presenter.isPlayable()) {
                    if (!ClickThrottle.isClickAllowed(500L)) return

                    val currentIndexPosition = presenter.levelState.third as Int?
                    if (currentIndexPosition != null && currentIndexPosition == 3) {
                        presenter.stopTimer()
                        presenter.screen().clearAnimations()
                        presenter.onCorrectAnswer()
                    } else {
                        val fragment =
                            presenter.levelView as MultiplayerAttentionToDetailsLevel20Fragment
                        fragment.animateInfiniteShake(fragment.switch3, 0)
                        presenter.startPulseAnimation()
                    }
                }
        }
    }

    companion object {
        const val serialVersionUID = 0
    }
}

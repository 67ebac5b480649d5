/*
 * Runs multiplayer accuracy level 27, where six AccuracyLevel8LineView lines each carry a factor
 * and the player taps the one matching the presenter's targetFactor. The fragment serves as
 * AccuracyLevel27Host for an AccuracyLevel27Game presenter and exposes the bound lines through
 * camelCase getters. All six lines share one click handler. A playable, throttled tap first starts
 * coin and profile observation, then calls onCorrectAnswer, or calls onWrongAnswer, shakes the
 * chosen line and pulses the target line.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import butterknife.BindView
import app.ui.util.StringResources
import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import multiplayer.accuracy.AccuracyLevel27Game
import multiplayer.accuracy.AccuracyLevel27Host
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class MultiplayerAccuracyLevel27Fragment : MultiplayerBaseLevelFragment<AccuracyLevel27Game>(), AccuracyLevel27Host, View.OnClickListener {

    @BindView(R.id.ac27_line1)
    lateinit var ac27_line1: AccuracyLevel8LineView

    @BindView(R.id.ac27_line2)
    lateinit var ac27_line2: AccuracyLevel8LineView

    @BindView(R.id.ac27_line3)
    lateinit var ac27_line3: AccuracyLevel8LineView

    @BindView(R.id.ac27_line4)
    lateinit var ac27_line4: AccuracyLevel8LineView

    @BindView(R.id.ac27_line5)
    lateinit var ac27_line5: AccuracyLevel8LineView

    @BindView(R.id.ac27_line6)
    lateinit var ac27_line6: AccuracyLevel8LineView

    // The names AccuracyLevel27Game draws the lines under.
    val ac27Line1: AccuracyLevel8LineView get() = ac27_line1
    val ac27Line2: AccuracyLevel8LineView get() = ac27_line2
    val ac27Line3: AccuracyLevel8LineView get() = ac27_line3
    val ac27Line4: AccuracyLevel8LineView get() = ac27_line4
    val ac27Line5: AccuracyLevel8LineView get() = ac27_line5
    val ac27Line6: AccuracyLevel8LineView get() = ac27_line6

    override fun getLayoutResId(): Int {
        return R.layout.fragment_accuracy_level_27_multiplayer
    }

    override fun injectDependencies() {
        // The argument order matches level 22's presenter, and the host activity must be a
        // MultiplayerLevelActivity with a non-null dataStore that implements
        // MultiplayerApiObserver.
        presenter = AccuracyLevel27Game(gameState, levelRepo, scoreTracker, hintManager, timerSource, timeSource,
                progressTracker, adManager, (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
    }

    override fun onViewInflated() {
        // All six lines share this handler, which tells them apart by view id and by factor.
        ac27_line1.setOnClickListener(this)
        ac27_line2.setOnClickListener(this)
        ac27_line3.setOnClickListener(this)
        ac27_line4.setOnClickListener(this)
        ac27_line5.setOnClickListener(this)
        ac27_line6.setOnClickListener(this)
        clearAnimationsOnDestroy = false
    }

    override fun onClick(view: View?) {
        // This throws if the view is null or is not a line view; after it, view is smart-cast, so
        // getFactor can be called.
        view as AccuracyLevel8LineView
        val chosenTag = view.getFactor()
        val id = view.id

        if (presenter.isPlayable()) {
            if (ClickThrottle.canClick(300L)) {

                presenter.observeCoins()
                presenter.observeProfile()

                // Factors are compared with ==, so if several lines share the target factor,
                // tapping any of them counts as correct.
                if (chosenTag == presenter.targetFactor) {
                    presenter.onCorrectAnswer()
                } else {
                    // onWrongAnswer is called before the shake and pulse start.
                    presenter.onWrongAnswer()

                    // Shake the wrongly chosen line
                    val fragment = presenter.requireView() as MultiplayerAccuracyLevel27Fragment
                    // The match is by id, so only the six ac27 lines trigger a shake, and any
                    // other id does nothing.
                    when (id) {
                        R.id.ac27_line1 -> fragment.animateInfiniteShake(fragment.ac27_line1, 0)
                        R.id.ac27_line2 -> fragment.animateInfiniteShake(fragment.ac27_line2, 0)
                        R.id.ac27_line3 -> fragment.animateInfiniteShake(fragment.ac27_line3, 0)
                        R.id.ac27_line4 -> fragment.animateInfiniteShake(fragment.ac27_line4, 0)
                        R.id.ac27_line5 -> fragment.animateInfiniteShake(fragment.ac27_line5, 0)
                        R.id.ac27_line6 -> fragment.animateInfiniteShake(fragment.ac27_line6, 0)
                    }


                    // Pulse the line with the target factor
                    val targetFactor = presenter.targetFactor
                    when (targetFactor) {
                        fragment.ac27_line1.getFactor() -> fragment.animateInfiniteNormalPulse(fragment.ac27_line1)
                        fragment.ac27_line2.getFactor() -> fragment.animateInfiniteNormalPulse(fragment.ac27_line2)
                        fragment.ac27_line3.getFactor() -> fragment.animateInfiniteNormalPulse(fragment.ac27_line3)
                        fragment.ac27_line4.getFactor() -> fragment.animateInfiniteNormalPulse(fragment.ac27_line4)
                        fragment.ac27_line5.getFactor() -> fragment.animateInfiniteNormalPulse(fragment.ac27_line5)
                        fragment.ac27_line6.getFactor() -> fragment.animateInfiniteNormalPulse(fragment.ac27_line6)
                    }
                }
            }

        }
    }

    override fun getLevelId(): Int {
        return 27
    }

    override fun getLevelTitle(): String {
        return StringResources.getString(R.string.vertical_pattern)
    }
}

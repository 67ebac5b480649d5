/*
 * Runs a multiplayer accuracy level with four AccuracyLevel3LineView choices, where the correct
 * tap is the line whose factor equals the presenter's maxFactor. onViewInflated makes this
 * fragment the click listener for all four lines. The lines are also exposed to the presenter
 * through the AccuracyLevel3Host properties and showText. A correct tap is reported to the
 * presenter. A wrong tap is reported too, and it starts an endless shake on the tapped line and an
 * endless pulse on the correct one.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import app.ui.util.StringResources
import butterknife.BindView
import throttle.ClickThrottle
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import multiplayer.accuracy.AccuracyLevel3Host
import multiplayer.accuracy.AccuracyLevel3Logic
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel3LineView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class MultiplayerAccuracyLevel3Fragment : MultiplayerBaseLevelFragment<AccuracyLevel3Logic>(), AccuracyLevel3Host, View.OnClickListener {

    override fun getLayoutResId(): Int = R.layout.layout_multiplayer_accuracy_level_3

    override fun getLevelId(): Int = 3

    override fun getLevelTitle(): String = StringResources.getString(R.string.accuracy_less_more)

    override fun onViewInflated() {
        ac3_line1!!.setOnClickListener(this)
        ac3_line2!!.setOnClickListener(this)
        ac3_line3!!.setOnClickListener(this)
        ac3_line4!!.setOnClickListener(this)
        // Set to false for this level, whose wrong taps start animations that repeat without end.
        clearAnimationsOnDestroy = false
    }

    override fun onClick(v: View) {
        // The cast runs before the ready and throttle check, so every view given this listener
        // must be an AccuracyLevel3LineView.
        val view = v as AccuracyLevel3LineView
        val eval = view.getFactor()
        val id = view.getId()

        if (!presenter.isReady || !ClickThrottle.isAllowed(300L)) return

        presenter.mediaRepository.vibrateClick()
        presenter.mediaRepository.playClickMusic()


        // Only an exact match with maxFactor counts as correct.
        if (eval == presenter.maxFactor) {
            presenter.onCorrectAnswer()
        } else {
            presenter.onWrong()

            // The presenter's view is cast back to this fragment to reach the bound lines; the
            // cast throws unless it is this fragment.
            val level = (presenter.requireView() as AccuracyLevel3Host as MultiplayerAccuracyLevel3Fragment)

            // The tapped id picks which line shakes; an id other than the four lines shakes
            // nothing.
            when (id) {
                R.id.ac3_line1 -> level.animateInfiniteShake(level.ac3_line1, 0)
                R.id.ac3_line2 -> level.animateInfiniteShake(level.ac3_line2, 0)
                R.id.ac3_line3 -> level.animateInfiniteShake(level.ac3_line3, 0)
                R.id.ac3_line4 -> level.animateInfiniteShake(level.ac3_line4, 0)
            }

            val maxFactor = presenter.maxFactor
            // Pulses the first line, checked in order 1 to 4, whose factor equals maxFactor. If
            // two lines share that factor only the first pulses, and if none matches nothing
            // pulses.
            when {
                level.ac3_line1.getFactor() == maxFactor -> level.animateInfiniteNormalPulse(level.ac3_line1)
                level.ac3_line2.getFactor() == maxFactor -> level.animateInfiniteNormalPulse(level.ac3_line2)
                level.ac3_line3.getFactor() == maxFactor -> level.animateInfiniteNormalPulse(level.ac3_line3)
                level.ac3_line4.getFactor() == maxFactor -> level.animateInfiniteNormalPulse(level.ac3_line4)
            }
        }
    }


    @BindView(R.id.ac3_line1) lateinit var ac3_line1: AccuracyLevel3LineView
    @BindView(R.id.ac3_line2) lateinit var ac3_line2: AccuracyLevel3LineView
    @BindView(R.id.ac3_line3) lateinit var ac3_line3: AccuracyLevel3LineView
    @BindView(R.id.ac3_line4) lateinit var ac3_line4: AccuracyLevel3LineView

    /**
     * These getters expose the bound lines through AccuracyLevel3Host. Reading them before binding
     * throws, since the fields behind them are lateinit.
     */
    override val ac3Line1: AccuracyLevel3LineView get() = ac3_line1
    override val ac3Line2: AccuracyLevel3LineView get() = ac3_line2
    override val ac3Line3: AccuracyLevel3LineView get() = ac3_line3
    override val ac3Line4: AccuracyLevel3LineView get() = ac3_line4

    override fun showText(text: String) = animateAskTitle(text)

    override fun injectDependencies() {
        val dataStore = (activity as MultiplayerLevelActivity).dataStore!!
        // Needs the same host activity as the other levels: a MultiplayerLevelActivity with a
        // non-null dataStore that also implements MultiplayerApiObserver.
        presenter = AccuracyLevel3Logic(levelsUseCaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, schedulerProvider, interstitialAdRepository, analyticsRepository, dataStore, (activity as MultiplayerApiObserver))
    }
}

/*
 * Runs the multiplayer pick-the-line level, where each of six AccuracyLevel10LineView bars carries
 * a factor and the right bar is the one whose factor equals presenter.targetFactor.
 * injectDependencies builds an AccuracyFactorLevel presenter, and onViewInflated routes all six
 * bars to one click handler. The getAc32Line getters hand the bars out to other code. A wrong tap
 * shakes the tapped bar and pulses the bar holding the target, both with infinite animations.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import android.view.View
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import multiplayer.accuracy.AccuracyFactorLevel
import presenters.AccuracyFactorLevelHost
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import throttle.ClickThrottle
import app.ui.util.StringResources

class MultiplayerAccuracyLevel32Fragment : MultiplayerBaseLevelFragment<AccuracyFactorLevel>(), AccuracyFactorLevelHost, View.OnClickListener {

    /**
     * Feeds getLevelId.
     */
    val level: Int
        get() = 32

    /**
     * Feeds getLevelTitle.
     */
    val title: String
        get() = StringResources.getString(2131820919)

    override fun getLayoutResId(): Int
        = 2131492907

    override fun getLevelId(): Int = level

    override fun getLevelTitle(): String = title

    @BindView(R.id.ac32_line1)
    lateinit var ac32_line1: AccuracyLevel10LineView

    @BindView(R.id.ac32_line2)
    lateinit var ac32_line2: AccuracyLevel10LineView

    @BindView(R.id.ac32_line3)
    lateinit var ac32_line3: AccuracyLevel10LineView

    @BindView(R.id.ac32_line4)
    lateinit var ac32_line4: AccuracyLevel10LineView

    @BindView(R.id.ac32_line5)
    lateinit var ac32_line5: AccuracyLevel10LineView

    @BindView(R.id.ac32_line6)
    lateinit var ac32_line6: AccuracyLevel10LineView

    // The names AccuracyFactorLevel draws the bars under.
    fun getAc32Line1(): AccuracyLevel10LineView = ac32_line1
    fun getAc32Line2(): AccuracyLevel10LineView = ac32_line2
    fun getAc32Line3(): AccuracyLevel10LineView = ac32_line3
    fun getAc32Line4(): AccuracyLevel10LineView = ac32_line4
    fun getAc32Line5(): AccuracyLevel10LineView = ac32_line5
    fun getAc32Line6(): AccuracyLevel10LineView = ac32_line6

    override fun injectDependencies() {
        val useCaseFactory = levelsUseCaseFactory
        val userProfileUseCase = localUserProfileFactory
        val mediaRepository = mediaRepository
        val cloudUserProfileUseCase = cloudUserProfileFactory
        val leaderboardUseCase = leaderboardFactory
        val schedulerProvider = schedulerProvider
        val interstitialAdRepository = interstitialAdRepository
        // Needs a MultiplayerLevelActivity host with a non-null dataStore that also implements
        // MultiplayerApiObserver; the !! and the casts throw otherwise.
        val dataStoreForMultiplayerGame = (activity as MultiplayerLevelActivity).dataStore!!
        val analyticsRepository = analyticsRepository
        val multiplayerApiObserver = activity as MultiplayerApiObserver
        presenter = AccuracyFactorLevel(useCaseFactory, userProfileUseCase, mediaRepository, leaderboardUseCase, cloudUserProfileUseCase, schedulerProvider, interstitialAdRepository, analyticsRepository, dataStoreForMultiplayerGame, multiplayerApiObserver)
    }

    /**
     * Only the six bars are registered with this listener, which is what makes the unchecked cast
     * in onClick hold.
     */
    override fun onViewInflated() {
        ac32_line1.setOnClickListener(this)
        ac32_line2.setOnClickListener(this)
        ac32_line3.setOnClickListener(this)
        ac32_line4.setOnClickListener(this)
        ac32_line5.setOnClickListener(this)
        ac32_line6.setOnClickListener(this)
        // Sets the inherited clearAnimationsOnDestroy flag to false once the bars are wired.
        clearAnimationsOnDestroy = false
    }

    override fun onClick(view: View?) {
        val presenter = presenter
        // The factor is read before the playable and throttle checks, but it is only used after
        // both pass.
        val lineView = view as AccuracyLevel10LineView
        val factor = lineView.factor

        if (presenter.isPlayable()) {
            // Taps within the 300 throttle window of the previous accepted one are ignored
            // entirely.
            if (ClickThrottle.isAllowed(300)) {
                presenter.observeCoins()
                // Coins and profile are observed on every accepted tap, before the answer is
                // judged.
                presenter.observeProfile()

                // Correctness is plain equality with targetFactor, so several bars sharing the
                // target factor would all count as correct.
                if (factor == presenter.targetFactor) {
                    presenter.onCorrectAnswer()
                } else {
                    presenter.onWrongAnswer()

                    val viewHost = presenter.view as AccuracyFactorLevelHost
                    viewHost as MultiplayerAccuracyLevel32Fragment

                    // Only the tapped bar shakes; the 0 is passed through to animateInfiniteShake
                    // as given.
                    when (lineView.id) {
                        R.id.ac32_line1 -> viewHost.animateInfiniteShake(viewHost.ac32_line1, 0)
                        R.id.ac32_line2 -> viewHost.animateInfiniteShake(viewHost.ac32_line2, 0)
                        R.id.ac32_line3 -> viewHost.animateInfiniteShake(viewHost.ac32_line3, 0)
                        R.id.ac32_line4 -> viewHost.animateInfiniteShake(viewHost.ac32_line4, 0)
                        R.id.ac32_line5 -> viewHost.animateInfiniteShake(viewHost.ac32_line5, 0)
                        R.id.ac32_line6 -> viewHost.animateInfiniteShake(viewHost.ac32_line6, 0)
                    }

                    // Scans the bars in order 1 to 6 and pulses only the first whose factor equals
                    // the target. For example, with target 3 and a wrong tap on bar 2, bar 4
                    // holding 3 is pulsed. If no bar holds the target, nothing pulses.
                    val bViewHost = presenter.view as AccuracyFactorLevelHost
                    val target = presenter.targetFactor
                    bViewHost as MultiplayerAccuracyLevel32Fragment
                    if (bViewHost.ac32_line1.factor == target)
                        bViewHost.animateInfiniteNormalPulse(bViewHost.ac32_line1)
                    else if (bViewHost.ac32_line2.factor == target)
                        bViewHost.animateInfiniteNormalPulse(bViewHost.ac32_line2)
                    else if (bViewHost.ac32_line3.factor == target)
                        bViewHost.animateInfiniteNormalPulse(bViewHost.ac32_line3)
                    else if (bViewHost.ac32_line4.factor == target)
                        bViewHost.animateInfiniteNormalPulse(bViewHost.ac32_line4)
                    else if (bViewHost.ac32_line5.factor == target)
                        bViewHost.animateInfiniteNormalPulse(bViewHost.ac32_line5)
                    else if (bViewHost.ac32_line6.factor == target)
                        bViewHost.animateInfiniteNormalPulse(bViewHost.ac32_line6)
                }

            }
        }
    }

}

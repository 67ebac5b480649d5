/*
 * Runs the multiplayer timed-fill level, built on an AccuracyLevel23Progressbar that reports
 * progress through this fragment's AccuracyCallback methods. onViewInflated disables the bar and
 * registers the fragment as its callback. onProgressStart subscribes the presenter to coins and
 * profile. onStep judges a reported step against presenter.randomTarget and presenter.bonusOffset,
 * while onFinish counts a bar that ran to its end as a miss. The title text switches on
 * presenter.isRunning, which onFinish sets to true.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import butterknife.BindView
import app.accuracy.ui.AccuracyCallback
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import multiplayer.accuracy.TimedTargetLevel
import presenters.TimedTargetLevelHost
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.ui.util.StringResources

class MultiplayerAccuracyLevel35Fragment : MultiplayerBaseLevelFragment<TimedTargetLevel>(), TimedTargetLevelHost, AccuracyCallback {

    override fun getLayoutResId(): Int
        = 2131492902

    /**
     * level and title are declared further down; these overrides only forward them.
     */
    override fun getLevelId(): Int = level

    override fun getLevelTitle(): String = title

    // The names TimedTargetLevel reaches the bar and the ask title under.
    val ac23ProgressBar: AccuracyLevel23Progressbar
        get() = ac23_progressBar

    /**
     * Lets the presenter show a title through the base class's animateAskTitle.
     */
    fun showLevelTitle(text: String) = animateAskTitle(text)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * While isRunning is true one fixed string is shown. Otherwise the formatted string gets the
     * bar's progress halved, so a progress of 45 shows 22, the same scale onStep uses.
     */
    val title: String
        get() {
            return if (presenter.isRunning) {
                getString(2131820590)
            } else {
                StringResources.getFormattedString(2131820589, (ac23_progressBar.progress / 2).toString())
            }
        }

    val level: Int
        get() = 35

    @BindView(R.id.ac23_progressBar)
    lateinit var ac23_progressBar: AccuracyLevel23Progressbar

    override fun injectDependencies() {
        val useCaseFactory = levelsUseCaseFactory
        val userProfileUseCase = localUserProfileFactory
        val mediaRepository = mediaRepository
        val cloudUserProfileUseCase = cloudUserProfileFactory
        val leaderboardUseCase = this.leaderboardFactory
        val schedulerProvider = this.schedulerProvider
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = analyticsRepository
        val dataStoreForMultiplayerGame = (activity as MultiplayerLevelActivity).dataStore!!
        val multiplayerApiObserver = activity as MultiplayerApiObserver
        presenter = TimedTargetLevel(useCaseFactory, userProfileUseCase, mediaRepository, cloudUserProfileUseCase, leaderboardUseCase, schedulerProvider, interstitialAdRepository, analyticsRepository, dataStoreForMultiplayerGame, multiplayerApiObserver)
    }

    override fun onViewInflated() {
        // The bar is disabled right after inflation, and this fragment is then registered to
        // receive its progress callbacks.
        ac23_progressBar.isEnabled = false
        ac23_progressBar.setCallback(this)
    }

    override fun resetPage() {
        super.resetPage()
        ac23_progressBar.progress = 0
        // Progress is zeroed now and again in a posted runnable, so a value set by work already
        // queued on the view's message queue is overwritten after it runs.
        ac23_progressBar.post { ac23_progressBar.progress = 0 }
    }

    /**
     * Coins and profile are observed when progress starts, not per step.
     */
    override fun onProgressStart() {
        presenter.observeCoins()
        presenter.observeProfile()
    }

    override fun onStep(step: Int) {
        // Raw steps are halved with integer division, so steps 44 and 45 both become 22.
        val realStep = step / 2

        // Once the presenter is finished, further steps are ignored and neither answer is
        // reported.
        if (!presenter.isFinished) {
            ((presenter.view as TimedTargetLevelHost) as MultiplayerAccuracyLevel35Fragment).ac23_progressBar.setCanFill(false)

            val target = presenter.randomTarget
            // The window is inclusive at both ends: with a target of 20 and a bonusOffset of 3,
            // steps 20 through 23 are correct and 24 is wrong.
            if (realStep in target..(target + presenter.bonusOffset))
                presenter.onCorrectAnswer()
            else
                presenter.onWrongAnswer()

        }
    }

    override fun onFinish() {
        // The bar reached its end without a judged step, so filling is stopped and the round is
        // scored as wrong.
        val viewHost = presenter.view as TimedTargetLevelHost

        (viewHost as MultiplayerAccuracyLevel35Fragment).ac23_progressBar.setCanFill(false)
        // Setting isRunning true before onWrongAnswer switches the title getter to its fixed
        // string.
        presenter.isRunning = true
        presenter.onWrongAnswer()
    }


}

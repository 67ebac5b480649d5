/*
 * Runs a round where the player sets a vertical progress bar and taps it to submit, winning when
 * the value lies inside the presenter's minValue..maxValue range. showPage resets the bar to
 * NO_SELECTION, and taps are ignored until the bar holds some other value. An accepted tap
 * disposes the presenter's subscription, then reports either onCorrectAnswer or
 * onRoundEndInternal.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import app.accuracy.AccuracyLevel49Game
import android.view.View
import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.progressbar.RVerticalProgressBar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import throttle.ClickThrottle
import app.ui.util.StringResources

class AccuracyLevel49Fragment : BaseLevelFragment<AccuracyLevel49Game>(), View.OnClickListener {

    @BindView(R.id.ac23_progressBar)
    lateinit var ac23_progressBar: RVerticalProgressBar

    override fun showPage() {
        super.showPage()
        // Every shown page starts from zero, which onClick treats as no answer yet.
        setProgressWithUpdate(NO_SELECTION)
    }

    override fun getLevelId(): Int {
        return 49
    }

    override fun getLevelTitle(): String {
        // The title embeds the bar's progress at the moment the title is built, so a later change
        // to the bar does not update it.
        return StringResources.getStringWithArg(R.string.true_or_false, ac23_progressBar.progress.toString())
    }

    override fun onViewInflated() {
        ac23_progressBar.isEnabled = true
        // The bar itself is the submit control, and its taps arrive in onClick below.
        ac23_progressBar.setOnClickListener(this)
    }

    override fun injectDependencies() {
        val levelsUseCaseFactory = gameState
        val localUserProfileFactory = levelRepo
        val mediaRepository = scoreTracker
        val cloudUserProfileFactory = timerSource
        val leaderboardFactory = hintManager
        val schedulerProvider = timeSource
        val interstitialAdRepository = progressTracker
        val analyticsRepository = adManager

        val levelPresenter = AccuracyLevel49Game(
            schedulerProvider,
            interstitialAdRepository,
            analyticsRepository,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            levelsUseCaseFactory,
            localUserProfileFactory
        )
        // Both values are set on the built game before it is assigned to presenter.
        levelPresenter.booleans = mutableListOf(true, false, false, false, false)
        levelPresenter.delayMillis = 2000L
        presenter = levelPresenter
    }

    override fun onClick(view: View?) {
        // A progress of 0 never reaches the range check, so even with minValue 0 a zero answer
        // cannot win.
        if (ac23_progressBar.progress != NO_SELECTION) {
            val presenter = this.presenter
            val progress = ac23_progressBar.progress
            if (presenter.isPlayable()) {
                if (ClickThrottle.canClick(300L)) {
                    // Writes the submitted progress and the range bounds to standard output on
                    // every accepted tap.
                    println("Android: $progress, ${presenter.minValue}, ${presenter.maxValue}")
                    presenter.observeCoins()
                    presenter.observeProfile()
                    val timerDisposable = presenter.subscription
                    if (timerDisposable != null) {
                        // Disposed before the answer is scored, so whatever the subscription
                        // drives stops once the player answers.
                        timerDisposable.dispose()
                    }
                    // Both ends count: with minValue 40 and maxValue 60, a progress of 40 or
                    // 60 wins.
                    if (progress in presenter.minValue..presenter.maxValue) {
                        presenter.onCorrectAnswer()
                    } else {
                        presenter.onRoundEndInternal()
                    }
                }
            }
        }
    }

    fun setProgressWithUpdate(value: Int) {
        ac23_progressBar.progress = value
        // The value is set now and again when the posted runnable runs, which overwrites any
        // change to the bar queued before it.
        ac23_progressBar.post {
            ac23_progressBar.progress = value
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_accuracy_level_49

    companion object {
        const val NO_SELECTION = 0
    }
}

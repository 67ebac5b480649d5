/*
 * Runs a fill-to-target level on a custom progress bar that reports back to this fragment through
 * AccuracyCallback. showPage resets the bar to 0 and posts a ViewActionRunnable to it. Each onStep
 * halves the reported progress and judges it against the presenter's target and range.
 * onTimerStopped ends the round as a miss and flips rolled, which switches the level title from
 * the fill prompt to the stopped-timer text.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import butterknife.BindView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import app.accuracy.AccuracyLevel23Mode
import app.accuracy.ui.AccuracyCallback
import app.ui.dispatch.ViewActionRunnable
import app.ui.util.StringResources

class AccuracyLevel23Fragment_35 : BaseLevelFragment<AccuracyLevel23Mode>(),
    AccuracyCallback {

    @BindView(R.id.ac23_progressBar) lateinit var ac23_progressBar: AccuracyLevel23Progressbar

    override fun getLevelId(): Int {
        return 23
    }

    override fun injectDependencies() {
        val scoreTracker = scoreTracker
        val gameState = gameState
        val timerSource = timerSource
        val progressTracker = progressTracker
        val adManager = adManager
        val timeSource = timeSource
        val levelRepo = levelRepo
        val hintManager = hintManager
        presenter = AccuracyLevel23Mode(
            timeSource,
            progressTracker,
            adManager,
            scoreTracker,
            timerSource,
            hintManager,
            gameState,
            levelRepo)
    }

    override fun onViewInflated() {
        // The bar starts disabled and is wired to this fragment as its callback.
        ac23_progressBar.isEnabled = false
        ac23_progressBar.setCallback(this)
    }

    /**
     * A touch on the progress bar gives the click feedback (vibration and sound).
     */
    override fun onProgressStart() {
        presenter.observeCoins()
        presenter.observeProfile()
    }

    override fun showPage() {
        super.showPage()
        ac23_progressBar.setProgress(0)
        // post defers the runnable, built with this fragment and 10, until the bar's message queue
        // reaches it, after the reset above.
        ac23_progressBar.post(ViewActionRunnable(this@AccuracyLevel23Fragment_35, 10))
    }

    override fun onFinish() {
        val presenter = presenter
        // When the bar finishes, this stops the timer and clears the presenter's disposables.
        presenter.stopTimer()
        presenter.disposables.clear()
    }

    override fun onStep(progress: Int) {
        val presenter = presenter
        // Integer halving: progress 91 gives 45.
        val value = progress / 2
        // Once the presenter is finished, further steps are ignored; otherwise filling is switched
        // off before the result is judged.
        if (!presenter.isFinished) {
            (presenter.view as AccuracyLevel23Fragment_35).ac23_progressBar.setCanFill(false)
            val targetStart = presenter.target
            // The fill counts only when it ends inside the target range
            if (value >= targetStart && value <= targetStart + presenter.range) {
                presenter.onCorrectAnswer()
            } else {
                presenter.onRoundEndInternal()
            }
        }
    }

    override fun getLevelTitle(): String {
        if (presenter.rolled) {
            return getString(R.string.tutorial_indicator_flashLightOn_timerHasStopped)
        } else {
            // Shows the same halved progress that onStep judges.
            return StringResources.getFormattedString(R.string.tutorial_indicator_pleaseFillUpToX_current, (ac23_progressBar.getProgress() / 2).toString())
        }
    }

    override fun getLayoutResId() = R.layout.fragment_23_accuracy

    fun onTimerStopped() {
        val presenter = presenter
        (presenter.view as AccuracyLevel23Fragment_35).ac23_progressBar.setCanFill(false)
        // rolled is set before onRoundEndInternal, so getLevelTitle returns the stopped-timer text
        // from then on.
        presenter.rolled = true
        presenter.onRoundEndInternal()
    }

    companion object {

        const val INITIAL_INDEX = 0
    }

}

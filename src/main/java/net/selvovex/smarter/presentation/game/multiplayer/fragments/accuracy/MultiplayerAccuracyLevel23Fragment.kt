/*
 * Runs multiplayer accuracy level 23, where a filling AccuracyLevel23Progressbar reports back
 * through AccuracyCallback and the value it stops at is judged against a target range.
 * onProgressStart starts coin and profile observation, and onStep judges the halved percentage.
 * onFinish marks the round answered, and resetPage zeroes the bar before filling is turned back
 * on.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy

import butterknife.BindView
import app.accuracy.ui.AccuracyCallback
import app.ui.util.StringResources
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import multiplayer.accuracy.AccuracyRangeLevel
import app.game.base2.LevelView
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment

class MultiplayerAccuracyLevel23Fragment : MultiplayerBaseLevelFragment<AccuracyRangeLevel>(), LevelView, AccuracyCallback {

    companion object {
        const val ZERO = 0
    }

    @BindView(R.id.ac23_progressBar)
    lateinit var ac23_progressBar: AccuracyLevel23Progressbar

    override fun getLayoutResId(): Int {
        return R.layout.fragment_accuracy_level_23_multiplayer
    }

    override fun injectDependencies() {
        presenter = AccuracyRangeLevel(gameState, levelRepo, scoreTracker, timerSource, hintManager, timeSource,
                progressTracker, adManager, (activity as MultiplayerLevelActivity).dataStore!!, activity as MultiplayerApiObserver)
    }

    override fun onViewInflated() {
        ac23_progressBar.isEnabled = false
        // From here on, the bar drives the round through this fragment's AccuracyCallback methods.
        ac23_progressBar.setCallback(this)
    }

    override fun onStep(percentage: Int) {
        // This is integer halving: 75 gives 37, and with targetValue 30 and offset 5 only values
        // from 30 to 35 count as correct.
        val value = percentage / 2

        if (!presenter.isFinished) {
            (presenter.requireView() as MultiplayerAccuracyLevel23Fragment).ac23_progressBar.canFill = false
            if (value >= presenter.targetValue && value <= presenter.targetValue + presenter.offset) {
                presenter.onCorrectAnswer()
            } else {
                presenter.startObserving()
            }
        }
    }

    override fun getLevelId(): Int {
        return 23
    }

    override fun onFinish() {
        (presenter.requireView() as MultiplayerAccuracyLevel23Fragment).ac23_progressBar.canFill = false
        // answered also switches getLevelTitle to the time-is-up text.
        presenter.answered = true
        presenter.startObserving()
    }

    override fun getLevelTitle(): String {
        return when {
            presenter.answered -> getString(R.string.time_is_up)
            else -> StringResources.getFormattedString(R.string.x_is_selected, (ac23_progressBar.progress / 2).toString())
        }
    }

    override fun onProgressStart() {
        presenter.observeCoins()
        presenter.observeProfile()
    }

    override fun resetPage() {
        super.resetPage()
        ac23_progressBar.progress = 0
        // post() defers setCanFill(true) to a later UI-thread message, so the bar refills from the reset
        // value of 0.
        ac23_progressBar.post { ac23_progressBar.setCanFill(true) }
    }

}

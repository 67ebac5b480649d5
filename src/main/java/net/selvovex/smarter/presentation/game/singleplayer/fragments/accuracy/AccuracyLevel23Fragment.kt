/*
 * Runs the progress-bar level. The bar starts disabled and reports its events to this fragment,
 * which passes them to the presenter as start, stop with a value, and overfill. The presenter
 * controls the bar in return through setCanFill and resetProgressbar, and it supplies the random
 * range shown in the question. The bar's raw progress is halved wherever it reaches the presenter
 * or the failure text, so both use the same scale.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import butterknife.BindView
import app.accuracy.ui.AccuracyCallback

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel23Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel23PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel23View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel23Fragment : BaseLevelFragment<AccuracyLevel23Presenter>(), AccuracyLevel23View, AccuracyCallback {

    @BindView(R.id.ac23_progressBar)
    lateinit var ac23_progressBar: AccuracyLevel23Progressbar

    override fun getLayoutResId(): Int {
        return 2131492902
    }

    override fun getLevelId(): Int {
        return 23
    }

    override fun onViewInflated() {
        ac23_progressBar.setEnabled(false)
        ac23_progressBar.setCallback(this)
    }

    override fun onProgressStart() {
        presenter.onProgressBarStartFilling()
    }

    override fun onStep(progress: Int) {
        // Integer division truncates, so a raw progress of 137 is reported as 68 and 138 as 69.
        presenter.onProgressBarStopped(progress / 2)
    }

    override fun onFinish() {
        presenter.onProgressBarOverFilled()
    }

    override fun setCanFill(isEnabled: Boolean) {
        ac23_progressBar.setCanFill(isEnabled)
    }

    override fun injectDependencies() {
        presenter = AccuracyLevel23PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory, mediaRepository, cloudUserProfileFactory,
                hintManager, timeSource, progressTracker, adManager)
    }

    override fun setAskTitle(randomMin: Int, randomMax: Int) {
        val ask = RStringUtils.getString(2131689528, randomMin.toString(), randomMax.toString())
        setAskTitle(ask)
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        resetProgressbar()
    }

    override fun resetProgressbar() {
        ac23_progressBar.progress = 0
        // The posted second reset runs after work already queued on the UI thread, so a progress
        // value set by that work cannot survive the reset.
        ac23_progressBar.post { ac23_progressBar.progress = 0 }
    }

    override fun getFailedText(): String {
        // Overfilling gets its own message. Otherwise the text shows the halved stop value,
        // matching the number onStep sent to the presenter.
        return if (presenter.checkIsOverFilled()) {
            getString(R.string.accuracy23_failed_too_much)
        } else {
            RStringUtils.getString(2131689529, ((ac23_progressBar.progress / 2).toString()))
        }
    }

}

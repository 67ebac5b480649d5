/*
 * Runs level 35, where the player fills a custom progress bar toward a range named in the
 * question. The bar reports start, stop and overfill events through AccuracyCallback, and each
 * event is passed to the presenter. The presenter in turn drives this view through setCanFill,
 * setAskTitle and resetProgressbar. The failure text depends on whether the presenter says the bar
 * overfilled.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import butterknife.BindView
import app.accuracy.ui.AccuracyCallback

import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel35Presenter
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel35PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.accuracy.AccuracyLevel35View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel35Fragment : BaseLevelFragment<AccuracyLevel35Presenter>(), AccuracyLevel35View, AccuracyCallback {

    @BindView(R.id.ac23_progressBar)
    lateinit var ac23_progressBar: AccuracyLevel23Progressbar

    /**
     * Runs after the layout is inflated, so the bound bar already exists. Registering this
     * fragment as the callback is what routes bar events to the presenter.
     */
    override fun onViewInflated() {
        ac23_progressBar.setEnabled(false)
        ac23_progressBar.setCallback(this)
    }

    override fun onProgressStart() {
        presenter.onProgressBarStartFilling()
    }

    override fun onStep(progress: Int) {
        // Raw progress is halved before it is scored, so a bar stopped at 84 reports 42.
        // getFailedText uses the same halving.
        presenter.onProgressBarStopped(progress / 2)
    }

    override fun onFinish() {
        presenter.onProgressBarOverFilled()
    }

    override fun setCanFill(canFill: Boolean) {
        ac23_progressBar.setCanFill(canFill)
    }

    override fun injectDependencies() {
        presenter = (
            AccuracyLevel35PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                cloudUserProfileFactory,
                leaderboardFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository)
        )
    }

    override fun setAskTitle(from: Int, to: Int) {
        val string = RStringUtils.getString(R.string.question_ac_level_35_before, from.toString(), to.toString())
        setAskTitle(string)
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        resetProgressbar()
    }

    /**
     * The second reset is posted to the bar's queue, so it runs after work already queued there.
     * That leaves the bar at 0 even if the queued work set a value.
     */
    override fun resetProgressbar() {
        ac23_progressBar.setProgress(0)
        ac23_progressBar.post { ac23_progressBar.setProgress(0) }
    }

    override fun getFailedText(): String
        {
            // When the bar did not overfill, the message shows where it stopped on the halved
            // scale, so progress 130 is shown as 65.
            val string = if (presenter.checkIsOverFilled()) {
                getString(R.string.accuracy23_failed_too_much)
            } else {
                RStringUtils.getString(R.string.question_ac_level_23_after, (ac23_progressBar.getProgress() / 2).toString())
            }
            return string
        }

    override fun getLayoutResId() = R.layout.fragment_level_35


    override fun getLevelId()
        = 35
}

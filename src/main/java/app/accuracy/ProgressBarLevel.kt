package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.graphics.PorterDuff
import app.game.base2.AbstractLevelPresenter
import app.game.config.SchedulerProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui3.LevelsUseCaseFactory
import app.levels2.ProgressUpdater
import app.levels6.IntPair
import app.ui.util.StringResources
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R

/**
 * Presenter for the progress-bar level. The bar values and the index to highlight come from
 * progressSource.item.
 */
class ProgressBarLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val progressSource: ItemHolder
) : AbstractLevelPresenter<ProgressBarLevelView>(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, 
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
) {

    private var progressValues: IntPair? = null
    private var started = false

    override val optionCount: Int
        get() = 5

    override val stepCount: Int
        get() = 3

    override val rotationSteps: Int
        get() = 1

    /**
     * Resetting started means the first step after preparation fills the labels, and every later
     * step highlights.
     */
    override fun prepareData() {
        started = false
        progressValues = progressSource.item

    }

    override fun advanceStep() {
        super.advanceStep()
        if (!started) {
            started = true
            view.updateLabels()
        } else {
            // This needs prepareData to have run. first is the bar index to highlight.
            view.highlightProgress(progressValues!!.first, -1)
        }
    }

    override fun showLevel() {
        view.ask = if (progressSource.ready) {
            StringResources.getString(R.string.ask_find_failure)
        } else {
            StringResources.getString(R.string.ask_find_success)
        }

        // The second array must have at least as many entries as there are progress bars, or the
        // indexed read throws.
        val progressArray = progressValues?.second!!
        view.progressBars.forEachIndexed { index, rVerticalProgressBar ->
            rVerticalProgressBar.progressDrawable.setColorFilter(view.progressColor, PorterDuff.Mode.SRC_IN)
            rVerticalProgressBar.progress = progressArray[index]
            // The primary and secondary layers start at the same value.
            rVerticalProgressBar.secondaryProgress = progressArray[index]
            // Posting defers ProgressUpdater to the view's message queue, after the current layout
            // pass. inflatedView must already be set.
            view.inflatedView!!.post(ProgressUpdater(rVerticalProgressBar, progressArray, index))
        }

        // The labels stay blank until the first step calls updateLabels.
        view.labels.forEach {
            it.text = ""
        }
    }
}

/*
 * Shows a row of vertical progress bars whose values come from an ItemHolder and animates them
 * over three rounds. prepareInBackground reads the holder's item as a pair of an index to
 * highlight and a list of bar values. onLevelPrepared tints each bar, sets its value, posts an
 * updater for it and clears the labels. The first updateProgress after preparation fills the
 * labels, and each later call highlights the bar named by the pair's first value.
 */
package app.accuracy

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import android.graphics.PorterDuff
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels2.ProgressUpdater
import app.levels2.ProgressLevelFragment2
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R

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
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, 
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
) {

    /**
     * first is the index passed to highlightProgress; second holds one progress value per bar, in
     * view order.
     */
    var progressValues: IntPair<Int, ArrayList<Int>>? = null
    /**
     * Reset on each preparation, so the first updateProgress afterwards reveals the labels instead
     * of highlighting a bar.
     */
    private var started = false
    // Set by ProgressLevelFragment2; nothing in the tree reads it yet.
    var variant = 0

    /** The name levels2 ProgressBarLevelFragment sets the variant under. */
    var displayMode: Int
        get() = variant
        set(value) { variant = value }

    val optionCount: Int
        get() = 5

    override fun roundsCount(): Int = 3

    val rotationSteps: Int
        get() = 1

    override fun prepareInBackground() {
        started = false
        // Only the pair type is checked at runtime; its element types are not checked until the
        // values are read.
        progressValues = progressSource.item as IntPair<Int, ArrayList<Int>>

    }

    override fun updateProgress() {
        super.updateProgress()
        val view = view as ProgressLevelFragment2
        // The first call after preparation shows the labels; each later call highlights the target
        // bar, passing -1 as the second argument.
        if (!started) {
            started = true
            view.updateLabels()
        } else {
            view.highlightProgress(progressValues!!.first, -1)
        }
    }

    override fun onLevelPrepared() {
        val view = view as ProgressLevelFragment2
        // The ask text switches on the holder's isReady flag.
        view.animateAskTitle(if (progressSource.isReady) {
            StringResources.getString(R.string.ask_find_failure)
        } else {
            StringResources.getString(R.string.ask_find_success)
        })

        // progressArray needs at least as many entries as there are bars, or the indexed reads
        // below throw.
        val progressArray = progressValues?.second!!
        view.progressBars.forEachIndexed { index, rVerticalProgressBar ->
            rVerticalProgressBar.progressDrawable.setColorFilter(view.defaultColor, PorterDuff.Mode.SRC_IN)
            rVerticalProgressBar.progress = progressArray[index]
            rVerticalProgressBar.secondaryProgress = progressArray[index]
            // Each bar gets its own ProgressUpdater, posted to run on the UI thread starting from
            // step 0.
            view.inflatedView!!.post(ProgressUpdater(rVerticalProgressBar, progressArray, index, 0))
        }

        view.labels.forEach {
            // Labels start empty and are filled by updateLabels on the first updateProgress call.
            it.text = ""
        }
    }
}

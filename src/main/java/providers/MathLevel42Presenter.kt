/*
 * Presents a time-question level. prepareInBackground fetches a pair of strings from
 * levelGenerator for the current level number. The second string fills the formatted title text,
 * and the first is set as the fragment title once onLevelPrepared runs, which also enables the
 * hour and minute inputs. prepareInBackground must run before title and onLevelPrepared, or both
 * read the empty placeholder pair.
 */
package providers

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel42Fragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory

class MathLevel42Presenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val levelGenerator: IndexedSupplier
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    /**
     * The empty placeholder lets title and onLevelPrepared run before preparation without a null
     * check.
     */
    var currentPair: IntPair<String, String> = IntPair("", "")

    override fun prepareInBackground() {
        // The item is cast without a type check, so the generator's item must be a pair of two
        // strings.
        currentPair = levelGenerator.getItem(levelNumber) as IntPair<String, String>
    }

    override fun title(): String {
        requireView()
        // The view is not used to build the text; the text comes from the shared resource lookup,
        // with the second string as the format argument.
        return StringResources.getString(R.string.level_time_question, currentPair.second as String)
    }


    /**
     * This level has no hints, since both the lower and the upper bound are 0.
     */
    fun getMinHints(): Int {
        return 0
    }

    fun getMaxHints(): Int {
        return 0
    }

    fun getLayoutId(): Int {
        return 2
    }

    /**
     * Reports the level as untimed.
     */
    fun isTimed(): Boolean {
        return false
    }

    override fun onLevelPrepared() {

        val fragment = requireView() as MathLevel42Fragment
        // Submission and both time inputs are enabled only here, after the level data is ready.
        fragment.canSubmit = true
        fragment.hours_editText.isEnabled = true
        fragment.minutes_editText.isEnabled = true

        (requireView() as MathLevel42Fragment).setTitle(currentPair.first as String)
    }

    override fun restart() {
        // The base restart runs first, and then the fragment resets its own input state.
        super.restart()
        (requireView() as MathLevel42Fragment).onLevelReset()
    }


}

/*
 * Runs a single-round choice level whose headers come from dataSource during background
 * preparation and are handed to a ColorCoordinationLevel38View once prepared. Each selection
 * compares the header's visible flag with the correct flag. A match finishes the level only when
 * the view's list is empty. A mismatch disables dragging, puts the header back at its index and
 * ends the round. The last correct flag is kept for the failure text, and a consumed save-me
 * resets the round and turns dragging back on.
 */
package app.game.level2

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import throttle.ClickThrottle
import connecter.ConnecterHeader

class OptionLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val dataSource: CardSource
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

    private val items = ArrayList<ConnecterHeader>()

    /**
     * This holds the correct flag from the latest selection, and buildFailedText reads it. It
     * stays false until the first selection.
     */
    private var isCorrectChoice = false

    fun hasTimer(): Boolean = false

    init {
        // This is set at construction, so the reward flag is in place before any lifecycle call.
        hasReward = true
    }

    override fun prepareInBackground() {
        super.prepareInBackground()
        // Cleared because addAll appends, so a second preparation would otherwise double the list.
        items.clear()
        items.addAll(dataSource.buildProblemList())
    }

    override fun buildFailedText(): String {
        return (view as ColorCoordinationLevel38View).getResultText(isCorrectChoice)
    }

    fun getOptionCount(): Int = 5

    /**
     * With one round, emptying the view's list ends the whole level.
     */
    override fun roundsCount(): Int = 1

    override fun onLevelPrepared() {
        (view as ColorCoordinationLevel38View).setDragEnabled(true)
        (view as ColorCoordinationLevel38View).setItems(items)
        ClickThrottle.reset()
    }

    override fun useHint() {
        super.useHint()
        (view as ColorCoordinationLevel38View).postUpdate()
    }

    /* ============= User interaction ============= */

    fun handleSelection(index: Int, correct: Boolean, header: ConnecterHeader) {

        // Observation runs before branching, so it happens for both outcomes.
        observeCoins()
        observeProfile()

        isCorrectChoice = correct

        // A header with visible true matches correct true; a header with visible false chosen as
        // correct true is a mismatch.
        if (header.visible == correct) {

            // Earlier matching picks only let play continue, and success waits for the last item
            // to leave the list.
            if ((view as ColorCoordinationLevel38View).isListEmpty()) {
                onCorrectAnswer()
            }

        } else {

            (view as ColorCoordinationLevel38View).setDragEnabled(false)
            (view as ColorCoordinationLevel38View).insertItem(index, header)

            // Dragging is off and the header is back in place before the round ends, so no further
            // pick lands meanwhile.
            onRoundEndInternal()
        }
    }

    override fun onSaveMeConsumed() {
        // The save-me path resets the round, then re-enables the dragging that a wrong choice
        // turned off.
        resetRound()
        (view as ColorCoordinationLevel38View).animateNextRound()
        (view as ColorCoordinationLevel38View).setDragEnabled(true)
    }
}

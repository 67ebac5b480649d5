/*
 * Runs a multiplayer level in which pair strings are dragged into their correct sequence, and
 * roundsCount reports 5. prepareInBackground loads that sequence for levelNumber from PairDeck
 * into selectedValues. onLevelPrepared shows a reordered copy and enables dragging. onDragEnded
 * accepts the player's order only when every position matches. useHint hands the correct sequence
 * to a task queued on the recycler view.
 */
package app.multiplayer.levels

import net.selvovex.smarter.R
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.quiz.PairDeck
import app.ui.dispatch.RunnableTask
import app.ui.util.getString
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel22Fragment

class MultiplayerMathLevel22Presenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val gameDataSource: PairDeck,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    apiObserver: MultiplayerApiObserver

) : BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,

    multiplayerGameLogicApiRepository,
    apiObserver
), LevelPresenter {


    /**
     * Correct order of the pairs; prepareInBackground fills it, and each drop is compared with it position
     * by position.
     */
    private val selectedValues = arrayListOf<String>()


    override fun roundsCount() = 5

    override fun prepareInBackground() {
        super.prepareInBackground()
        // Reset before loading, so the list holds only the current level's pairs.
        selectedValues.clear()
        selectedValues.addAll(gameDataSource.getPairsForLevel(levelNumber))
    }

    /**
     * Refreshes coin and profile subscriptions only; the correct sequence and the items shown stay
     * as they are.
     */
    fun resetAnswers() {
        observeCoins()
        observeProfile()
    }

    /**
     * Turns on the adapter and the touch callback, then replaces every displayed item with a
     * reordering of selectedValues, so the player starts from an unsolved arrangement.
     */
    override fun onLevelPrepared() {
        (requireView() as MultiplayerMathLevel22Fragment).animateAskTitle(getString(R.string.multiplayer_instructions_swap_numbers))
        val fragment = requireView() as MultiplayerMathLevel22Fragment
        fragment.adapter.enabled = true
        fragment.itemTouchCallback.enabled = true

        val view = requireView() as MultiplayerMathLevel22Fragment
        val values = sortMatchingValues(selectedValues)
        view.adapter.items.clear()
        view.adapter.items.addAll(values)
        view.adapter.notifyDataSetChanged()
        ClickThrottle.reset()
    }

    override fun useHint() {
        super.useHint()
        val fragment = requireView() as MultiplayerMathLevel22Fragment
        // The runnable runs later on the UI thread and receives the fragment and the correct
        // sequence.
        fragment.recyclerView.post(RunnableTask(3, fragment, selectedValues))
    }

    fun onDragEnded(itemList: ArrayList<String>) {
        // Drops are ignored when busy or when the level is not running.
        if (itemList.isEmpty() || isFinished) return
        if (!isReady) {
            return
        }
        // This runs before the order is checked, so it happens on every drop that gets past the
        // guards.
        observeCoins()
        observeProfile()

        // Positions are compared in order against selectedValues. Example: expected A,B,C and
        // dropped A,C,B returns silently at index 1, while dropped A,B,C falls through to
        // onCorrectAnswer.
        itemList.forEachIndexed { index, s ->
            if (s != selectedValues[index]) return
        }

        onCorrectAnswer()
    }

    companion object {
        /**
         * Shuffles the values until at least one position differs from the given order.
         */
        fun sortMatchingValues(selectedValues: ArrayList<String>): List<String> {
            // Keeps shuffling until the result differs from the input at some index. Example:
            // expected X,Y shuffled to X,Y is rejected and retried, while Y,X is returned.
            return selectedValues.shuffled().let { shuffledList ->
                selectedValues.forEachIndexed { index, s ->
                    if (shuffledList[index] != s) {
                        return shuffledList
                    }
                }
                sortMatchingValues(selectedValues)
            }
        }
    }
}

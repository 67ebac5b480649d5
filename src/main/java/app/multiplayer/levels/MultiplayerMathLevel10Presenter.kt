/*
 * Runs a multiplayer ordering level in which number items are dragged into sequence, and
 * roundsCount reports 5. prepareInBackground fills selectedValues with the correct order for
 * levelNumber. onLevelPrepared shows a shuffled copy in the fragment's adapter and enables
 * dragging. onDragEnded compares the dropped order with selectedValues position by position and
 * calls onCorrectAnswer only on a full match. useHint posts a task that receives the correct
 * order.
 */
package app.multiplayer.levels

import net.selvovex.smarter.R
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.quiz.NumberListBuilder
import app.ui.dispatch.RunnableTask
import app.ui.util.getString
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel10Fragment

class MultiplayerMathLevel10Presenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val gameDataSource: NumberListBuilder,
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
     * Correct order of the numbers; prepareInBackground fills it and onDragEnded checks drops against it.
     */
    private val selectedValues = arrayListOf<String>()
    /**
     * Always true; nothing in this class changes it.
     */
    val isAnswerable: Boolean
        get() = true

    override fun roundsCount() = 5

    override fun prepareInBackground() {
        super.prepareInBackground()
        // The list is cleared first, so a repeated preparation does not append to the previous
        // level's numbers.
        selectedValues.clear()
        selectedValues.addAll(NumberListBuilder.buildNumberList(levelNumber) as List<String>)
        selectedValues.forEach {
            println("Android: initialNumbersList: $it")
        }
    }

    /**
     * Only re-subscribes to coin and profile updates; no answer state in this class is reset here.
     */
    fun resetAnswers() {
        observeCoins()
        observeProfile()
    }

    /**
     * Reads selectedValues as prepareInBackground left it. The copy shown always differs from the
     * correct order in at least one position, so the level never opens already solved.
     */
    override fun onLevelPrepared() {
        (requireView() as MultiplayerMathLevel10Fragment).animateAskTitle(getString(R.string.multiplayer_instructions_swap_numbers))
        val fragment = requireView() as MultiplayerMathLevel10Fragment
        // Both the adapter and the touch callback are enabled before the items are replaced, so
        // the new list is draggable as soon as it is shown.
        fragment.adapter.enabled = true
        fragment.itemTouchCallback.enabled = true

        val view = requireView() as MultiplayerMathLevel10Fragment
        val values = sortMatchingValues(selectedValues)
        view.adapter.items.clear()
        view.adapter.items.addAll(values)
        view.adapter.notifyDataSetChanged()
        ClickThrottle.reset()
    }

    override fun useHint() {
        super.useHint()
        val fragment = requireView() as MultiplayerMathLevel10Fragment
        // View.post queues the task on the UI thread through the recycler view. The task gets the
        // correct order, not the shuffled one on screen.
        fragment.recyclerView.post(RunnableTask(2, fragment, selectedValues))
    }

    fun onDragEnded(itemList: ArrayList<String>) {
        println("Android: onDragEnded: ")
        // Drops are ignored while busy or when the level is not running.
        if (itemList.isEmpty() || isFinished) return
        if (!isReady) {
            return
        }
        // These calls come before the comparison, so the subscriptions are refreshed on every drop
        // that passes the guards, whether it is right or wrong.
        observeCoins()
        observeProfile()

        // Each dropped item is checked against selectedValues at the same index, and the first
        // mismatch ends the method without any callback. Example: correct 1,2,3 and dropped 1,3,2
        // stops at index 1; only 1,2,3 reaches onCorrectAnswer.
        itemList.forEachIndexed { index, s ->
            println("Android: ${s}, ${selectedValues[index]}")
            if (s != selectedValues[index]) return
        }

        println("Android: onGameCorrect:")
        onCorrectAnswer()
    }

    companion object {
        /**
         * Shuffles the values until at least one position differs from the given order.
         */
        fun sortMatchingValues(selectedValues: ArrayList<String>): List<String> {
            // shuffled() returns a new list, so the argument is left untouched. The shuffle is
            // returned at the first index that differs from the input; a shuffle identical to the
            // input is discarded and retried by recursion. Example: 1,2 shuffled to 1,2 is
            // retried, while 2,1 is returned at index 0.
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

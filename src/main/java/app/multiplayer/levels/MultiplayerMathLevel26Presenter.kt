/*
 * Runs a single-round multiplayer card level, with maxWrong set to 5. prepareInBackground loads
 * ConnecterHeader items, and onLevelPrepared puts all of them into the fragment's adapter. Each
 * change reported through onItemChanged either leaves the card out of the list or puts it back at
 * its old index and turns touch off. Touch comes back on in onSaveMeConsumed or in the next
 * onLevelPrepared. The heading from title follows whether the last change was correct.
 */
package app.multiplayer.levels

import net.selvovex.smarter.R
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui.ActionRunnable
import app.game.ui.ViewRunnable
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import app.quiz.MixedProblemGenerator2 as MixedProblemGenerator
import app.ui.dispatch.ViewActionRunnable
import app.ui.util.getString
import connecter.ConnecterHeader
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel26Fragment

class MultiplayerMathLevel26Presenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val gameDataSource: MixedProblemGenerator,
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
    ) {

    override fun maxWrong(): Int
        = 5

    override fun roundsCount() = 1

    /**
     * Items for the round as built by the generator. onItemChanged checks the adapter's list, not
     * this one, for emptiness.
     */
    private val selectedValues = arrayListOf<ConnecterHeader>()

    /**
     * Set at construction so help (save-me) is offered on round 1 too, before any level starts.
     */
    init {
        hasReward = true
    }

    /**
     * Result of the most recent onItemChanged; title reads it to choose the heading.
     */
    private var isCorrectAnswer = false

    override fun prepareInBackground() {
        super.prepareInBackground()
        // Cleared first, so items from an earlier preparation are not carried over.
        selectedValues.clear()
        selectedValues.addAll(gameDataSource.buildProblemList() as List<ConnecterHeader>)
    }

    override fun title(): String {
        requireView()
        // The flag starts false, so before any onItemChanged the heading is
        // multiplayer_cards_left.
        return if(isCorrectAnswer) {
            getString(R.string.keep_going)
        } else {
            getString(R.string.multiplayer_cards_left)
        }

    }

    override fun onLevelPrepared() {
        (requireView() as MultiplayerMathLevel26Fragment).setTouchHelperEnabled(true)
        val fragment = requireView() as MultiplayerMathLevel26Fragment
        // Leftover animations are cleared before the list is rebuilt, so a restarted level shows
        // every item from selectedValues again.
        fragment.clearAnimations()
        fragment.adapter!!.items.clear()
        val adapter = fragment.adapter!!
        adapter.items.addAll(selectedValues)
        adapter.notifyDataSetChanged()
        ClickThrottle.recordClick()
    }

    override fun useHint() {
        super.useHint()
        val fragment = requireView() as MultiplayerMathLevel26Fragment
        // The action runs later on the UI thread through the recycler view's queue.
        fragment.recyclerView.post(ViewActionRunnable(fragment, 2))
    }

    fun onItemChanged(original: Int, isCorrectAnswer: Boolean, item: ConnecterHeader) {
        observeCoins()
        observeProfile()

        // Stored before any branching, so title reflects this change even when the item is put
        // back.
        this.isCorrectAnswer = isCorrectAnswer
        // When the item's visible flag equals isCorrectAnswer, the item is not put back. Example:
        // visible true and correct true keeps it out, and if the adapter list is then empty the
        // level is reported correct.
        if(item.visible == isCorrectAnswer) {
            val adapter = (requireView() as MultiplayerMathLevel26Fragment).adapter!!
            if(adapter.items.size == 0) {
                onCorrectAnswer()
            }
            return
        }

        (requireView() as MultiplayerMathLevel26Fragment).setTouchHelperEnabled(false)
        val fragment = requireView() as MultiplayerMathLevel26Fragment
        val adapter = fragment.adapter!!
        // Reinserted at its previous index, and notifyItemInserted updates only that row. Example:
        // original 2 puts it back at index 2, moving the item that was there to 3.
        adapter.items.add(original, item)
        adapter.notifyItemInserted(original)
        fragment.recyclerView.post(ViewRunnable(fragment, original, 0))
        startObserving()
    }


    override fun onSaveMeConsumed() {
        // After the base handling, running animations are cleared and the list slides out to the
        // left and back in from the right with two 200 ms durations. Touch is then allowed again.
        super.onSaveMeConsumed()
        (requireView() as MultiplayerMathLevel26Fragment).apply {
            clearAnimations()
            animateOutToLeftInFromRight(ActionRunnable(0), recyclerView, recyclerView, 200L, 200L)
        }
        (requireView() as MultiplayerMathLevel26Fragment).setTouchHelperEnabled(true)
    }
}

/*
 * Runs a ten-round multiplayer swipe level built on a deque of items from swipeSource, whose head
 * is the item on screen. The head's second value is an image resource for the center view, and its
 * first is passed to labelFor for the failure text. prepareInBackground refills and shuffles the
 * deque, while onPassRoundConsumed and onCorrect each drop the head and then finish the level or
 * show the next item. onLevelShown and onCorrect end in onAnswerSubmitted, which slides the center
 * view and marks the level as awaiting a swipe.
 */
package multiplayer.level

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.ui.ActionRunnable
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.kotlin.collections.CollectionUtils2
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.StringResources
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import multitasking.MultitaskingRoundGenerator
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel4Fragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import java.util.ArrayDeque

class MultitaskingLevel4Presenter(levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository, val swipeSource: MultitaskingRoundGenerator, multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore, multiplayerApiObserver: MultiplayerApiObserver) : BaseMultiplayerLevelPresenter(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository, multiplayerApiObserver) {
    /**
     * False after each refill and true once onAnswerSubmitted has started the slide. It is set as
     * the animation starts, not when it ends.
     */
    var isAwaitingSwipe: Boolean = false
    /**
     * Set in onPassRoundConsumed so that the next prepareInBackground returns early and keeps the remaining deque.
     */
    var ignoreNextReset: Boolean = false
    val pendingItems: ArrayDeque<IntPair<*, *>> = ArrayDeque<IntPair<*, *>>()
    /**
     * Inserted as the first format argument of the failure text; it starts empty.
     */
    var userSwiped: String = ""
    override fun prepareInBackground() {
        // The early return also skips super.prepareInBackground. The flag is cleared so that only
        // one call is skipped.
        if (this.ignoreNextReset) {
            this.ignoreNextReset = false
            return
        }
        this.isAwaitingSwipe = false
        super.prepareInBackground()
        val items: List<IntPair<*, *>> = swipeSource.buildRoundOptions()
        val shuffledCopy: List<IntPair<*, *>> = CollectionUtils2.shuffledCopy(items)
        // Cleared before refilling so leftovers from the previous level are not carried into this
        // one.
        pendingItems.clear()
        pendingItems.addAll(shuffledCopy)
    }

    public override fun buildFailedText(): String {
        val levelView = requireView() as MultiplayerMultitaskingLevel4Fragment
        val userSwipeText: String = userSwiped
        // The head is still the item the player failed on, because only the pass and correct paths
        // remove it.
        val labelFor: String? = swipeSource.labelFor((pendingItems.peekFirst().first as Number).toInt())
        // Both strings are passed as format arguments to a string resource.
        return StringResources.getString(2131821218, *arrayOf(userSwipeText, labelFor))
    }

    fun isTimerEnabled(): Boolean {
        return false
    }

    public override fun maxHelps(): Int {
        return 0
    }

    fun initialLives(): Int {
        return 0
    }

    public override fun roundsCount(): Int {
        return 10
    }

    public override fun onLevelPrepared() {
        val multiplayerMultitaskingLevel4Fragment = requireView() as MultiplayerMultitaskingLevel4Fragment
        // Reads the head without removing it. post defers setting the image to the view's message
        // queue.
        val intValue = (pendingItems.peekFirst().second as Number).toInt()
        multiplayerMultitaskingLevel4Fragment.center_imageView.post { multiplayerMultitaskingLevel4Fragment.center_imageView.setImageResource(intValue) }
        val swipeTitleView = requireView()
        // The round title comes from swipeSource and is animated in through the base level
        // fragment.
        val title =  swipeSource.buildTitle()
        (swipeTitleView as BaseLevelFragment<*>).animateAskTitle(title)
    }

    public override fun onPassRoundConsumed() {
        // Set before super.onPassRoundConsumed(), so any prepareInBackground reached from it keeps the current
        // items.
        ignoreNextReset = true
        super.onPassRoundConsumed()
        val deque = this.pendingItems
        // Removes the finished item. The check below ends the level after roundsCount() rounds or
        // when the deque runs out, whichever comes first: with 10 rounds but only 6 items, the
        // sixth removal ends it.
        deque.poll()
        if (this.level > this.roundsCount() || deque.isEmpty()) {
            onCorrectAnswer()
        } else {
            val multiplayerMultitaskingLevel4Fragment = requireView() as MultiplayerMultitaskingLevel4Fragment
            val peekFirst = (deque.peekFirst().second as Number).toInt()
            multiplayerMultitaskingLevel4Fragment.center_imageView.post {
                multiplayerMultitaskingLevel4Fragment.center_imageView.setImageResource(peekFirst)
            }
            // Only the continuing path refreshes the round text. Unlike onCorrect, this path does
            // not restart the slide animation.
            updateRoundText()
        }
    }

    fun onCorrect() {
        // Same steps as onPassRoundConsumed, but this path increments the round itself and does not set
        // ignoreNextReset.
        this.level++
        val deque = this.pendingItems
        deque.poll()
        if (this.level > this.roundsCount() || deque.isEmpty()) {
            onCorrectAnswer()
        } else {
            val multiplayerMultitaskingLevel4Fragment = requireView() as MultiplayerMultitaskingLevel4Fragment
            val peekFirst = (deque.peekFirst().second as Number).toInt()
            multiplayerMultitaskingLevel4Fragment.center_imageView.post {
                multiplayerMultitaskingLevel4Fragment.center_imageView.setImageResource(peekFirst)
            }
            updateRoundText()
            // Starts the slide for the new head and sets isAwaitingSwipe again.
            onAnswerSubmitted()
        }
    }

    /** The round is on screen: its first item slides in and the swipe is awaited. */
    override fun onLevelShown() {
        super.onLevelShown()
        onAnswerSubmitted()
    }

    fun onAnswerSubmitted() {
        // Running animations on the screen are cleared before the new slide starts.
        screen().clearAnimations()
        val multiplayerMultitaskingLevel4Fragment = requireView() as MultiplayerMultitaskingLevel4Fragment
        // The center view is passed as both the outgoing and the incoming view, with 220 ms each
        // way.
        multiplayerMultitaskingLevel4Fragment.animateOutToLeftInFromRight(
            ActionRunnable(2), multiplayerMultitaskingLevel4Fragment.center_imageView,
            multiplayerMultitaskingLevel4Fragment.center_imageView, 220L, 220L
        )
        isAwaitingSwipe = true
    }
}

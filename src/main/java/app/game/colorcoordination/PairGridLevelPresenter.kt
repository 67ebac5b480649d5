package app.game.colorcoordination

import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.ChoiceSelector
import app.game.levels.LevelDataSource
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory

/**
 * Asks a [LevelDataSource] which cards exist for the current level, then
 * routes taps.
 */
class PairGridLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val pairProvider: LevelDataSource
) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository, mediaRepository, cloudUserProfileFactory, leaderboardFactory, levelsUsecaseFactory, localUserProfileFactory), ChoiceSelector {

    init { levelType = 0 }

    /** Pairs to display this round. */
    var pairList: List<Pair<Int, Int>>? = null
    var rowCount = 4
    var columnCount = 4

    /**
     * Also passed to ClickThrottle.isAllowed as the tap throttle window.
     */
    val revealDelayMs = 600L

    /** The correct answer for the current round. */
    var firstValue = 0

    override val isTimed: Boolean = false
    override val gridSize: Int get() = (view as CardLevelView).cardCount()

    override fun initLevel() {
        super.initLevel()
        val round = levelNumber
        pairList = pairProvider.pairsFor(round)
        val axis = pairProvider.sizeFor(round)
        // sizeFor gives rows first, columns second.
        rowCount = axis.first
        columnCount = axis.second
        // The first pair's first value is the answer, so pairsFor must return a non-empty list.
        firstValue = pairList!![0].first
    }

    override fun onTileTapped(value: Int, column: Int, position: Int) {
        if (!isInputEnabled()) return
        if (!ClickThrottle.isAllowed(revealDelayMs)) return
        clearPending()
        resetTimers()

        if (value == firstValue) {
            if (hasMoreRounds) onLevelComplete()
            else {
                advanceRound()
                startNextRound()
            }
        } else {
            (view as CardLevelView).shakeMatchingCards(firstValue, 0, 0)
            (view as CardLevelView).shakeCards(value, 0, position)
            // Runs after the target cards and the tapped card at position shake.
            onWrongAnswer()
        }
    }

    /**
     * Does not call super.onLevelStart(); running child animations are cleared before the grid is
     * rebuilt with this round's size and pairs.
     */
    override fun onLevelStart() {
        (view as CardLevelView).clearChildAnimations()
        (view as CardLevelView).updateGrid(rowCount, columnCount, pairList!!)
    }

    override fun refreshView() {
        super.refreshView()
        (view as BaseGridLayoutLevelFragment).revealCards(
            firstValue, firstValue, firstValue, revealed
        )
        // revealCards gets the flag as it was, so the first refresh passes the initial value and
        // every later one passes true.
        revealed = true
    }

}

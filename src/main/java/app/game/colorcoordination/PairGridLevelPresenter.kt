/*
 * Runs a card-grid level in which the player must tap the card whose value equals firstValue.
 * prepareInBackground asks pairProvider for the round's pairs and grid dimensions, and takes the
 * first element of the first pair as the answer. onLevelPrepared draws the grid from those fields.
 * onTileTapped either moves on to the next round, finishing on the last, or shakes cards and
 * reports a wrong answer. useHint reveals the answer cards. The view must be a CardLevelView, and
 * also a GridLevelView for hints, because every view access is a cast.
 */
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
import app.game.levels.GridLevelView as BaseGridLayoutLevelFragment
import net.selvovex.entities.levels.RPairDouble as Pair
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

    /** The level's type as the level states it; the base does not read it. */
    var levelType = 0

    /** Set by the first hint: later hints pass true to revealCards. */
    var revealed = false

    init { levelType = 0 }

    /** Pairs to display this round. */
    var pairList: List<Pair<Int, Int>>? = null
    /**
     * The grid is 4 by 4 until prepareInBackground overwrites it from the data source.
     */
    var rowCount = 4
    var columnCount = 4

    /**
     * This is the throttle window, in milliseconds, between accepted taps in onTileTapped.
     */
    val revealDelayMs = 600L

    /** The correct answer for the current round. */
    var firstValue = 0

    val isTimed: Boolean = false
    /**
     * The size is read from the view on every access, not cached.
     */
    val gridSize: Int get() = (view as CardLevelView).getCountForLevel()

    override fun prepareInBackground() {
        super.prepareInBackground()
        val round = levelNumber
        pairList = pairProvider.generate(round)
        // The first element of the pair becomes rowCount and the second becomes columnCount.
        val axis = pairProvider.getColumnsAndRows(round)
        rowCount = axis.first
        columnCount = axis.second
        // pairList must be non-empty, because index 0 is read through !!.
        firstValue = pairList!![0].first
    }

    override fun onTileTapped(value: Int, column: Int, position: Int) {
        if (!isActive()) return
        // A tap arriving within revealDelayMs of the last allowed one is dropped before any
        // feedback.
        if (!ClickThrottle.isAllowed(revealDelayMs)) return
        observeCoins()
        observeProfile()

        // A correct tap finishes only on the last round. Otherwise it advances the level and
        // prepares it again.
        if (value == firstValue) {
            if (isLastRound()) onCorrectAnswer()
            else {
                advanceLevel()
                prepareLevel()
            }
        } else {
            (view as CardLevelView).shakeMatchingCards(firstValue, 0, 0)
            (view as CardLevelView).shakeCards(value, 0, position)
            onWrongAnswer()
        }
    }

    /**
     * Child animations are cleared before the grid is rebuilt from rowCount, columnCount and
     * pairList, which must already be set.
     */
    override fun showGrid() {
        (view as CardLevelView).clearChildAnimations()
        (view as CardLevelView).updateGrid(rowCount, columnCount, pairList!!)
    }

    /** The round read in prepareInBackground is shown once it is ready, as on the grid presenters. */
    override fun onLevelPrepared() {
        showGrid()
    }

    override fun useHint() {
        super.useHint()
        (view as BaseGridLayoutLevelFragment).revealCards(
            firstValue, firstValue, firstValue, revealed
        )
        // The first hint passes false to revealCards, and every later hint passes true.
        revealed = true
    }

}

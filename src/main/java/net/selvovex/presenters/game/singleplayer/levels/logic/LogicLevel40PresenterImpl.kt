/*
 * Runs a circuit level whose round count comes from the view. Each round's connectors and index
 * are generated and passed to the view's startGame. When the view reports the circuit connected, a
 * 700 ms Rx timer either advances to the next round or completes the level. Help hints are
 * allowed, at most 3 per level and 1 per round, and each consumed hint makes the view reduce its
 * answers.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import io.reactivex.Completable
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.logic.ConnecterEntity
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl
import java.util.concurrent.TimeUnit

class LogicLevel40PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                localUserProfileFactory: LocalUserProfileFactory,
                                mediaRepository: MediaRepository,
                                cloudUserProfileFactory: CloudUserProfileFactory,
                                leaderboardFactory: LeaderboardFactory,
                                executionContext: ExecutionContext,
                                interstitialAdRepository: InterstitialAdRepository,
                                analyticsRepository: AnalyticsRepository,
                                private val generator: LogicLevel40Generator)
    : BaseLevelPresenterImpl<LogicLevel40View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository
), LogicLevel40Presenter {

    init {
        canUndoFirstRound = true
    }

    /**
     * Null until generateGame first runs; afterwards it keeps the last generated round.
     */
    private var generated: RPairDouble<List<ConnecterEntity>, Int>? = null

    override fun generateGame() {
        generated = generator.generate(round)
    }

    override fun updateViewGeneratedGame() {
        // Generates on demand if the view is updated before generateGame has run, so the !! below
        // cannot meet null.
        if(generated==null)
            generateGame()

        view.startGame(generated!!.first, generated!!.second)
        view.setIsPlaying(true)
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        view.setIsPlaying(false)
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.animateFromLefToRight()
    }

    /**
     * The callback runs on postExecutionScheduler; any error from the timer is dropped by the
     * empty error handler.
     */
    override fun onCircuitConnected() {
        // short delay before moving on to the next round
        Completable.timer(700, TimeUnit.MILLISECONDS)
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({
                    // The game may have ended during the 700 ms wait, in which case nothing
                    // advances.
                    if(isGameOver) return@subscribe

                    // For example, with 3 rounds, connecting in round 1 or 2 moves to the next
                    // round, and connecting in round 3 calls onGameCorrect.
                    if(isLastRound)
                        onGameCorrect()
                    else {
                        increaseTheRound()
                        startNextRound()
                    }
                }, {})
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.reduceAnswers()
    }

    /**
     * Reads the view's count on each call, so it needs an attached view.
     */
    override fun getTotalRounds(): Int = view.totalRounds

    override fun getMaxHintsPerLevel(): Int {
        return 3
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }
}

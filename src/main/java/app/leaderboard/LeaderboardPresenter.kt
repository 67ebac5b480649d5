/*
 * Loads a leaderboard's top entries and the user's own result for the current levelDetails and
 * hands them to the view, which is cast to LeaderboardHost. The runtime type of levelDetails
 * (LeaderboardLevelDetails, BulbLevel or MultiplayerLevel), together with leaderboardMode and
 * monthFilterFlag, picks the query, so callers set these fields before loading. startLoading
 * checks connectivity, records userId, shows the progress bar and then loads the list. The
 * injected factories are cast to their concrete Impl classes to reach repositories and execution
 * contexts, so any other implementation throws ClassCastException.
 */
package app.leaderboard

import android.view.View
import app.auth.FirebaseUserProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactoryImpl as LeaderboardUseCaseFactoryImpl
import app.game.ui3.LevelQueryUseCase
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl as LevelsUseCaseFactoryImpl
import net.selvovex.business.application.repository.media.MediaRepository
import app.presenter.BasePresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.repository.LocalUserProfileRepositoryImpl
import net.selvovex.entities.levels.leaderboard.BulbLevel
import net.selvovex.entities.levels.leaderboard.LeaderboardLevel
import net.selvovex.entities.levels.leaderboard.LeaderboardLevelDetails
import net.selvovex.entities.levels.leaderboard.MultiplayerLevel
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment

class LeaderboardPresenter(
    mediaRepository: MediaRepository,
    val userIdProvider: FirebaseUserProvider,
    val leaderboardFactory: LeaderboardFactory,
    val levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    /**
     * Passed as the last argument of every leaderboard repository query below.
     */
    val scoreLimit = 50L

    /**
     * 0 picks getLeaderboardScoresThisMonth and getLeaderboardThisMonthMultiplayerVictories for
     * the list; any other value picks the other two queries and makes loadLevelData pass
     * isVictories as true. Bulb levels ignore it.
     */
    var leaderboardMode = 0

    /**
     * Only compared with 0: any nonzero value passes true as the boolean filter argument, and 0
     * passes false.
     */
    var monthFilterFlag = 0L

    /**
     * Stays empty until startLoading runs while a network connection is present.
     */
    var userId = ""

    var isLoading = false

    /**
     * A null value matches no branch, so both load methods then do nothing.
     */
    var levelDetails: LeaderboardLevel? = null

    /**
     * Loads the user's own entry. Each branch passes its result to showUserScore along with
     * isVictories, and the other callbacks call hideUserScore.
     */
    fun loadLevelData() {
        val isVictories = leaderboardMode != 0
        val details = levelDetails
        when {
            details is LeaderboardLevelDetails -> {
                if (isVictories) {
                    (levelsUsecaseFactory as LevelsUseCaseFactoryImpl).createLevelUseCase(details.levelId)
                        .buildMaybe()
                        .h(
                            { result -> (requireView() as LeaderboardHost).showUserScore(result, isVictories) },
                            { (requireView() as LeaderboardHost).hideUserScore() },
                            { (requireView() as LeaderboardHost).hideUserScore() }
                        )
                        .also { disposables.d(it) }
                } else {
                    // Mode 0 builds the query use case directly from the concrete factory's
                    // execution context, logger and levels repository, with variant 1, instead of
                    // calling createLevelUseCase.
                    val factory = levelsUsecaseFactory as LevelsUseCaseFactoryImpl
                    // the last argument selects the query variant
                    LevelQueryUseCase(factory.executionContext, factory.logger, details.levelId, factory.levelsRepository, 1)
                        .buildMaybe()
                        .h(
                            { result -> (requireView() as LeaderboardHost).showUserScore(result, isVictories) },
                            { (requireView() as LeaderboardHost).hideUserScore() },
                            { (requireView() as LeaderboardHost).hideUserScore() }
                        )
                        .also { disposables.d(it) }
                }
            }
            // Bulb levels load the levels list and always report isVictories as false, whatever
            // leaderboardMode holds.
            details is BulbLevel -> {
                (levelsUsecaseFactory as LevelsUseCaseFactoryImpl).createLevelsUseCase()
                    .buildSingle()
                    .e({ levels -> (requireView() as LeaderboardHost).showUserScore(levels, false) }, { (requireView() as LeaderboardHost).hideUserScore() })
                    .also { disposables.d(it) }
            }
            details is MultiplayerLevel -> {
                // Multiplayer results are read straight from the concrete profile repository, so
                // both casts must hold.
                val factory = localUserProfileFactory as LocalUserProfileFactoryImpl
                val executionContext = factory.executionContext
                val repository = factory.localUserProfileRepository as LocalUserProfileRepositoryImpl
                if (isVictories) {
                    // reads the user's own result off the execution scheduler
                    V6.e_2({ repository.getMultiplayerVictories() }, 1)
                        .h(executionContext.executionScheduler)
                        .c(executionContext.postExecutionScheduler)
                        .e({ result -> (requireView() as LeaderboardHost).showUserScore(result, isVictories) }, { (requireView() as LeaderboardHost).hideUserScore() })
                        .also { disposables.d(it) }
                } else {
                    // Mode 0 shows the user's multiplayer score; any other mode shows the
                    // victories read above.
                    V6.e_2({ repository.getMultiplayerScore() }, 1)
                        .h(executionContext.executionScheduler)
                        .c(executionContext.postExecutionScheduler)
                        .e({ result -> (requireView() as LeaderboardHost).showUserScore(result, isVictories) }, { (requireView() as LeaderboardHost).hideUserScore() })
                        .also { disposables.d(it) }
                }
            }
        }
    }

    /**
     * Loads the top entries. Every branch sends the list to showLeaderboard, or calls
     * showLeaderboardError on failure, with the query chosen by the type of levelDetails and by
     * leaderboardMode.
     */
    fun loadLeaderboardScores() {
        when {
            levelDetails is LeaderboardLevelDetails -> {
                if (leaderboardMode == 0) {
                    val factory = leaderboardFactory as LeaderboardUseCaseFactoryImpl
                    val executionContext = factory.executionContext
                    // levelDetails is a mutable property, so Kotlin cannot smart-cast it after the
                    // type check, and each access is cast again.
                    factory.leaderboardRepository.getLeaderboardScoresThisMonth(
                            (levelDetails as LeaderboardLevelDetails).categoryId,
                            (levelDetails as LeaderboardLevelDetails).levelId,
                            monthFilterFlag != 0L,
                            scoreLimit)
                            .h(executionContext.executionScheduler)
                            .c(executionContext.postExecutionScheduler)
                            .e(
                                { scores -> (requireView() as LeaderboardHost).showLeaderboard(scores) },
                                { (requireView() as LeaderboardHost).showLeaderboardError() }
                            )
                            .also { disposables.d(it) }
                } else {
                    val factory = leaderboardFactory as LeaderboardUseCaseFactoryImpl
                    val executionContext = factory.executionContext
                    factory.leaderboardRepository.getLeaderboardScores(
                            (levelDetails as LeaderboardLevelDetails).categoryId,
                            (levelDetails as LeaderboardLevelDetails).levelId,
                            monthFilterFlag != 0L,
                            scoreLimit)
                            .h(executionContext.executionScheduler)
                            .c(executionContext.postExecutionScheduler)
                            .e(
                                { scores -> (requireView() as LeaderboardHost).showLeaderboard(scores) },
                                { (requireView() as LeaderboardHost).showLeaderboardError() }
                            )
                            .also { disposables.d(it) }
                }
            }
            // Bulb leaderboards ignore leaderboardMode; only the month filter and the limit reach
            // the query.
            levelDetails is BulbLevel -> {
                val thisMonthFilter = monthFilterFlag != 0L
                val factory = leaderboardFactory as LeaderboardUseCaseFactoryImpl
                val executionContext = factory.executionContext
                factory.leaderboardRepository.getLeaderboardBulbs(thisMonthFilter, scoreLimit)
                    .h(executionContext.executionScheduler)
                    .c(executionContext.postExecutionScheduler)
                    .e(
                        { scores -> (requireView() as LeaderboardHost).showLeaderboard(scores) },
                        { (requireView() as LeaderboardHost).showLeaderboardError() }
                    )
                    .also { disposables.d(it) }
            }
            levelDetails is MultiplayerLevel -> {
                if (leaderboardMode == 0) {
                    val factory = leaderboardFactory as LeaderboardUseCaseFactoryImpl
                    val executionContext = factory.executionContext
                    factory.leaderboardRepository.getLeaderboardThisMonthMultiplayerVictories(
                            monthFilterFlag != 0L,
                            scoreLimit)
                            .h(executionContext.executionScheduler)
                            .c(executionContext.postExecutionScheduler)
                            .e(
                                { scores -> (requireView() as LeaderboardHost).showLeaderboard(scores) },
                                { (requireView() as LeaderboardHost).showLeaderboardError() }
                            )
                            .also { disposables.d(it) }
                } else {
                    val factory = leaderboardFactory as LeaderboardUseCaseFactoryImpl
                    val executionContext = factory.executionContext
                    factory.leaderboardRepository.getLeaderboardMultiplayerVictories(
                            monthFilterFlag != 0L,
                            scoreLimit)
                            .h(executionContext.executionScheduler)
                            .c(executionContext.postExecutionScheduler)
                            .e(
                                { scores -> (requireView() as LeaderboardHost).showLeaderboard(scores) },
                                { (requireView() as LeaderboardHost).showLeaderboardError() }
                            )
                            .also { disposables.d(it) }
                }
            }
        }
    }

    /**
     * Builds the toggle use case with false. When it completes, the first callback reloads the
     * leaderboard; the second callback shows the leaderboard error.
     */
    fun observeUserProfile() {
        (localUserProfileFactory as LocalUserProfileFactoryImpl).createToggleUseCase(false)
            .buildCompletable()
            .i(
                { loadLeaderboardScores() },
                { (requireView() as LeaderboardHost).showLeaderboardError() }
            )
            .also { disposables.d(it) }
    }

    fun startLoading() {
        // Any throwable, such as a failed cast, is swallowed and leaves the screen as it was.
        try {
            val repository = (localUserProfileFactory as LocalUserProfileFactoryImpl).localUserProfileRepository as LocalUserProfileRepositoryImpl
            // When offline, userId is left unchanged and the help dialog is shown instead of
            // loading anything.
            if (repository.isNetworkConnected) {
                userId = userIdProvider.uidOrFallback
                val host = requireView() as LeaderboardHost

                (host as BaseLeaderboardFragment).apply {
                    progressBar.visibility = View.VISIBLE
                    recyclerView.visibility = View.INVISIBLE
                    share_view.visibility = View.INVISIBLE
                }

                // Only the list is loaded here; this method does not call loadLevelData.
                loadLeaderboardScores()
            } else {
                (requireView() as LeaderboardHost as BaseLeaderboardFragment).showHelpDialog()
            }
        } catch (tr: Throwable) {
            // errors are ignored
        }
    }

    /**
     * Only sets isPaused. Nothing is cleared here; disposables is cleared only in onDestroy.
     */
    override fun onPause() {
        isPaused = true
    }

    fun onDestroy() {
        disposables.clear()
    }
}

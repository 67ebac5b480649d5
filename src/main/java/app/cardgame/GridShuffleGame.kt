/*
 * Runs a memory-grid level on top of BaseMemoryLevel in which a round ends once the player has
 * tapped as many cells as pendingSteps holds, whichever cells they are. prepareInBackground lets
 * the base class build pendingSteps, then shuffles it and resets the tap counter. checkStep counts
 * each tap while the level is unfinished and calls completeLevel at that threshold.
 * onLevelPrepared and useHint run the base behaviour first and then drive the view, which is cast
 * to MultiplayerImageGridFragment, so the view must be of that type.
 */
package app.cardgame

import app.levels.multiplayer.BaseMemoryLevel
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.multiplayer.grid.MultiplayerImageGridFragment

class GridShuffleGame(
        levelsUseCaseFactory: LevelsUseCaseFactory,
        levelDataRepository: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudRepository: CloudUserProfileFactory,
        leaderboardRepository: LeaderboardFactory,
        schedulerProvider: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        levelDataSource: LevelDataSource,
        adManager: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
): BaseMemoryLevel(levelsUseCaseFactory, levelDataRepository, mediaRepository, cloudRepository, leaderboardRepository, schedulerProvider, interstitialAdRepository, analyticsRepository, levelDataSource, adManager, multiplayerApiObserver) {

    /**
     * Number of taps in the current round; checkStep compares it with pendingSteps.size, and
     * prepareInBackground sets it back to 0.
     */
    private var tappedCount = 0

    override fun roundsCount() = 3

    fun getExtraTime() = 7

    fun getPenalty() = 2

    override fun prepareInBackground() {
        super.prepareInBackground()
        // The base prepareInBackground fills pendingSteps first, and only then is it shuffled. tappedCount
        // restarts at zero each round.
        pendingSteps!!.shuffle()
        tappedCount = 0
    }

    override fun checkStep(row: Int, col: Int, value: Int) {
        // Once the level is finished, a tap is dropped before any feedback, so there is no
        // vibration, no sound and no change to the count.
        if (isFinished) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()
        // Taps are counted, not checked for correctness. Example: with 9 entries in pendingSteps
        // the pre-increment reaches 9 on the ninth tap, which completes the round.
        if (++tappedCount >= pendingSteps!!.size) {
            completeLevel()
        }
    }

    override fun onLevelPrepared() {
        super.onLevelPrepared()

        // Levels 1, 2 and 3 all animate the same prompt text; any other level value leaves the
        // prompt untouched.
        when(level){
            1 -> (view as MultiplayerImageGridFragment).animateAskText(2131820849)
            2 -> (view as MultiplayerImageGridFragment).animateAskText(2131820849)
            3 -> (view as MultiplayerImageGridFragment).animateAskText(2131820849)
        }
    }

    override fun useHint() {
        // The hint is the base hint plus a zoomOutSome call with all-zero arguments and false;
        // tappedCount is not changed by it.
        super.useHint()
        (view as MultiplayerImageGridFragment).zoomOutSome(0, 0, 0, false)
    }


}

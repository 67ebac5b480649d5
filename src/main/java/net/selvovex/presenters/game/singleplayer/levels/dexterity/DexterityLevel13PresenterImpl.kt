/*
 * Runs a three-round level in which the view lays out bulbs for each round and reports when all of
 * them are lit, which counts as a correct round. Ball movement is gated by a flag that is cleared
 * when the bulbs are all lit and set again when the next round's view is generated. When the
 * accelerometer is unreliable, the presenter loads this level's saved progress and raises it to
 * three bulbs with a preset best time. It then saves the level, unlocks and saves the next level,
 * credits the bulbs gained and shows a dialog. Next-level clicks navigate to the following level.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.levelId
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.Levels
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl
import net.selvovex.presenters.navigator.Navigator

class DexterityLevel13PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                    localUserProfileFactory: LocalUserProfileFactory,
                                    mediaRepository: MediaRepository,
                                    cloudUserProfileFactory: CloudUserProfileFactory,
                                    leaderboardFactory: LeaderboardFactory,
                                    executionContext: ExecutionContext,
                                    interstitialAdRepository: InterstitialAdRepository,
                                    analyticsRepository: AnalyticsRepository,
                                    private val navigator: Navigator)
    : BaseLevelPresenterImpl<DexterityLevel13View>(levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository),
        DexterityLevel13Presenter {

    /**
     * Stays false from the moment all bulbs are lit until the next round's view is generated, so
     * the ball stops once a round is won.
     */
    private var canUpdateBall = true
    /**
     * Number of bulbs to credit to the local profile after the accelerometer fallback;
     * updateLevelForAccelerometer sets it before unlockLevelAndShowNoAccelerometer reads it.
     */
    private var gainedLightBulbs = 3

    override fun getTotalRounds() = 3

    override fun getMaxHintsPerLevel() = 10

    override fun getMaxHintsPerRound() = 3

    /**
     * Also returns false once the game is over, even if the round flag is still set.
     */
    override fun canUpdateBall() = canUpdateBall && !isGameOver

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Stops play on the view so the ball does not move while the game restarts or reloads.
        view.setIsPlaying(false)
    }

    override fun onAllBulbsAreOn() {
        // Cleared before the round is reported as correct, so the ball stops at once and later
        // sensor updates in the same round cannot move it.
        canUpdateBall = false
        onGameCorrect()
    }

    override fun onAccelerometerUnreliable() {
        // A null result and an empty completion both fall back to empty progress data, so the
        // award path also runs for a level with no saved record.
        levelsUsecaseFactory.provideGetLevelUsecase(view.levelId)
                .execute()
                .subscribe({
                    if (it == null) {
                        updateLevelForAccelerometer(Levels.provideEmptyLevelProgressData(view.levelId))
                    } else {
                        updateLevelForAccelerometer(it)
                    }
                }, {
                    // On a load error only the error is reported; the no-accelerometer dialog is
                    // not shown on this path.
                    view.handleError(it)
                }, {
                    updateLevelForAccelerometer(Levels.provideEmptyLevelProgressData(view.levelId))
                })
    }

    private fun updateLevelForAccelerometer(levelData : LevelProgressData) {
        // Only levels with fewer than 3 bulbs are upgraded; a level already at 3 just shows the
        // dialog, with nothing saved or credited.
        if (levelData.lightBulbs < 3) {
            //Update data
            with (levelData) {
                // Computed before lightBulbs is overwritten; for example, 1 saved bulb gives 2
                // bulbs to credit later.
                gainedLightBulbs = 3 - lightBulbs
                lightBulbs = 3
                // Best time is set 1000 below the level's medium duration; for example, 30000
                // gives 29000.
                bestTime = Levels.getMediumDurationForLevel(view.levelId).toLong() - 1000

                //Update leaderboard with score
                publishToLeaderboard(this)

                //Save level progress, then unlock the next level
                levelsUsecaseFactory.provideAddLevelProgressDataUsecase(this)
                        .execute()
                        .subscribe({
                            // Runs only after this level's save succeeds; a null record for the
                            // next level is replaced with empty progress data.
                            levelsUsecaseFactory.provideGetLevelUsecase(Levels.getNextLevel(4, view.levelId))
                                    .execute()
                                    .subscribe({next ->
                                        unlockLevelAndShowNoAccelerometer(next ?:
                                                Levels.provideEmptyLevelProgressData(Levels.getNextLevel(4, view.levelId)))
                                    },{error ->
                                        view.handleError(error)
                                    },{
                                        // An empty completion also means the next level has no
                                        // record, so fresh empty data is unlocked instead.
                                        unlockLevelAndShowNoAccelerometer(
                                                Levels.provideEmptyLevelProgressData(Levels.getNextLevel(4, view.levelId))
                                        )
                                    })
                        },{
                            // If saving fails, the dialog is still shown, but no level is unlocked
                            // and no bulbs are credited.
                            view.handleError(it)
                            view.showNoAccelerometerDialog()
                        })
            }
        } else {
            view.showNoAccelerometerDialog()
        }
    }

    /**
     * Flags the next level as unlocked and due for upload, saves it, then adds gainedLightBulbs to
     * the local profile; the dialog appears whether either step succeeds or fails.
     */
    private fun unlockLevelAndShowNoAccelerometer(nextLevelData : LevelProgressData) {
        nextLevelData.shouldUpload = true
        nextLevelData.unlocked = true
        //Save the unlocked level
        levelsUsecaseFactory.provideAddLevelProgressDataUsecase(nextLevelData)
                .execute()
                .subscribe({
                    //Add the light bulbs
                    localUserProfileFactory.provideAddLightBulbsUsecase(gainedLightBulbs)
                            .execute()
                            .subscribe({
                                view.showNoAccelerometerDialog()
                                // The next level's progress is published to the leaderboard only
                                // when both saves succeed.
                                publishToLeaderboard(nextLevelData)
                            },{
                                view.showNoAccelerometerDialog()
                                view.handleError(it)
                            })
                },{
                    view.handleError(it)
                    view.showNoAccelerometerDialog()
                })
    }

    override fun generateGame() {
        // Only selects the bulb layout; any round other than 1 or 2 gets the round 3 layout.
        if (round == 1) {
            view.setRound1Bulbs()
        } else if (round == 2) {
            view.setRound2Bulbs()
        } else {
            view.setRound3Bulbs()
        }
    }

    override fun updateViewGeneratedGame() {
        // Re-enables ball updates for the new round, undoing the block set in onAllBulbsAreOn.
        canUpdateBall = true
        view.setIsPlaying(true)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // A consumed hint lights one bulb, after the base class has finished its own hint
        // handling.
        view.turnOnOneLightBulb()
    }

    override fun onNextLevelClicked() {
        // Repeated clicks inside the 150 interval are dropped with no sound or vibration.
        if (!RClickUtils.allowClick(150L)) {
            return
        }
        vibrateClickIfNeeded()
        playClickIfNeeded()
        navigator.toSingleplayerActivity(null, Levels.getNextLevel(4, view.levelId), true, true)
    }
}

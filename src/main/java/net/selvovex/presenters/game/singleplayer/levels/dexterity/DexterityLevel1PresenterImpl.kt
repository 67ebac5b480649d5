/*
 * Presenter for a three-round dexterity level where a round is won once every bulb is lit, and
 * canUpdateBall reports whether the ball may move. generateGame loads the bulb layout for the
 * current round, and updateViewGeneratedGame lets the ball move again. When the accelerometer is
 * unreliable, the stored progress is raised to three bulbs and saved. The next level is then
 * loaded, unlocked and saved, the gained bulbs are added to the profile, and the no-accelerometer
 * dialog closes each path, including the failure paths.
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

class DexterityLevel1PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val navigator: Navigator) : BaseLevelPresenterImpl<DexterityLevel1View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), DexterityLevel1Presenter {

    /**
     * Set to false once all bulbs are lit and back to true when the next round's view is ready, so
     * the ball holds still while the correct result is processed.
     */
    private var canUpdateBall = true

    /**
     * Bulbs this level gains from the accelerometer fallback, added to the local profile.
     */
    private var gainedLightBulbs = 3

    /**
     * True only while the round has not been finished by lighting the bulbs and the game is not
     * over.
     */
    override fun canUpdateBall(): Boolean {
        return canUpdateBall && !isGameOver
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        view.setIsPlaying(false)
    }

    override fun onAllBulbsAreOn() {
        canUpdateBall = false
        onGameCorrect()
    }

    /**
     * A null result and an empty completion both fall back to empty progress data, so the fallback
     * also runs for a level that has never been played.
     */
    override fun onAccelerometerUnreliable() {
        levelsUsecaseFactory.provideGetLevelUsecase(view.levelId)
                .execute()
                .subscribe({
                    if(it == null) updateLevelForAccelerometer(Levels.provideEmptyLevelProgressData(view.levelId))
                    else updateLevelForAccelerometer(it) },
                        { view.handleError(it) },
                        { updateLevelForAccelerometer(Levels.provideEmptyLevelProgressData(view.levelId)) })
    }

    /**
     * Example: a stored value of 1 bulb gives gainedLightBulbs 2 and a new value of 3. The best
     * time becomes the level's medium duration minus 1000. The leaderboard publish and the save
     * both come before the next level is fetched, and a missing next level is handled with empty
     * data. If the save fails, the dialog is still shown. With 3 bulbs already stored, nothing is
     * saved.
     */
    private fun updateLevelForAccelerometer(levelProgressData: LevelProgressData){
        if(levelProgressData.lightBulbs < 3){
            gainedLightBulbs = 3 - levelProgressData.lightBulbs
            levelProgressData.lightBulbs = 3
            levelProgressData.bestTime = Levels.getMediumDurationForLevel(view.levelId).toLong() - 1000
            publishToLeaderboard(levelProgressData)
            levelsUsecaseFactory.provideAddLevelProgressDataUsecase(levelProgressData).execute()
                    .subscribe(
                            { levelsUsecaseFactory.provideGetLevelUsecase(Levels.getNextLevel(4, view.levelId)).execute()
                                    .subscribe(
                                            { if(it != null) unlockLevelAndShowNoAccelerometer(it)
                                            else unlockLevelAndShowNoAccelerometer(Levels.provideEmptyLevelProgressData(Levels.getNextLevel(4, view.levelId)))},
                                            { view.handleError(it) },
                                            { unlockLevelAndShowNoAccelerometer(Levels.provideEmptyLevelProgressData(Levels.getNextLevel(4, view.levelId)))}) },
                            { view.handleError(it)
                                view.showNoAccelerometerDialog() })
        } else {
            view.showNoAccelerometerDialog()
        }
    }

    /**
     * This is the last step of the fallback. Here levelProgressData is the next level, which is
     * flagged for upload and unlocked before it is saved. The dialog is shown whether or not
     * adding the bulbs succeeds, but the leaderboard publish happens only on success.
     */
    private fun unlockLevelAndShowNoAccelerometer(levelProgressData: LevelProgressData){
        levelProgressData.shouldUpload = true
        levelProgressData.unlocked = true
        levelsUsecaseFactory.provideAddLevelProgressDataUsecase(levelProgressData).execute()
                .subscribe({
                    // The bulbs gained by this level are also added to the local profile.
                    localUserProfileFactory.provideAddLightBulbsUsecase(gainedLightBulbs).execute()
                            .subscribe({
                                view.showNoAccelerometerDialog()
                                publishToLeaderboard(levelProgressData)
                            }, {
                                view.showNoAccelerometerDialog()
                                view.handleError(it)
                            })
                }, {
                    view.handleError(it)
                    view.showNoAccelerometerDialog()
                })
    }

    /**
     * Rounds 1 and 2 have their own bulb layouts, and every other round number, including 3, uses
     * the round 3 layout.
     */
    override fun generateGame() {
        if(round == 1){
            view.setRound1Bulbs()
        } else if(round == 2) {
            view.setRound2Bulbs()
        } else {
            view.setRound3Bulbs()
        }
    }

    /**
     * Marks the view as playing; onGameRestartingOrReloading is the matching call that sets it
     * back to false.
     */
    override fun updateViewGeneratedGame() {
        canUpdateBall = true
        view.setIsPlaying(true)
    }

    /**
     * The base handling runs first, then one bulb is lit, so a consumed hint counts toward the
     * lit-bulb win.
     */
    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.turnOnOneLightBulb()
    }

    /**
     * A tap that RClickUtils.allowClick(150) refuses is dropped before any vibration, sound or
     * navigation.
     */
    override fun onNextLevelClicked() {
        if(!RClickUtils.allowClick(150)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Uses the same Levels.getNextLevel(4, levelId) lookup as the accelerometer fallback, so
        // the level unlocked there is the one opened here.
        val level = Levels.getNextLevel(4, view.levelId)
        navigator.toSingleplayerActivity(null, level, true, true)
    }

    override fun getTotalRounds(): Int {
        return 3
    }

    /**
     * Hints are limited to 3 per round here and to 10 per level below.
     */
    override fun getMaxHintsPerRound(): Int {
        return 3
    }

    override fun getMaxHintsPerLevel(): Int {
        return 10
    }
}

/*
 * Runs a three-round level in which a moving ball lights bulbs, and awards the level when the
 * accelerometer is unreliable. In each round, generateGame picks the bulb layout for the round and
 * updateViewGeneratedGame re-enables the ball. Lighting every bulb stops the ball and reports the
 * round as correct. If the accelerometer is unreliable, the saved progress is loaded and topped up
 * to three bulbs, then saved and published. The level returned by Levels.getNextLevel(4, ...) is
 * then unlocked and saved, the gained bulbs are added to the local profile, and the
 * no-accelerometer dialog is shown. The fields canUpdateBall and gainedLightBulbs carry state
 * between these steps.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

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

class DexterityLevel6PresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val navigator: Navigator
) : BaseLevelPresenterImpl<DexterityLevel6View>(
        levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory,
        cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), DexterityLevel6Presenter {

    /**
     * Cleared once all bulbs are on so the ball stops before the round is judged, and set again by
     * updateViewGeneratedGame for each new round.
     */
    private var canUpdateBall = true
    /**
     * Written by updateLevelForAccelerometer and read later by unlockLevelAndShowNoAccelerometer,
     * which is reached only after that write; for example, 1 saved bulb gives 2 gained.
     */
    private var gainedLightBulbs = 3

    /**
     * The ball also stops whenever the base presenter reports game over, whatever the flag says.
     */
    override fun canUpdateBall(): Boolean = canUpdateBall && !isGameOver()

    /**
     * Stops play on the view while the base restarts or reloads; updateViewGeneratedGame turns
     * play back on.
     */
    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        view.setIsPlaying(false)
    }

    /**
     * The flag is cleared before onGameCorrect so no further ball updates arrive while the win is
     * handled.
     */
    override fun onAllBulbsAreOn() {
        canUpdateBall = false
        onGameCorrect()
    }

    /**
     * The three handlers cover a loaded value, a failure and completion with no value; a null
     * value and no value both fall back to empty progress, so the level then counts as having 0
     * saved bulbs.
     */
    override fun onAccelerometerUnreliable() {
        this.levelsUsecaseFactory.provideGetLevelUsecase(view.getLevelId()).execute()
                .subscribe( {data ->
                    if (data == null)
                        updateLevelForAccelerometer(Levels.provideEmptyLevelProgressData(view.getLevelId()))
                    else
                        updateLevelForAccelerometer(data) },
                        {throwable -> view.handleError(throwable)},
                        {updateLevelForAccelerometer(Levels.provideEmptyLevelProgressData(view.getLevelId()))})
    }

    /**
     * Only a level with fewer than 3 bulbs is topped up and saved; a level that already has 3 just
     * gets the dialog.
     */
    private fun updateLevelForAccelerometer(data: LevelProgressData) {
        try {
            if (data.lightBulbs < 3) {
                // For example, 1 saved bulb gives gainedLightBulbs = 2, and the level is then
                // stored with 3.
                gainedLightBulbs = 3 - data.lightBulbs
                data.lightBulbs = 3
                // The stored best time is 1000 less than the level's medium duration.
                data.bestTime = (Levels.getMediumDurationForLevel(view.getLevelId()) - 1000).toLong()
                // The topped-up result is published before it is saved locally.
                publishToLeaderboard(data)

                // After the save succeeds, the next level is loaded, again falling back to empty
                // progress when there is no value; if the save fails, the error is reported and
                // the dialog is still shown.
                this.levelsUsecaseFactory.provideAddLevelProgressDataUsecase(data).execute().subscribe({
                    this.levelsUsecaseFactory.provideGetLevelUsecase(Levels.getNextLevel(4, view.getLevelId())).execute()
                            .subscribe({ data ->
                                unlockLevelAndShowNoAccelerometer(data ?: Levels.provideEmptyLevelProgressData(Levels.getNextLevel(4, view.getLevelId())))
                            }, {throwable -> view.handleError(throwable)},
                                {unlockLevelAndShowNoAccelerometer(Levels.provideEmptyLevelProgressData(Levels.getNextLevel(4, view.getLevelId()))) }) },
                        {throwable -> view.handleError(throwable)
                            view.showNoAccelerometerDialog() })
            }else {
                view.showNoAccelerometerDialog()
            }
        } catch (e: Throwable) {}
    }

    /**
     * Marks the next level unlocked and due for upload, saves it, and then adds gainedLightBulbs
     * to the local profile. The dialog is shown whether each step succeeds or fails.
     */
    private fun unlockLevelAndShowNoAccelerometer(data: LevelProgressData) {
        data.shouldUpload =  true
        data.unlocked = true
        this.levelsUsecaseFactory.provideAddLevelProgressDataUsecase(data).execute().subscribe({
            // Adds the bulbs the level above gained to the profile.
            this.localUserProfileFactory.provideAddLightBulbsUsecase(gainedLightBulbs)
                    .execute().subscribe({
                        view.showNoAccelerometerDialog()
                        // The leaderboard is updated only when both the save and the bulb addition
                        // succeed.
                        publishToLeaderboard(data)
                    },{
                        view.showNoAccelerometerDialog()
                        view.handleError(it)
                    })}, {throwable ->
                        view.handleError(throwable)
                        view.showNoAccelerometerDialog()
                    })
    }

    /**
     * Rounds 1 and 2 have their own layouts; every other round value, 3 included, uses the round-3
     * layout.
     */
    override fun generateGame() {
        when {
            round == 1 -> view.setRound1Bulbs()
            round == 2 -> view.setRound2Bulbs()
            else -> view.setRound3Bulbs()
        }
    }

    /**
     * Starts a new round with the ball movable again after a previous round cleared the flag.
     */
    override fun updateViewGeneratedGame() {
        canUpdateBall = true
        view.setIsPlaying(true)
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The base handling runs first, then the hint lights one bulb.
        view.turnOnOneLightBulb()
    }

    /**
     * With 3 per round over 3 rounds, a full run could ask for 9 of the 10 allowed.
     */
    override fun getMaxHintsPerLevel() = 10

    override fun getMaxHintsPerRound() = 3

    override fun onNextLevelClicked() {
        // The click is dropped whenever RClickUtils.allowClick(150) refuses it.
        if (!RClickUtils.allowClick(150)) return // Prevent double clicking
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // The target is the same Levels.getNextLevel(4, ...) level that the accelerometer path
        // unlocks.
        navigator.toSingleplayerActivity(null, Levels.getNextLevel(4, view.getLevelId()), true, true)
    }

    override fun getTotalRounds() = 3
}

package app.game.level

import app.dexterity.Level12Task
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.Levels
import net.selvovex.presenters.navigator.Navigator
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel12Fragment_6

/**
 * Level 312 (net DexterityLevel6PresenterImpl on the app base): tilting the device rolls the ball over the
 * bulbs, and a round is won once all are lit (DexterityLevel12Fragment_6 reads the sensor). Without a working
 * accelerometer the level is granted with 3 bulbs, the next level is unlocked, and the result dialog is shown.
 */
class DexterityLevel12Presenter(
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    /** Opens the next level (net navigator); the fragment hands it in. */
    var activityHelper: Navigator? = null

    /** Sensor readings move the ball only while this is set (net canUpdateBall). */
    var isListening = false

    override fun roundsCount(): Int = 3

    override fun onLevelShown() {
        super.onLevelShown()
        isListening = true
        (requireView() as DexterityLevel12Fragment_6).dexterityLevel6View.setIsPlaying(true)
    }

    override fun resetState() {
        super.resetState()
        (requireView() as DexterityLevel12Fragment_6).dexterityLevel6View.setIsPlaying(false)
    }

    /** A hint lights one more bulb (net turnOnOneLightBulb). */
    override fun useHint() {
        super.useHint()
        val fragment = requireView() as DexterityLevel12Fragment_6
        fragment.dexterityLevel6View.post(Level12Task(fragment, 1))
    }

    /** The accelerometer is missing or unreliable (net onAccelerometerUnreliable). */
    fun onSensorFailed() {
        val levelId = getCurrentLevelId()
        levelsUsecaseFactory.provideGetLevelUsecase(levelId).execute()
            .subscribe({ grantLevel(it) }, { it.printStackTrace() },
                { grantLevel(Levels.provideEmptyLevelProgressData(levelId)) })
    }

    /** Passes this level with 3 bulbs once, then unlocks the next one; afterwards only the dialog shows. */
    private fun grantLevel(data: LevelProgressData) {
        val fragment = requireView() as DexterityLevel12Fragment_6
        if (data.lightBulbs >= 3) {
            fragment.runOnMainThread()
            return
        }
        data.lightBulbs = 3
        data.bestTime = (Levels.getMediumDurationForLevel(data.levelId) - 1000).toLong()
        val nextLevelId = Levels.getNextLevel(4, data.levelId)
        levelsUsecaseFactory.provideAddLevelProgressDataUsecase(data).execute().subscribe({
            levelsUsecaseFactory.provideGetLevelUsecase(nextLevelId).execute()
                .subscribe({ unlockLevel(it, fragment) }, { it.printStackTrace() },
                    { unlockLevel(Levels.provideEmptyLevelProgressData(nextLevelId), fragment) })
        }, { it.printStackTrace() })
    }

    private fun unlockLevel(data: LevelProgressData, fragment: DexterityLevel12Fragment_6) {
        data.shouldUpload = true
        data.unlocked = true
        levelsUsecaseFactory.provideAddLevelProgressDataUsecase(data).execute().subscribe({
            localUserProfileFactory.provideAddLightBulbsUsecase(3).execute()
                .subscribe({ fragment.runOnMainThread() }, { fragment.runOnMainThread() })
        }, { fragment.runOnMainThread() })
    }
}

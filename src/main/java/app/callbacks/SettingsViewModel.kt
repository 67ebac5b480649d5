/*
 * Holds the settings screen's current flags and starts the reads that fill them. observeSettings
 * zips five background reads into one result and lets SettingsStateObserver copy them into the
 * fields and refresh the switches. It then calls loadUserProfile, which reads the notification
 * setting again and passes it to SettingsActions id 7 for the permission check. Each subscription
 * is added to compositeDisposable.
 */
package app.callbacks

import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.presenter.BasePresenter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * ViewModel for SettingsFragment.
 * View accessed via requireView().
 */
internal class SettingsViewModel(
    mediaRepository: MediaRepository,
    localUserProfileFactory: LocalUserProfileFactory,
    val themeRepository: ActivityHelper,
    val googlePlayGamesRepository: GoogleAuthController,
    val googleMobileAdsConsentRepository: AdPolicy
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    fun observeSettings() {
        val leaderboardRepo = (localUserProfileRepository as LocalUserProfileFactoryImpl).createLeaderboardUseCase().buildUseCaseSingle()
        val mediaRepo = (localUserProfileRepository as LocalUserProfileFactoryImpl).createMediaUseCase().buildUseCaseSingle()
        val cloudRepo = (localUserProfileRepository as LocalUserProfileFactoryImpl).createSyncUseCase().buildUseCaseSingle()
        val cloudAuthRepo = (localUserProfileRepository as LocalUserProfileFactoryImpl).createAuthUseCase().buildUseCaseSingle()
        val profileRepository = (localUserProfileRepository as LocalUserProfileFactoryImpl).localUserProfileRepository
        // The read runs on the execution scheduler, and its result arrives on the post-execution
        // scheduler, where the view is updated.
        val notificationSettingsUseCase = Single.fromCallable { profileRepository.isShowNotifications() }
            .subscribeOn((localUserProfileRepository as LocalUserProfileFactoryImpl).executionContext.executionScheduler)
            .observeOn((localUserProfileRepository as LocalUserProfileFactoryImpl).executionContext.postExecutionScheduler)
        val settingsZipper = SettingsStateObserver(this)
        // accept receives the results by position, so the first four singles become music, sound,
        // vibration and color blind in that order, and reordering them would swap flags. If any
        // single fails, the whole zip fails, the error is only printed and the fields stay
        // unchanged.
        val disposable = Single.zip(leaderboardRepo, mediaRepo, cloudRepo, cloudAuthRepo, notificationSettingsUseCase) { isMusic, isSound, isVibration, isColorBlind, isShowNotifications ->
            settingsZipper.accept(isMusic, isSound, isVibration, isColorBlind, isShowNotifications)
            true
        }.subscribe(SettingsStateObserver(this), { error -> error.printStackTrace() })
        compositeDisposable.add(disposable)
        loadUserProfile()
    }

    fun loadUserProfile() {
        val profileRepository = (localUserProfileRepository as LocalUserProfileFactoryImpl).localUserProfileRepository
        val notificationSettingsUseCase = Single.fromCallable { profileRepository.isShowNotifications() }
            .subscribeOn((localUserProfileRepository as LocalUserProfileFactoryImpl).executionContext.executionScheduler)
            .observeOn((localUserProfileRepository as LocalUserProfileFactoryImpl).executionContext.postExecutionScheduler)
        // Action id 7 combines the stored value with the notification permission before it sets
        // notificationsEnabled and the switch.
        val onNotificationsLoaded = SettingsActions(this, 7)
        val disposable = notificationSettingsUseCase.subscribe(
            { onNotificationsLoaded(it) },
            { error -> error.printStackTrace() }
        )
        compositeDisposable.add(disposable)
    }

    var pendingRequest: Disposable? = null

    /**
     * Becomes true once onResult has applied the loaded settings to the switches.
     */
    var initialized = false

    /**
     * These flags hold the last loaded or toggled values. SettingsStateObserver and
     * SettingsToggleTask write them, and onResult copies them to the switches.
     */
    var musicEnabled = false

    var soundEnabled = false

    var vibrationEnabled = false

    var colorBlindEnabled = false

    var notificationsEnabled = false
}

/*
 * Backs the settings screen: it loads stored profile preferences into the view's switches,
 * persists each switch change and keeps cached copies of the flags in sync. onInit runs a load of
 * all toggles, the ad banner state, the sign-out button and a theme-change listener; later reads
 * happen through readAllValues and refreshNotifications. Every toggle handler writes through a
 * profile use case and updates the view only after the write succeeds. On failure it reloads
 * everything so the switches match storage again. Taps also give click sound and vibration through
 * the base presenter, and the sign-out, skin and privacy actions go through the auth, navigator
 * and consent repositories.
 */
package net.selvovex.presenters.settings

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function5
import net.selvovex.business.application.repository.ads.GoogleMobileAdsConsentRepository
import net.selvovex.business.application.repository.ads.OnConsentGatheringCallback
import net.selvovex.business.application.repository.auth.AuthLoginRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.rxbus.RxBus
import net.selvovex.business.application.rxbus.SkinChangedBus
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.navigator.Navigator

class SettingsPresenterImpl(mediaRepository: MediaRepository, localUserProfileFactory: LocalUserProfileFactory
        , private val navigator: Navigator, private val authLoginRepository: AuthLoginRepository, private val googleMobileAdsConsentRepository: GoogleMobileAdsConsentRepository)
    : AbstractPresenter<SettingsView>(mediaRepository, localUserProfileFactory), SettingsPresenter {

    /**
     * Set only after readAllValues succeeds, so onInit reloads on every call until a first full
     * read has completed.
     */
    private var isInited = false

    private var isMusicEnabled = false
    private var isSoundEnabled = false
    private var isVibrationEnabled = false
    private var isColorBlindEnabled = false
    private var isShowNotificationsEnabled = false
    private var isDarkTheme = false

    /**
     * Kept outside disposables and disposed separately in onDestroyedActivity or when replaced.
     */
    private var themeDisposable: Disposable? = null

    override fun onInit() {
        if (isInited) {
            return
        }
        readAllValues()
        refreshBanner()
        refreshSignOut()
        initThemeDisposable()
    }

    private fun initThemeDisposable() {
        // Disposing the previous subscription first keeps at most one theme listener active if
        // this runs again.
        themeDisposable?.dispose()
        themeDisposable = RxBus.listen(SkinChangedBus::class.java).subscribe { it: SkinChangedBus ->
            println("Android: theme changed")
            view.refreshTheme()
        }
    }

    private fun refreshSignOut() {
        // The log-out option is shown only for a logged-in user; otherwise the view is left as it
        // is.
        authLoginRepository.isLoggedIn().subscribe({
            if (it) {
                view.showLogOutView()
            }
        }, {
            view.handleError(it)
        })
    }

    private fun refreshBanner() {
        // A stored remove-ads flag of true hides the banner; false shows it.
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute().subscribe({
            if (it) {
                view.hideBanner()
            } else {
                view.showBanner()
            }
        }, {
            view.handleError(it)
        })
    }

    fun readAllValues() {
        // zip emits only when all five reads succeed; if any one fails, the error handler runs and
        // no switch is set.
        disposables.add(Single.zip(localUserProfileFactory.provideGetIsMusicEnabledUsecase().execute(),
                localUserProfileFactory.provideGetIsSoundEnabledUsecase().execute(),
                localUserProfileFactory.provideGetIsVibrationEnabledUsecase().execute(),
                localUserProfileFactory.provideGetIsColorBlindUsecase().execute(),
                localUserProfileFactory.provideGetIsShowNotificationsUsecase().execute(),
                Function5 { isMusic: Boolean,
                            isSound: Boolean,
                            isVibration: Boolean,
                            isColorBlind: Boolean,
                            isShowNotifications: Boolean ->
                    this.isMusicEnabled = isMusic
                    this.isSoundEnabled = isSound
                    this.isVibrationEnabled = isVibration
                    this.isColorBlindEnabled = isColorBlind
                    // The theme flag comes from the view, not from storage, and is captured during
                    // the same pass.
                    this.isDarkTheme = view.isDarkTheme()
                    // The combined value is a placeholder; the subscriber reads the cached fields
                    // instead.
                    true
                }).subscribe({
            isInited = true
            view.setMusicChecked(isMusicEnabled)
            view.setSoundChecked(isSoundEnabled)
            view.setVibrationChecked(isVibrationEnabled)
            view.setColorBlindChecked(isColorBlindEnabled)
            view.setIsShowNotificationsChecked(isShowNotificationsEnabled)
        }, {
            view.handleError(it)
        }))
        // Started right after the zip is subscribed, not after it finishes, so the notification
        // switch is set by its own independent read.
        refreshNotifications()
    }

    override fun onDestroyedActivity() {
        themeDisposable?.dispose()
    }

    override fun onMusicSwitched(enabled: Boolean) {
        // Click feedback happens before the write, so it plays even if persisting fails.
        playClickIfNeeded()
        vibrateClickIfNeeded()
        this.disposables.add(localUserProfileFactory.provideUpdateIsMusicEnabledUsecase(enabled).execute().subscribe({
            this.isMusicEnabled = enabled
            view.setMusicChecked(enabled)
            if (enabled) {
                // Music playback follows the new setting immediately, but only once it has been
                // saved.
                mediaRepository.startBackgroundMusic()
            } else {
                mediaRepository.stopBackgroundMusic()
            }
        }, {
            // Reloading from storage puts the switch back to the last persisted value after a
            // failed write.
            view.handleError(it)
            readAllValues()
        }))
    }

    override fun onSoundSwitched(enabled: Boolean) {
        playClickIfNeeded()
        vibrateClickIfNeeded()
        this.disposables.add(localUserProfileFactory.provideUpdateIsSoundEnabledUsecase(enabled).execute().subscribe({
            this.isSoundEnabled = enabled
            view.setSoundChecked(enabled)
        }, {
            view.handleError(it)
            readAllValues()
        }))
    }

    override fun onVibrationSwitched(enabled: Boolean) {
        playClickIfNeeded()
        vibrateClickIfNeeded()
        this.disposables.add(localUserProfileFactory.provideUpdateIsVibrationEnabledUsecase(enabled).execute().subscribe({
            this.isVibrationEnabled = enabled
            view.setVibrationChecked(enabled)
        }, {
            view.handleError(it)
            readAllValues()
        }))
    }

    override fun onColorBlindSwitched(enabled: Boolean) {
        playClickIfNeeded()
        vibrateClickIfNeeded()
        this.disposables.add(localUserProfileFactory.provideUpdateColorBlindUsecase(enabled).execute().subscribe({
            this.isColorBlindEnabled = enabled
            view.setColorBlindChecked(enabled)
        }, {
            view.handleError(it)
            readAllValues()
        }))
    }

    override fun onNotificationsSwitched(enabled: Boolean) {
        playClickIfNeeded()
        vibrateClickIfNeeded()
        this.disposables.add(localUserProfileFactory.provideUpdateShowNotificationsUsecase(enabled).execute().subscribe({
            this.isShowNotificationsEnabled = enabled
            view.setIsShowNotificationsChecked(this.isShowNotificationsEnabled)
            if (this.isShowNotificationsEnabled) {
                // Turning the setting on reposts every notification through the view; turning it
                // off removes them all.
                view.postAllNotifications()
            } else {
                view.removeAllNotifications()
            }
        }, {
            view.handleError(it)
            readAllValues()
        }))
    }

    override fun onSkinClicked() {
        // Repeated taps rejected by RClickUtils.allowClick(500) return before any sound,
        // navigation or close.
        if (!RClickUtils.allowClick(500)) {
            return
        }
        playClickIfNeeded()
        vibrateClickIfNeeded()
        navigator.toSkinActivity(true);
        view.closeWithoutAnimation()
    }

    override fun onPrivacySettingsClicked() {
        if (!RClickUtils.allowClick(500)) {
            return
        }
        playClickIfNeeded()
        vibrateClickIfNeeded()
        // The consent form is shown on the view's activity; its completion callback takes no
        // action.
        googleMobileAdsConsentRepository.showPrivacyOptionsForm(view.getActivityView(), object: OnConsentGatheringCallback{
            override fun consentGatheringComplete(error: Any?) {

            }
        })
    }

    override fun onBackPressed(): Boolean {
        // Back is always reported as handled, even when RClickUtils.allowBack refuses and the
        // screen stays open.
        if(RClickUtils.allowBack()) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            view.close()
        }
        return true
    }

    override fun onSignOutClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.showAskLogout()
    }

    override fun onDialogLogoutClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // The screen closes only after log-out succeeds; a failure leaves it open and reports the
        // error.
        authLoginRepository.startLogOut().subscribe({
            view.showSuccessfullyLoggedOut()
            view.close()
        }, {
            view.handleError(it)
        })
    }

    override fun refreshNotifications() {
        this.disposables.add(localUserProfileFactory.provideGetIsShowNotificationsUsecase().execute().subscribe({
            // The switch is on only when the view reports notification permission as allowed and
            // the stored flag is true; a stored true with permission denied gives false.
            isShowNotificationsEnabled = view.isNotificationPermissionAllowed() && it
            view.setIsShowNotificationsChecked(isShowNotificationsEnabled)
        }, {
            // errors are ignored
        }))
    }

    /**
     * Dismissing the dialog only gives click feedback; nothing is changed.
     */
    override fun onDialogCloseClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    override fun onCloseClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.close()
    }

    override fun isPrivacyOptionsRequired(): Boolean {
        // The answer comes straight from the consent repository with no caching.
        return this.googleMobileAdsConsentRepository.isPrivacyOptionsRequired()
    }

}

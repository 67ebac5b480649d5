/*
 * Base class for screen presenters. It holds the bound view, a shared CompositeDisposable and a
 * paused flag. It also gates sound and vibration feedback on the user's profile settings. attach
 * forwards to bind, which stores the view as the presenter's view type. onPause sets the flag and
 * clears the disposables, while onResume only resets the flag. Each feedback helper runs the
 * matching profile usecase and calls the media repository only when the emitted value is true.
 */
package net.selvovex.presenters

import app.presenter.ScreenView
import io.reactivex.disposables.CompositeDisposable
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory

abstract class AbstractPresenter<T : View> constructor(
    val mediaRepository: MediaRepository,
    val localUserProfileFactory: LocalUserProfileFactory
) : Presenter {

    /**
     * lateinit, so bind or attach must run before any subclass reads view; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var view: T
    /**
     * On pause it is cleared rather than disposed, so subclasses can keep adding subscriptions to
     * it after resume.
     */
    protected val disposables = CompositeDisposable()
    var paused: Boolean = false

    override fun bind(boundView: View) {
        this.view = boundView as T
    }

    override fun attach(screenView: ScreenView) {
        bind(screenView as View)
    }

    override fun onPause() {
        this.paused = true
        this.disposables.clear()
    }

    override fun onResume() {
        paused = false
    }

    fun playClickIfNeeded() {
        // The setting is read again on every call, and the sound plays inside the subscription
        // callback when the usecase emits; false does nothing.
        localUserProfileFactory.provideGetIsSoundEnabledUsecase().execute().subscribe { isEnabled ->
            if (isEnabled) {
                mediaRepository.playClickMusic()
            }
        }
    }

    fun playSuccessIfNeeded() {
        localUserProfileFactory.provideGetIsSoundEnabledUsecase().execute().subscribe { isEnabled ->
            if (isEnabled) {
                mediaRepository.playSuccessMusic()
            }
        }
    }

    fun playWrongIfNeeded() {
        localUserProfileFactory.provideGetIsSoundEnabledUsecase().execute().subscribe { isEnabled ->
            if (isEnabled) {
                mediaRepository.playWrongMusic()
            }
        }
    }

    fun vibrateClickIfNeeded() {
        // Vibration helpers read a separate setting from the sound helpers, so either kind of
        // feedback can be on without the other.
        localUserProfileFactory.provideGetIsVibrationEnabledUsecase().execute().subscribe { isEnabled ->
            if (isEnabled) {
                mediaRepository.vibrateClick()
            }
        }
    }

    fun vibrateFailedIfNeeded() {
        localUserProfileFactory.provideGetIsVibrationEnabledUsecase().execute().subscribe { isEnabled ->
            if (isEnabled) {
                mediaRepository.vibrateFailed()
            }
        }
    }

    fun vibrateSuccessIfNeeded() {
        localUserProfileFactory.provideGetIsVibrationEnabledUsecase().execute().subscribe { isEnabled ->
            if (isEnabled) {
                mediaRepository.vibrateSuccess()
            }
        }
    }

    fun vibrateShortClickIfNeeded() {
        localUserProfileFactory.provideGetIsVibrationEnabledUsecase().execute().subscribe { isEnabled ->
            if (isEnabled) {
                mediaRepository.vibrateShort()
            }
        }
    }

    fun println(text: String) {
        // Writes to standard output with an "Android: " prefix.
        System.out.println("Android: $text")
    }

}

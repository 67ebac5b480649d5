package app.multiplayer.finalscreen

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.auth.AuthFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import app.presenter.BasePresenter
import app.game.ui.ViewRunnable
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.multiplayer.finalscreen.MultiplayerFinalScreenFragment
import java.util.concurrent.TimeUnit

class CountdownPresenter(
    val activityHelper: NavigatorImpl,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    authFactory: AuthFactory,
    val interstitialAdRepository: InterstitialAdRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    val dataStore: MultiplayerGameLogicApiRepository = multiplayerGameLogicApiRepository

    /**
     * Countdown length in seconds. startCountdown resets secondsLeft to this value on every call.
     */
    private val initialSeconds = 15
    private var secondsLeft = initialSeconds

    var countdownDisposable: Disposable? = null

    /**
     * Set once the player asked for a rematch on this screen.
     */
    var rematchRequested = false

    fun startCountdown() {
        secondsLeft = initialSeconds
        // Any handle kept from an earlier start is disposed before a new chain is built.
        countdownDisposable?.dispose()

        // Each tick counts down and shows the seconds left on the rematch button; the same
        // initialSeconds value is the number of ticks, so changing it affects both.
        countdownDisposable = Completable.fromCallable {
            secondsLeft--
            (view as MultiplayerFinalScreenFragment).inflatedView?.post(ViewRunnable(view, secondsLeft, 21))
        }
            .delay(1L, TimeUnit.SECONDS)
            .repeat(initialSeconds.toLong())
            // When the window runs out without a rematch, the rematch request is withdrawn.
            .subscribe({ dataStore.requestCancelRematch() }, { e -> e.printStackTrace() })
    }

    fun markRematchRequested() {
        rematchRequested = true
    }

    /**
     * Stops what this screen observes: its countdown. The room's events keep reaching the host
     * activity (a rematch arrives there as onGameStarted); the activity detaches when it ends.
     */
    fun stopObservingGame() {
        countdownDisposable?.dispose()
    }

    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * The removed-ads flag for the banner: true hides it, false shows it and loads an ad.
     */
    fun onCoinsLoaded(isRemoveAds: Boolean) {
        MultiplayerFinalScreenCallback(this, 0).invoke(isRemoveAds)
    }

    fun onCoinsLoadFailed(throwable: Throwable) {
        MultiplayerFinalScreenCallback(this, 1).invoke(throwable)
    }

    /**
     * The removed-ads flag for the interstitial: only without removed ads may one be shown.
     */
    fun onProfileLoaded(isRemoveAds: Boolean) {
        MultiplayerFinalScreenCallback(this, 2).invoke(isRemoveAds)
    }

    fun onProfileLoadFailed(throwable: Throwable) {
        MultiplayerFinalScreenCallback(this, 1).invoke(throwable)
    }
}

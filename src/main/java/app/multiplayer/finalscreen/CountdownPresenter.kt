package app.multiplayer.finalscreen

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import app.categories.LeaderboardCallback
import app.core.CallbackAdapter
import app.factory.ResultsRepository
import app.game.base2.SuccessForwarder
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.multiplayer.repository.AdManager
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.navigation.ActivityHelper
import app.presenter.BasePresenter
import app.tasks.MultiTaskCallable
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import java.util.concurrent.TimeUnit

class CountdownPresenter(
    private val router: ActivityHelper,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    authFactory: ResultsRepository,
    val interstitialAdRepository: InterstitialAdRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    private val multiplayerGameRepository: AdManager = multiplayerGameLogicApiRepository

    /**
     * Countdown length in seconds. startCountdown resets secondsLeft to this value on every call.
     */
    private val initialSeconds = 15
    private var secondsLeft = initialSeconds

    private var countdownDisposable: P6.d_2? = null

    fun startCountdown() {
        secondsLeft = initialSeconds
        // Any handle kept from an earlier start is passed to M6.b_2.a before a new chain is built.
        countdownDisposable?.let { M6.b_2.a(it) }

        val tick = MultiTaskCallable(this, 14)
        val bufferSize = N6.p_2.a
        val delayed: Q6.e_2 = Q6.c_2(tick, 2).d(1L, TimeUnit.SECONDS)
        val delayedAny: Any = delayed
        // The same initialSeconds value is passed to f, so changing it affects this step as well
        // as secondsLeft.
        val repeated = (if (delayedAny is O6.b_2) delayedAny.a() else Q6.p_2(delayed, 0)).f(initialSeconds)
        N6.p_2.a(repeated, "publisher is null")
        val source: G6.a_2 = Q6.c_2(repeated, 3)

        // The handle is stored so that the next startCountdown call can pass it to M6.b_2.a.
        countdownDisposable = source.i(
            CallbackAdapter(this, 14),
            SuccessForwarder(18, LeaderboardCallback(25))
        )
    }
}

package app.startup

import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.business.application.repository.media.MediaRepository
import app.presenter.BasePresenter
import app.preferences.UserProfile
import net.selvovex.business.application.repository.ads.AdsInitializerRepository
import net.selvovex.business.application.rxbus.RxBus
import net.selvovex.business.application.rxbus.StartSkinChangeBus
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import net.selvovex.presenters.navigator.Navigator
import java.util.concurrent.TimeUnit
import net.selvovex.smarter.presentation.startup.StartupActivity

class StartupPresenter(
    activityHelper: Navigator,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    adsInitializerRepository: AdsInitializerRepository
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    @JvmField
    val navigator: Navigator = activityHelper

    /**
     * true fetches the start category before moving on; false posts StartSkinChangeBus and opens the
     * next screen at once.
     */
    fun handleNeeded(isNeeded: Boolean) {
        println("Android: isNeeded: $isNeeded")
        if (isNeeded) {
            val factory = localUserProfileFactory as LocalUserProfileFactoryImpl
            val executionContext = factory.executionContext
            val repository = factory.localUserProfileRepository as UserProfile
            // The start category and default skin come from the remote config fetch.
            val source = repository.fetchRemoteConfig()
                .subscribeOn(executionContext.getExecutionScheduler())
                .observeOn(executionContext.getPostExecutionScheduler())
            val unit = TimeUnit.MILLISECONDS
            val scheduler = Schedulers.computation()
            // The fetch gets 4 seconds; a later answer counts as a failure.
            val delayed: Completable = source.timeout(4_000, unit, scheduler)
            val dB_ = StartupResultHandler(this, 2)
            // Failures go to StartupResultHandler kind 2, which still posts StartSkinChangeBus
            // and opens the next screen, so startup never stalls on an error.
            delayed.subscribe({
                println("Android: onSuccessFetchRemote")
                navigator.toCategoriesActivity(-1, true, (view as StartupActivity).intent)
            }, { dB_.invoke(it) })
        } else {
            // The event is posted before navigation, in the same order as the failure path.
            RxBus.publish(StartSkinChangeBus(0))
            navigator.toCategoriesActivity(-1, true, (view as StartupActivity).intent)
        }
    }

    /**
     * The stored version from before this start (0 on the first run) continues in
     * StartupResultHandler kind 0.
     */
    fun onUserProfileLoaded(version: Int?) {
        StartupResultHandler(this, 0).invoke(version)
    }

    fun onUserProfileError(throwable: Throwable) {
        StartupResultHandler(this, 1).invoke(throwable)
    }
}

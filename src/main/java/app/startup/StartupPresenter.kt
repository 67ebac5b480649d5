package app.startup

import app.callbacks.EmptyAction
import app.categories.ConsumerListener
import app.categories.StartupCompletedEvent
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.business.application.repository.media.MediaRepository
import app.presenter.BasePresenter
import app.profile.LocalUserProfileRepositoryImpl
import app.profile.ProfileRepositoryTask
import app.rx.functions.DispatchListener
import app.ui.ActivityHelper
import net.selvovex.presenters.navigator.Navigator
import java.util.concurrent.TimeUnit
import net.selvovex.smarter.presentation.startup.StartupActivity

class StartupPresenter(
    activityHelper: ActivityHelper,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    adsInitializerRepository: Ads
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    @JvmField
    val navigator: Navigator = activityHelper

    /**
     * true reloads the profile before moving on; false posts StartupCompletedEvent and opens the
     * next screen at once.
     */
    fun handleNeeded(isNeeded: Boolean) {
        println("Android: isNeeded: $isNeeded")
        if (isNeeded) {
            val factory = localUserProfileFactory as LocalUserProfileFactoryImpl
            val executionContext = factory.executionContext
            val repository = factory.localUserProfileRepository as LocalUserProfileRepositoryImpl
            val source = Q6.c_2(ProfileRepositoryTask(repository, 2), 0)
                .l(executionContext.getExecutionScheduler())
                .g(executionContext.getPostExecutionScheduler())
            val unit = TimeUnit.MILLISECONDS
            val scheduler = d7.i_2.a
            // Checks unit and scheduler with these messages before they reach Q6.m_2.
            N6.p_2.a(unit, "unit is null")
            N6.p_2.a(scheduler, "scheduler is null")
            val delayed: G6.a_2 = Q6.m_2(source, unit, scheduler)
            val dA_ = EmptyAction(this, 21)
            val dB_ = StartupResultHandler(this, 2)
            // Failures go to StartupResultHandler kind 2, which still posts StartupCompletedEvent
            // and opens the next screen, so startup never stalls on an error.
            delayed.i(dA_, DispatchListener(4, dB_))
        } else {
            // The event is posted before navigation, in the same order as the failure path.
            ConsumerListener.bus.d(StartupCompletedEvent())
            (navigator as ActivityHelper).openNextScreen((view() as StartupActivity).intent)
        }
    }
}

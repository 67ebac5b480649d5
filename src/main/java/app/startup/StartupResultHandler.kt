package app.startup

import app.categories.ConsumerListener
import app.categories.StartupCompletedEvent
import app.game.log.LocalUserProfileFactoryImpl
import app.profile.LocalUserProfileRepositoryImpl
import app.profile.ProfileRepositoryCall
import app.rx.functions.DispatchListener
import app.rx.functions.Zipper
import app.ui.ActivityHelper
import net.selvovex.smarter.presentation.startup.StartupActivity

/**
 * kind picks the branch: 0 takes a version value, while 1 and every other value take a Throwable.
 */
class StartupResultHandler(
    @JvmField val presenter: StartupPresenter,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // version may be null and is passed unchanged to both StartupLambda callbacks.
                val version = o as Int?
                val factory = presenter.localUserProfileFactory as LocalUserProfileFactoryImpl
                val executionContext = factory.executionContext
                val repository = factory.localUserProfileRepository as LocalUserProfileRepositoryImpl
                // The local profile load gets the execution scheduler and then the post-execution
                // scheduler; it is combined with the remote fetch through Zipper(6).
                G6.r_2.k(
                    V6.e_2(ProfileRepositoryCall(repository, 24), 1)
                        .h(executionContext.getExecutionScheduler())
                        .c(executionContext.getPostExecutionScheduler()),
                    (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl).remoteProfileRepository().fetch(),
                    Zipper(6)
                ).e(
                    DispatchListener(5, StartupLambda(presenter, version, 0)),
                    DispatchListener(6, StartupLambda(presenter, version, 1))
                )
                Unit
            }
            1 -> {
                val e = o as Throwable
                // This error counts as not needed, so handleNeeded posts StartupCompletedEvent and
                // opens the next screen.
                presenter.handleNeeded(false)
                Unit
            }
            else -> {
                val e = o as Throwable
                System.out.println("Android: onFailedFetchRemote:${e.message}")
                // A failed remote fetch still completes startup; the event is posted before the
                // next screen opens.
                ConsumerListener.bus.d(StartupCompletedEvent())
                (presenter.navigator as ActivityHelper).openNextScreen((presenter.view() as StartupActivity).intent)
                Unit
            }
        }
    }
}

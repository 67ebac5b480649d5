package app.startup

import app.game.log.LocalUserProfileFactoryImpl
import app.preferences.UserProfile
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import net.selvovex.business.application.rxbus.RxBus
import net.selvovex.business.application.rxbus.StartSkinChangeBus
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
                val repository = factory.localUserProfileRepository as UserProfile
                // The cached fields load on the execution scheduler, results arrive on the
                // post-execution scheduler; together with the color-blind setting they are
                // combined into one true.
                Single.zip(
                    repository.initCacheFields()
                        .subscribeOn(executionContext.getExecutionScheduler())
                        .observeOn(executionContext.getPostExecutionScheduler()),
                    (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl).provideGetIsColorBlindUsecase().execute(),
                    BiFunction<Boolean, Boolean, Boolean> { _, _ -> true }
                ).subscribe(
                    { StartupLambda(presenter, version, 0).invoke(it) },
                    { StartupLambda(presenter, version, 1).invoke(it) }
                )
                Unit
            }
            1 -> {
                val e = o as Throwable
                // This error counts as not needed, so handleNeeded posts StartSkinChangeBus and
                // opens the next screen.
                presenter.handleNeeded(false)
                Unit
            }
            else -> {
                val e = o as Throwable
                System.out.println("Android: onFailedFetchRemote:${e.message}")
                // A failed remote fetch still completes startup; StartSkinChangeBus is posted before
                // the next screen opens.
                RxBus.publish(StartSkinChangeBus(0))
                presenter.navigator.toCategoriesActivity(-1, true, (presenter.view as StartupActivity).intent)
                Unit
            }
        }
    }
}

/*
 * Splash-screen entry activity that builds a StartupPresenter from injected services and then
 * starts four background jobs on the profile factory's repository. Each job is subscribed on the
 * execution scheduler and observed on the post-execution scheduler. Three are fire-and-forget with
 * errors ignored. Only the last reports its value or error to the presenter, and its subscription
 * is disposed in onDestroy. onCreate also publishes a CloseActivityBus event and sets
 * StartupFlags.appStarted.
 */
package net.selvovex.smarter.presentation.startup

import android.os.Bundle

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import net.selvovex.business.application.rxbus.CloseActivityBus
import net.selvovex.business.application.rxbus.RxBus

import net.selvovex.smarter.presentation.navigator.NavigatorImpl

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import net.selvovex.business.application.repository.media.MediaRepository

import org.koin.android.ext.android.inject

import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl

import net.selvovex.business.application.repository.ads.AdsInitializerRepository

import app.startup.StartupPresenter
import app.startup.StartupView

import net.selvovex.smarter.presentation.base.AbstractActivityView

class StartupActivity : AbstractActivityView<StartupPresenter>(), StartupView {

    private val userSession: LocalUserProfileFactory by inject()
    private val analytics: MediaRepository by inject()
    private val settingsProvider: AdsInitializerRepository by inject()
    private var profileLoadDisposable: Disposable? = null

    override fun getLayoutResId() = 0

    override fun getActivityView(): Any = this

    override fun injectDependencies() {
        // The presenter gets the same injected profile factory that onCreate later casts to reach
        // its repository.
        presenter = StartupPresenter(NavigatorImpl(this),
                userSession,
                analytics,
                settingsProvider)
    }

    override fun handleError(throwable: Throwable) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Falls back to the plain theme when the splash screen cannot be installed.
        try {
            val splashScreen = installSplashScreen()
            closeActivityOnBus = false
            useThemeStyle = false
            setTheme(2131886095)
            super.onCreate(savedInstanceState)
            // The condition never turns false, so the splash stays up for as long as this activity
            // shows its window.
            splashScreen.setKeepOnScreenCondition { true }
        } catch (e: Throwable) {
            setTheme(2131886094)
            super.onCreate(savedInstanceState)
        }
        StartupFlags.appStarted = true

        val startupPresenter = presenter
        // The cast throws ClassCastException if the injected factory is any other implementation.
        val profileFactory = startupPresenter.localUserProfileFactory as LocalUserProfileFactoryImpl
        val executionContext = profileFactory.executionContext
        val repository = profileFactory.localUserProfileRepository

        // defer builds the Completable only at subscription, so the repository call itself runs on
        // the execution scheduler; the empty error handler discards failures.
        Completable.defer { repository.fetchAllRemoteConfig() }
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({}, {})

        RxBus.publish(CloseActivityBus())

        Completable.defer { repository.increaseAppLaunchCount() }
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({}, {})

        Completable.defer { repository.overrideAnimations() }
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({}, {})

        // Only this job's result is used: the presenter receives the loaded value or the error on
        // the post-execution scheduler.
        profileLoadDisposable = Single.defer { repository.setLastVersionUsecase() }
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe({ startupPresenter.onUserProfileLoaded(it) },
                        { startupPresenter.onUserProfileError(it) })
    }

    override fun onDestroy() {
        // Disposing stops presenter callbacks after destruction; the three other jobs are not
        // tracked.
        profileLoadDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

}

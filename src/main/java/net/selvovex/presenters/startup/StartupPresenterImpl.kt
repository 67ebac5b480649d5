/*
 * Drives app launch. init starts a remote config fetch, publishes CloseActivityBus, overrides
 * animations, counts the launch and then calls setLastVersion. The first three calls ignore their
 * outcome, and only setLastVersion's chain leads to navigation. That chain stores the version,
 * waits for cache initialisation and the color-blind read, and passes fetchRemoteIfNeeded a flag.
 * Every path ends in navigator.toCategoriesActivity(-1, true, view.getIntent()).
 */
package net.selvovex.presenters.startup

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

import net.selvovex.business.application.repository.ads.AdsInitializerRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.rxbus.CloseActivityBus
import net.selvovex.business.application.rxbus.RxBus
import net.selvovex.business.application.rxbus.StartSkinChangeBus
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.navigator.Navigator

class StartupPresenterImpl(private val navigator: Navigator, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, private val adsInitializerRepository: AdsInitializerRepository) : AbstractPresenter<StartupView>(mediaRepository, localUserProfileFactory), StartupPresenter {

    override fun init() {
        localUserProfileFactory.provideFetchRemoteConfigUsecase()
                .execute()
                .subscribe {}
        RxBus.publish(CloseActivityBus())
        localUserProfileFactory.provideOverrideAnimationsUsecase()
                .execute()
                .subscribe({}, {})
        localUserProfileFactory.provideIncreaseAppLaunchCountUsecase()
                .execute()
                .subscribe({

                }, {

                })
        setLastVersion()
    }

    fun setLastVersion() {
        localUserProfileFactory.provideSetLastVersionUsecase()
                .execute()
                .subscribe({ lastVersion ->
                    Single.zip(localUserProfileFactory.provideInitCacheFieldsUsecase()
                            .execute(), localUserProfileFactory.provideGetIsColorBlindUsecase()
                            .execute(), BiFunction<Boolean, Boolean, Boolean> { t1, t2 ->
                        true

                    })
                            .subscribe({
                                // The start category config is fetched only when the stored version was 0
                                fetchRemoteIfNeeded(lastVersion != null && lastVersion == 0)

                            }, {

                                fetchRemoteIfNeeded(lastVersion != null && lastVersion == 0)

                            })

                }, {

                    // If setting the version fails, the start config fetch is skipped entirely.
                    fetchRemoteIfNeeded(false)

                })

    }

    private fun fetchRemoteIfNeeded(needed: Boolean) {
        println("Android: isNeeded: $needed")
        if (needed) {
            // For example, a lastVersion of 0 gives needed true, so the fetch gets up to 4000 ms.
            // Success navigates directly, while failure or timeout first publishes
            // StartSkinChangeBus(0).
            localUserProfileFactory.provideFetchStartCategoryRemoteConfigUsecase()
                    .execute()
                    .timeout(4_000, TimeUnit.MILLISECONDS)
                    .subscribe({
                        println("Android: onSuccessFetchRemote")
                        navigator.toCategoriesActivity(-1, true, view.getIntent())

                    }, {
                        println("Android: onFailedFetchRemote:${it.message}")
                        RxBus.publish(StartSkinChangeBus(0))
                        navigator.toCategoriesActivity(-1, true, view.getIntent())
                    })
        } else {
            // With no fetch, skin 0 is published before navigating, as on the failure path.
            RxBus.publish(StartSkinChangeBus(0))
            navigator.toCategoriesActivity(-1, true, view.getIntent())

        }

    }

    /** The start screen leaves back to the system. */
    override fun onBackPressed(): Boolean = false
}

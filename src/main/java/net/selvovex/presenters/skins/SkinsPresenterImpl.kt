/*
 * Runs the skins screen. It obtains the current skin and listens on RxBus for SkinChangedBus
 * events. It decides whether to load a native ad before revealing the layout, then saves each
 * selection and reports it to analytics. onInit has to run first, because it leads to
 * onSuccessInit, which registers the theme listener and calls view.init before any layout is
 * shown. currentSkin is shared by the init path, the bus listener and onBind.
 */
package net.selvovex.presenters.skins

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.rxbus.RxBus
import net.selvovex.business.application.rxbus.SkinChangedBus
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.AbstractPresenter

class SkinsPresenterImpl(mediaRepository: MediaRepository, localUserProfileFactory: LocalUserProfileFactory, private val analyticsRepository: AnalyticsRepository) : AbstractPresenter<SkinsView>(mediaRepository, localUserProfileFactory), SkinsPresenter {

    private var currentSkin = 0
    private var isInited = false
    private var isUnlockedAllLevels = false

    /**
     * Kept apart from disposables so that onDestroyedActivity can stop the bus listener on its
     * own.
     */
    private var themeDisposable: Disposable? = null

    override fun onInit(currentSkin: Int?, isUnlockedAllLevels: Boolean) {
        this.isUnlockedAllLevels = isUnlockedAllLevels

        if (isInited)
            return

        // A skin passed in is used at once. Otherwise the stored skin is read asynchronously, and
        // if that read fails the error is swallowed and onSuccessInit never runs.
        if (currentSkin != null) {
            this.currentSkin = currentSkin
            onSuccessInit()
        } else {
            disposables.add(localUserProfileFactory.provideGetSkinUsecase()
                    .execute()
                    .subscribe({
                        this@SkinsPresenterImpl.currentSkin = it
                        onSuccessInit()
                    }, {}))
        }

    }

    fun onSuccessInit() {

        initThemeDisposable()

        view.init()

        // Native ads are shown only when ads are not removed, the network is up and the ad is enabled
        disposables.add(Single.zip(localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase()
                .execute(), localUserProfileFactory.provideGetIsNetworkAvailableUsecase()
                .execute(), localUserProfileFactory.provideGetIsShowSkinNativeAdsUsecase()
                .execute(), Function3<Boolean, Boolean, Boolean, Boolean> { isRemoveAds, isNetworkAvailable, isShowNativeAds ->
            !isRemoveAds && isNetworkAvailable && isShowNativeAds
        })
                .subscribe({
                    // Every branch ends in showLayout, the zip error included. With the ad
                    // enabled, loadNativeAd runs first and the layout appears after 1500 ms, or at
                    // once if the timer errors.
                    if (it) {
                        view.loadNativeAd()
                        disposables.add(Completable.fromCallable { }
                                .delay(1500, TimeUnit.MILLISECONDS)
                                .subscribe({
                                    view.showLayout()
                                }, {
                                    view.showLayout()

                                }))

                    } else
                        view.showLayout()
                }, { view.showLayout() }))
        // Fires as soon as the subscriptions are set up, without waiting for the layout.
        pushSkinLaunchedAnalytics()
    }

    private fun initThemeDisposable(){
        // Disposing first means repeated calls leave one listener, not several.
        themeDisposable?.dispose()
        themeDisposable = RxBus.listen(SkinChangedBus::class.java).subscribe{
            println("Android: theme changed $currentSkin")
            currentSkin = it.skin
            view.refreshTheme()
        }
    }

    override fun onDestroyedActivity() {
        themeDisposable?.dispose()
    }

    override fun onSkinSelected(skin: Int) {
        // When allowClick(500) returns false the selection is dropped: no sound, vibration, save
        // or analytics.
        if (!RClickUtils.allowClick(500))
            return
        playClickIfNeeded()
        vibrateClickIfNeeded()

        // Saved on the io scheduler with its result and error ignored; currentSkin is changed only
        // by init or the bus listener, not here.
        disposables.add(localUserProfileFactory.provideSetSkinUsecase(skin)
                .execute()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({


                }, {

                }))
        // Sent without waiting for the save, labelled with view.getSkinText(skin).
        pushSkinSelectedAnalytics(skin)
    }

    override fun onBind(viewModel: SkinsItemViewModel, position: Int, skinObj: Any) {
        // For example, skinObj 3 with currentSkin 3 binds skin 3 as selected. A non-Int skinObj
        // binds skin 0 and is never selected, because the comparison uses skinObj itself.
        val skin = if (skinObj is Int) skinObj else 0
        viewModel.onBindSkin(skin, position, true, skinObj == currentSkin, skinObj)
    }

    private fun pushSkinLaunchedAnalytics() {
        analyticsRepository.pushSkinLaunched()
    }

    private fun pushSkinSelectedAnalytics(skin: Int) {
        analyticsRepository.pushSkinSelected(skin, view.getSkinText(skin))
    }

    override fun onBackPressed(): Boolean {
        if (RClickUtils.allowBack()) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            view.close()
        }
        // Back is always consumed; the screen closes only when allowBack permits it.
        return true
    }

    override fun onCloseClicked() {
        // Unlike back, the close button has no throttle check.
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.close()
    }

}

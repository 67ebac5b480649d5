/*
 * Drives the screen shown when the player lacks the light bulbs to unlock a level. onInit stores
 * the level id and the cost and loads the bulb balance once, so both can be shown. It also hides
 * the ad option when the cached remove-ads flag is true. The shop and ad buttons navigate away and
 * then close this screen one second later on the main thread, while close and back close it at
 * once.
 */
package net.selvovex.presenters.game.singleplayer.eldenia

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.navigator.Navigator

class NotEnoughBulbsToUnlockPresenterImpl(
        localUserProfileFactory: LocalUserProfileFactory
        , mediaRepository: MediaRepository
        , private val navigator: Navigator
) : AbstractPresenter<NotEnoughBulbsToUnlockView>(mediaRepository, localUserProfileFactory), NotEnoughBulbsToUnlockPresenter {

    private var lightBulbsAvailable: Long = 0L
    private var lightBulbsToSpend: Int = 0
    private var levelId: Int = 0

    override fun onInit(levelId: Int, lightBulbsToSpend: Int) {
        this.levelId = levelId
        this.lightBulbsToSpend = lightBulbsToSpend

        loadLightBulbs()

        // A false or null result leaves the watch-ad button visible.
        if(localUserProfileFactory.isCacheRemoveAds() == true){
            view.hideWatchAd()
        }
    }

    private fun loadLightBulbs(){
        disposables.add(
                localUserProfileFactory.provideGetLightBulbsUsecase().execute().subscribe({
                    lightBulbsAvailable = it
                    view.setSpendingLightBulb(lightBulbsToSpend)
                    view.setCurrentLightBulbs(lightBulbsAvailable)
                }, {
                    view.handleError(it)
                })
        )
    }

    override fun onShoppingClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        navigator.toShopActivity(false)
        postClose()
    }

    override fun onBackPressed(): Boolean {
        if (RClickUtils.allowBack()) {
            onCloseClicked()
        }
        // Back is always consumed; allowBack decides whether it also closes the screen.
        return true
    }

    override fun onWatchAddClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        navigator.toRewardedActivity(false)
        postClose()
    }

    private fun postClose(){
        // Close is scheduled one second after navigation was requested, on the main thread where
        // view calls run.
        Completable.timer(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe {
            view.close()
        }
    }

    override fun onCloseClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.close()
    }
}

/*
 * Runs the screen shown when the player lacks bulbs for a power-up. onInit stores the level and
 * power-up options, loads the bulb count once to show it beside the cost, and hides the ad option
 * when the cached remove-ads flag is true. Each later onResume reloads the count. If the count has
 * grown, the view is sent to the use-power-up screen with the stored options. The shop and
 * rewarded-ad buttons leave through the navigator.
 */
package net.selvovex.presenters.game.singleplayer.spendbulbs.notenough

import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.PowerUp
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.navigator.Navigator

class NotEnoughPresenterImpl(localUserProfileFactory: LocalUserProfileFactory,
                             mediaRepository: MediaRepository,
                             private val navigator: Navigator) : AbstractPresenter<NotEnoughBulbsView>(mediaRepository, localUserProfileFactory), NotEnoughPresenter {
    /**
     * These option fields are stored only to be passed back unchanged to setUsePowerUp in
     * onResume.
     */
    private var levelId: Int = 0
    private var canUseSaveMe: Boolean = false
    private var isHintEnabled: Boolean = false
    private var isStopTimerEnabled: Boolean = false
    private var isPassLevelEnabled: Boolean = false
    private var isPassRoundEnabled: Boolean = false

    /**
     * -1 means the first load has not yet delivered a count, and onResume does nothing until then.
     */
    private var lightBulbsAvailable: Long = -1
    private var powerUpType: Int = 0

    override fun onInit(levelId: Int, canUseSaveMe: Boolean, powerUpType: Int, isHintEnabled: Boolean, isStopTimerEnabled: Boolean, isPassRoundEnabled: Boolean, isPassLevelEnabled: Boolean) {
        this.levelId = levelId
        this.powerUpType = powerUpType
        this.canUseSaveMe = canUseSaveMe
        this.isHintEnabled = isHintEnabled
        this.isStopTimerEnabled = isStopTimerEnabled
        this.isPassRoundEnabled = isPassRoundEnabled
        this.isPassLevelEnabled = isPassLevelEnabled
        // The subscription is added to the base presenter's disposables. A failed load goes to
        // view.handleError and leaves lightBulbsAvailable at -1.
        disposables.add(localUserProfileFactory
                .provideGetLightBulbsUsecase()
                .execute()
                .subscribe({ lightBulbs ->
                    lightBulbsAvailable = lightBulbs
                    view.setSpendingLightBulb(PowerUp.getPowerUpSpend(powerUpType))
                    view.setCurrentLightBulbs(lightBulbsAvailable)
                }) { throwable -> view.handleError(throwable) })

        // Only an exact true hides the ad button; any other result keeps it.
        if (localUserProfileFactory.isCacheRemoveAds() == true) {
            view.hideWatchAd()
        }
    }

    override fun onResume() {
        super.onResume()
        if (lightBulbsAvailable == (-1).toLong()) return

        disposables.add(localUserProfileFactory
                .provideGetLightBulbsUsecase()
                .execute()
                .subscribe({ lightBulbs ->
                    if (lightBulbsAvailable < lightBulbs) {
                        view.setUsePowerUp(levelId, canUseSaveMe, isHintEnabled, isStopTimerEnabled, isPassRoundEnabled, isPassLevelEnabled)
                    }
                }) { throwable -> view.handleError(throwable) })
    }

    override fun onBackPressed(): Boolean {
        if (!RClickUtils.allowBack()) {
            return true
        }
        view.setLevelFragment()
        vibrateClickIfNeeded()
        playClickIfNeeded()
        return true
    }

    override fun onWatchAddClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        navigator.toRewardedActivity(true)
    }

    /**
     * The view is closed before the click feedback plays.
     */
    override fun onCloseClicked() {
        view.close()
        vibrateClickIfNeeded()
        playClickIfNeeded()
    }

    /**
     * No click gate or feedback here; the view closes after the shop is opened.
     */
    override fun onShopClicked() {
        navigator.toShopActivity(true)
        view.close()
    }
}

/*
 * Offers to spend light bulbs on one of five power-ups for a level. onInit must run before any
 * click handler: it hides the view, stores the level id and the five enabled flags in fields, and
 * loads the bulb balance. When the balance arrives, it shows each enabled power-up with its cost,
 * disables the others, and then fades the view in. Each click handler asks the take-bulbs use case
 * to deduct that power-up's cost. On success it opens the matching power-up screen; otherwise it
 * hands the stored flags to a not-enough-bulbs screen.
 */
package net.selvovex.presenters.game.singleplayer.spendbulbs.usepowerup

import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.PowerUp
import net.selvovex.presenters.AbstractPresenter

class UsePowerUpPresenterImpl(localUserProfileFactory: LocalUserProfileFactory,
                              mediaRepository: MediaRepository) : AbstractPresenter<UsePowerUpView>(mediaRepository, localUserProfileFactory), UsePowerUpPresenter {

    /**
     * These fields are written only by onInit and read later by the click handlers. This lets a
     * failed purchase pass the same configuration this screen was opened with to
     * setNotEnoughBulbsFragment.
     */
    private var isHintEnabled: Boolean = false
    private var isSaveMeEnabled: Boolean = false
    private var isStopTimerEnabled: Boolean = false
    private var isPassLevelEnabled: Boolean = false
    private var isPassRoundEnabled: Boolean = false
    private var levelId: Int = 0

    override fun onInit(levelId: Int, isSaveMeEnabled : Boolean, isHintEnabled: Boolean, isStopTimerEnabled: Boolean, isPassRoundEnabled: Boolean, isPassLevelEnabled: Boolean) {
        // The view starts hidden and is faded in only from the subscription callbacks. The user
        // therefore never sees the options before their costs and enabled states are set.
        view.setInvisible()

        this.levelId = levelId
        this.isHintEnabled = isHintEnabled
        this.isSaveMeEnabled = isSaveMeEnabled
        this.isStopTimerEnabled = isStopTimerEnabled
        this.isPassRoundEnabled = isPassRoundEnabled
        this.isPassLevelEnabled = isPassLevelEnabled

        // The loaded balance is only displayed through setCurrentLightBulbs. Each cost comes from
        // PowerUp.getPowerUpSpend, not from the balance, so a power-up is offered even when the
        // user cannot afford it.
        disposables.add(localUserProfileFactory.provideGetLightBulbsUsecase()
                .execute()
                .subscribe({ lightbulbs ->
                    view.setCurrentLightBulbs(lightbulbs)

                    // The five power-ups are decided independently: an enabled one gets its set
                    // call with its cost, and a disabled one gets its disable call. Only the hint
                    // also receives the level id.
                    if(isHintEnabled)
                        view.setUseLightBulbsForHint(levelId, PowerUp.getPowerUpSpend(PowerUp.HINT))
                    else
                        view.disableHint()

                    if(isStopTimerEnabled)
                        view.setUseLightBulbsForStopTimer(PowerUp.getPowerUpSpend(PowerUp.STOP_TIMER))
                    else
                        view.disableStopTimer()

                    if(isPassRoundEnabled)
                        view.setUseLightBulbsForPassRound(PowerUp.getPowerUpSpend(PowerUp.PASS_ROUND))
                    else
                        view.disablePassRound()

                    if(isSaveMeEnabled)
                        view.setUseSaveMe(PowerUp.getPowerUpSpend(PowerUp.SAVE_ME))
                    else
                        view.disableSaveMe()

                    if(isPassLevelEnabled)
                        view.setUseLightBulbsForPassLevel(PowerUp.getPowerUpSpend(PowerUp.PASS_LEVEL))
                    else
                        view.disablePassLevel()

                    view.animateFadeIn()
                }, { throwable ->
                    view.animateFadeIn()
                    // On failure the view is still faded in before the error is handled, because
                    // onInit left it invisible and nothing else shows it.
                    view.handleError(throwable)
                }))

        // The banner check starts right after the balance request is made, without waiting for
        // that request's result.
        refreshBanner()
    }

    /**
     * Shows the banner unless the remove-ads use case emits true. On error the banner is neither
     * shown nor hidden, and the error goes to handleError.
     */
    private fun refreshBanner() {
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase()
                .execute()
                .subscribe({isRemoveAds->

                    if(isRemoveAds){
                        view.hideBanner()
                    }else{
                        view.showBanner()
                    }
                }, {
                    view.handleError(it)
                })
    }

    /**
     * The back press is always reported as handled, even when RClickUtils.allowBack() returns
     * false and nothing else happens. Only an allowed back press gives click feedback and closes
     * the view.
     */
    override fun onBackPressed(): Boolean = true.also {
        if(RClickUtils.allowBack()) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            view.close()
        }
    }

    override fun onSaveMeClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // The SAVE_ME cost is converted to Int for the use case. A true result opens the save-me
        // screen. A false result opens the not-enough screen with the level id, all five flags and
        // SAVE_ME, which sits in the third argument, right after isSaveMeEnabled.
        disposables.add(localUserProfileFactory.provideTakeLightBulbsUsecase(PowerUp.getPowerUpSpend(PowerUp.SAVE_ME).toInt())
                .execute()
                .subscribe({ isSuccess->
                    if(isSuccess){
                        view.setSaveMeFragmentWithAnimation()
                    }else{
                        view.setNotEnoughBulbsFragment(levelId, isSaveMeEnabled,
                                PowerUp.SAVE_ME,
                                isHintEnabled,
                                isStopTimerEnabled,
                                isPassRoundEnabled,
                                isPassLevelEnabled)
                    }
                }, {
                    view.handleError(it)
                }))
    }

    override fun onHintClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // This follows the same flow as save-me, with the HINT cost and constant. The flags are
        // read from fields when the click happens, so they reflect the most recent onInit call.
        disposables.add(localUserProfileFactory.provideTakeLightBulbsUsecase(PowerUp.getPowerUpSpend(PowerUp.HINT).toInt())
                .execute()
                .subscribe({ isSuccess->
                    if(isSuccess){
                        view.setPowerUpHintFragmentWithAnimation()
                    }else{
                        view.setNotEnoughBulbsFragment(levelId, isSaveMeEnabled,
                                PowerUp.HINT,
                                isHintEnabled,
                                isStopTimerEnabled,
                                isPassRoundEnabled,
                                isPassLevelEnabled)
                    }
                }, {
                    view.handleError(it)
                }))
    }

    override fun onPassRoundClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // This follows the same flow with the PASS_ROUND cost. A false result tags the not-enough
        // screen with PASS_ROUND.
        disposables.add(localUserProfileFactory.provideTakeLightBulbsUsecase(PowerUp.getPowerUpSpend(PowerUp.PASS_ROUND).toInt())
                .execute()
                .subscribe({ isSuccess->
                    if(isSuccess){
                        view.setPowerUpPassRoundFragmentWithAnimation()
                    }else{
                        view.setNotEnoughBulbsFragment(levelId, isSaveMeEnabled,
                                PowerUp.PASS_ROUND,
                                isHintEnabled,
                                isStopTimerEnabled,
                                isPassRoundEnabled,
                                isPassLevelEnabled)
                    }
                }, {
                    view.handleError(it)
                }))
    }

    override fun onPassLevelClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // This follows the same flow with the PASS_LEVEL cost. A false result tags the not-enough
        // screen with PASS_LEVEL.
        disposables.add(localUserProfileFactory.provideTakeLightBulbsUsecase(PowerUp.getPowerUpSpend(PowerUp.PASS_LEVEL).toInt())
                .execute()
                .subscribe({ isSuccess->
                    if(isSuccess){
                        view.setPowerUpPassLevelFragmentWithAnimation()
                    }else{
                        view.setNotEnoughBulbsFragment(levelId, isSaveMeEnabled,
                                PowerUp.PASS_LEVEL,
                                isHintEnabled,
                                isStopTimerEnabled,
                                isPassRoundEnabled,
                                isPassLevelEnabled)
                    }
                }, {
                    view.handleError(it)
                }))
    }

    override fun onStopTimerClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // This follows the same flow with the STOP_TIMER cost. A false result tags the not-enough
        // screen with STOP_TIMER.
        disposables.add(localUserProfileFactory.provideTakeLightBulbsUsecase(PowerUp.getPowerUpSpend(PowerUp.STOP_TIMER).toInt())
                .execute()
                .subscribe({ isSuccess->
                    if(isSuccess){
                        view.setPowerUpStopTimerFragmentWithAnimation()
                    }else{
                        view.setNotEnoughBulbsFragment(levelId, isSaveMeEnabled,
                                PowerUp.STOP_TIMER,
                                isHintEnabled,
                                isStopTimerEnabled,
                                isPassRoundEnabled,
                                isPassLevelEnabled)
                    }
                }, {
                    view.handleError(it)
                }))
    }

    /**
     * Closes the screen without calling any bulb use case, so the balance is left as it was.
     */
    override fun onDontUseClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.close()
    }
}

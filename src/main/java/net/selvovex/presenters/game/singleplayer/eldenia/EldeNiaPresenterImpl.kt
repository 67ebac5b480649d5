/*
 * Drives the dialog that lets the player spend light bulbs to unlock a level. onInit must run
 * first to store the level id, the bulb cost and the title. Every onResume then reloads the
 * player's bulb balance and shows the cost and the balance. Unlocking first asks to take the
 * bulbs; only if that returns true does it unlock the level and navigate into it, otherwise it
 * asks the view for the not-enough-bulbs screen. Async results are tracked in the inherited
 * disposables.
 */
package net.selvovex.presenters.game.singleplayer.eldenia

import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.navigator.Navigator

class EldeNiaPresenterImpl(
        localUserProfileFactory: LocalUserProfileFactory
        , private val levelsUsecaseFactory: LevelsUsecaseFactory
        , mediaRepository: MediaRepository
        , private val navigator: Navigator
) : AbstractPresenter<EldeNiaView>(mediaRepository, localUserProfileFactory), EldeNiaPresenter {

    /**
     * Last balance read by loadLightBulbs; it is only displayed and is not checked before
     * unlocking.
     */
    private var lightBulbsAvailable: Long = 0L
    private var lightBulbsToSpend: Int = 0
    private var levelId: Int = 0
    private var title = ""

    override fun onInit(levelId: Int, lightBulbsToSpend: Int, title: String) {
        this.levelId = levelId
        this.title = title
        this.lightBulbsToSpend = lightBulbsToSpend
        view.setTitle(title)
    }

    override fun onResume() {
        super.onResume()

        // Reloaded on every resume rather than once in onInit, so the shown balance matches the
        // stored value each time the screen returns.
        loadLightBulbs()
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

    override fun onUnlockLevelClicked() {
        // Drops clicks that fall inside the 100 guard window, so a quick double tap cannot start
        // two take-and-unlock chains.
        if (!RClickUtils.allowClick(100)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        disposables.add(
                localUserProfileFactory.provideTakeLightBulbsUsecase(lightBulbsToSpend).execute().subscribe({
                    if(it){
                        // Runs only after the take use case reported success; a successful unlock
                        // opens the level just unlocked.
                        levelsUsecaseFactory.providUnlockLevelUsecase(levelId).execute().subscribe({
                            navigator.toSingleplayerActivity(null, levelId, true, true)
                        },{
                            view.handleError(it)
                        })
                    }else{
                        // A false result sends the view to the not-enough-bulbs screen for this
                        // level instead of unlocking.
                        view.setNotEnoughBulbsFragment(levelId)
                    }
                },{
                    view.handleError(it)
                })
        )
    }

    override fun onShoppingClicked() {
        if (!RClickUtils.allowClick(100)) return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        navigator.toShopActivity(true)
        view.close()
    }

    override fun onBackPressed(): Boolean {
        if (RClickUtils.allowBack()) {
            onCloseClicked()
        }
        // Back is always consumed; it closes the dialog only when allowBack lets it through.
        return true
    }

    override fun onCloseClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.close()
    }
}

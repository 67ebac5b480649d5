package app.eldenia

import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.presenter.BasePresenter
import app.levelnav.LevelFragmentBase

class NotEnoughBulbsPresenter(
        localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, adsHelper: NavigatorImpl
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    /**
     * Both start at zero; BulbsUpdateCallback sets bulbsCount and reads unlockBulbs for labels.
     */
    var unlockBulbs: Int = 0
    var bulbsCount: Long = 0
    val activityHelper: NavigatorImpl = adsHelper

    /**
     * The power-up screen's state, set by NotEnoughBulbsFragment from its arguments.
     */
    var levelId: Int = 0
    var canUseSaveMe: Boolean = false
    var canUseHint: Boolean = false
    var canUseStopTimer: Boolean = false
    var canUsePassRound: Boolean = false
    var canUsePassLevel: Boolean = false

    /**
     * Back from the video with more bulbs than this screen loaded (its headline is set
     * once loaded), the power-up screen shows again with the options this screen was given.
     */
    override fun onResume() {
        super.onResume()
        disposables.add(localUserProfileFactory.provideGetLightBulbsUsecase().execute().subscribe({ bulbs ->
            if (unlockBulbs > 0 && bulbs > bulbsCount) (requireView() as LevelFragmentBase<*>).showUsePowerUpBulb(
                levelId, canUseSaveMe, canUseHint, canUseStopTimer, canUsePassRound, canUsePassLevel)
        }) { throwable -> requireView().handleError(throwable) })
    }
}

package app.eldenia

import app.admanager.AdManager
import app.ads.AdsHelper
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.presenter.BasePresenter

class NotEnoughBulbsPresenter(
        localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, adsHelper: AdManager?
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    /**
     * Both start at zero; BulbsUpdateCallback sets bulbsCount and reads unlockBulbs for labels.
     */
    var unlockBulbs: Int = 0
    var bulbsCount: Long = 0
    val adsHelper: AdsHelper? = adsHelper

}

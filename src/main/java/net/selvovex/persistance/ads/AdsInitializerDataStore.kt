package net.selvovex.persistance.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds
import io.reactivex.Single
import net.selvovex.business.application.repository.ads.AdsInitializerRepository
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository

/**
 * Starts the Mobile Ads SDK once consent allows it (GoogleMobileAdsConsentDataStore calls
 * startInit), and tells whether the player has bought ad removal.
 */
class AdsInitializerDataStore(
    private val context: Context,
    private val localUserProfileRepository: LocalUserProfileRepository
) : AdsInitializerRepository {

    /**
     * Emits true when the SDK reports that its initialization is complete.
     */
    override fun startInit(): Single<Boolean> {
        return Single.create { emitter ->
            MobileAds.initialize(context) { emitter.onSuccess(true) }
        }
    }

    /**
     * A purchase of ad removal (or of all levels) counts; an unknown state counts as not removed.
     */
    override fun isRemoveAds(): Boolean = localUserProfileRepository.isCacheRemoveAds() == true
}

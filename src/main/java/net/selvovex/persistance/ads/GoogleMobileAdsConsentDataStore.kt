/*
 * Gathers ad consent through Google's User Messaging Platform and starts ad SDK initialization
 * once ads may be requested. gatherConsent updates the consent information, shows the form if it
 * is required, and then calls initAdmobIfNeeded; an atomic flag lets that method start
 * initialization only once. Success or error of initialization sets mobileInitializationEnded,
 * which isMobileAdsInitialized reports. IAB TCF values in the default shared preferences decide
 * whether ad-related consent was given.
 */
package net.selvovex.persistance.ads

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean
import net.selvovex.business.application.repository.ads.AdsInitializerRepository
import net.selvovex.business.application.repository.ads.GoogleMobileAdsConsentRepository
import net.selvovex.business.application.repository.ads.OnConsentGatheringCallback

class GoogleMobileAdsConsentDataStore(
    private val context: Context?,
    private val adsInitializerRepository: AdsInitializerRepository
) : GoogleMobileAdsConsentRepository {
    /**
     * This is set on success and on error, so it means initialization finished, not that it
     * succeeded.
     */
    private var mobileInitializationEnded = false
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context!!)
    private val mPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private var initializationStarted = AtomicBoolean(false)
    private var checksCountForInitialization = 0

    override fun isPrivacyOptionsRequired(): Boolean =
        (consentInformation.privacyOptionsRequirementStatus
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)

    override fun gatherConsent(activity: Any, onConsentGatheringCompleteListener: OnConsentGatheringCallback) {
        // When ads are removed, consent is skipped, the callback gets a null error, and
        // initialization is not started.
        if (adsInitializerRepository.isRemoveAds()) {
            onConsentGatheringCompleteListener.consentGatheringComplete(null)
            return
        }

        val params = ConsentRequestParameters.Builder().build()
        consentInformation.requestConsentInfoUpdate(
            activity as Activity,
            params, {                                 // The consent information state was updated.
                activity.runOnUiThread {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError ->
                        // Consent has been gathered.
                        onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError)
                        initAdmobIfNeeded(true)
                    }
                }

            }) { requestConsentError ->
            // Consent gathering failed.
            onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError)
            initAdmobIfNeeded(true)
        }
        // This also tries right away, so consent already stored from an earlier session can start
        // initialization before the update returns.
        initAdmobIfNeeded()
    }

    /**
     * The default argument reads canRequestAds() at each call; passing true, as the consent
     * callbacks do, skips that check.
     */
    private fun initAdmobIfNeeded(canRequestAds: Boolean = this.canRequestAds()) {
        if (!canRequestAds) return

        synchronized(this) {
            // getAndSet lets only the first caller start initialization; every later call, forced
            // or not, returns here.
            if (initializationStarted.getAndSet(true)) return
            if (mobileInitializationEnded) return

            adsInitializerRepository.startInit()
                .subscribe({
                    mobileInitializationEnded = true
                }, {
                    mobileInitializationEnded = true
                })
        }
    }

    /** Helper to determine if the app can request ads. */
    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    override fun showPrivacyOptionsForm(
        activity: Any,
        onConsentFormDismissedListener: OnConsentGatheringCallback
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity as Activity) { formError ->
            formError?.let {
                println("Android:: error " + formError.message)
            }
            onConsentFormDismissedListener.consentGatheringComplete(formError)
        }
    }

    override fun isMobileAdsInitialized(): Boolean {
        println("isMobileAdsInitialized $checksCountForInitialization")
        // After a few unsuccessful checks, force the initialization
        if (!mobileInitializationEnded && ++checksCountForInitialization == 5) {
            initAdmobIfNeeded(true)
        }

        return mobileInitializationEnded
    }

    override fun adContentRejected(): Boolean {
        return !(personalizedAdConsent() && nonPersonalizedAdConsent())
    }

    fun personalizedAdConsent(): Boolean {
        // Purpose consents need '1' at positions 1, 3 and 4; legitimate interests need '1' at
        // positions 2, 7, 9 and 10.
        return checkAdRelatedConsent(
            Regex("^1.11.*"),
            Regex("^.1....1.11.*")
        )
    }

    fun nonPersonalizedAdConsent(): Boolean {
        return checkAdRelatedConsent(
            Regex("^1.*"),
            Regex("^.1....1.11.*")
        )
    }

    private fun checkAdRelatedConsent(
        requiredPurposeConsentRegex: Regex,
        anyInterestConsentRegex: Regex
    ): Boolean {
        // A stored gdprApplies of 0 counts as consent; a missing key reads as -1 and goes on to
        // the string checks.
        if ("0" == mPreferences.getInt("IABTCF_gdprApplies", -1).toString()) return true

        // A missing string defaults to "NOT STORED", which matches neither pattern, so the check
        // returns false.
        val purposeConsent = mPreferences.getString("IABTCF_PurposeConsents", "NOT STORED")
        val interests = mPreferences.getString("IABTCF_PurposeLegitimateInterests", "NOT STORED")

        if (!requiredPurposeConsentRegex.matches(purposeConsent!!)) return false

        return anyInterestConsentRegex.matches(interests!!)
    }

}

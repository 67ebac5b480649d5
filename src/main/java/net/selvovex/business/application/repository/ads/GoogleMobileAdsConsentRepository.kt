/*
 * Ad-consent contract: activities are typed Any, and both consent flows report back through
 * OnConsentGatheringCallback instead of a return value.
 */
package net.selvovex.business.application.repository.ads

interface GoogleMobileAdsConsentRepository {

    fun gatherConsent(activity: Any,callback: OnConsentGatheringCallback)
    fun isPrivacyOptionsRequired() :Boolean
    fun showPrivacyOptionsForm(activity: Any, callback: OnConsentGatheringCallback)
    fun isMobileAdsInitialized() : Boolean
    fun adContentRejected() : Boolean
}

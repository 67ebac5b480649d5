/*
 * Interstitial ad contract: activities are typed Any, and the parameter of setAdListener is
 * nullable, so null is a valid argument.
 */
package net.selvovex.business.application.repository.ads

interface InterstitialAdRepository {

    fun showAdConsentDialog(activity: Any)
    fun newAction()
    fun setAdListener(callback: InterstitialAdCallback?)
    fun shouldShowConsentDialog(): Boolean
    fun isAdVisible() : Boolean
    fun shouldShowAd() : Boolean
    fun showAd(activity: Any)

}

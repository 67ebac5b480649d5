/*
 * Listener contract for an interstitial ad opening and closing.
 */
package net.selvovex.business.application.repository.ads

interface InterstitialAdCallback {

    fun onAdOpened()

    fun onAdClosed()

}

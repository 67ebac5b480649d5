/*
 * Rewarded ad contract whose methods all return nothing, so outcomes reach callers only through
 * RewardedAdCallback.
 */
package net.selvovex.business.application.repository.ads

interface RewardedAdRepository {

    fun setAdListener(listener: RewardedAdCallback)
    fun postShowingAd()
    fun onDestroy()

}

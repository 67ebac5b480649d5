/*
 * Outcome callbacks for a rewarded ad; onGeneralError is the only one that carries data, an Int
 * code.
 */
package net.selvovex.business.application.repository.ads

interface RewardedAdCallback {

    fun onRewarded()

    fun onAdClosedAfterRewarded()

    fun onNoInternetError()

    fun onGeneralError(errorCode : Int)

    fun onAdCanceled()

}

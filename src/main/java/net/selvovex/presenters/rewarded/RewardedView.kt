/*
 * Screen-side callbacks the rewarded presenter uses to show the reward result, cancellation and
 * error dialogs.
 */
package net.selvovex.presenters.rewarded

import net.selvovex.presenters.View

interface RewardedView: View {

    fun showRewardedSuccessDialog(newLightBulbsValue: Long, rewardShowToUser: Int, allowAgain: Boolean)
    fun showCancelledVideoDialog()
    fun showNoInternetDialog()
    fun showGeneralError(errorCode: Int)

}

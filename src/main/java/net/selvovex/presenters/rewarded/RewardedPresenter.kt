/*
 * Declares the rewarded-ad screen's presenter contract: setup, replaying the video, and teardown.
 */
package net.selvovex.presenters.rewarded

import net.selvovex.presenters.Presenter

interface RewardedPresenter: Presenter {

    fun init(rewardValue: Int, rewardShowToUser: Int, allowAgain: Boolean)
    fun watchVideoAgainClicked()
    fun onDestroy()

}

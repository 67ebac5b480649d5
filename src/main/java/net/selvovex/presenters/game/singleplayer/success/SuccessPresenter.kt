/*
 * Declares the presenter side of the success screen. onInit takes the finished level's progress
 * data with best and current scores, stars and category, and each other method handles one user
 * action or dialog close, covering reward claims, rewarded ads and category-change tutorial flows.
 */
package net.selvovex.presenters.game.singleplayer.success

import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.rewards.Reward
import net.selvovex.presenters.Presenter

interface SuccessPresenter : Presenter {

    fun onInit(levelProgressData: LevelProgressData, bestValue: Long, bestPercent: Double, currentValue: Int, stars: Int, categoryId: Int)

    fun onRetryClicked()
    fun onNextClicked()
    fun onMainMenuClicked()
    fun onShareClicked()
    fun onLeaderboardClicked()
    fun onClaimRewardClicked()
    fun onClaimWatchAdClicked()
    fun onRewardedActivityClosed()
    fun onWatchAdAfterRewardDialog(reward: Reward)
    fun onCloseRewardDialogClosed(reward: Reward)
    fun onReviewApiRequested()

    fun onCloseShowTutorialContinueLogicClicked()
    fun onCloseShowTutorialNextCategoryClicked()
    fun onNextCategoryDialogCompletedCategoryClicked()
    fun onCloseDialogCompletedCategoryClicked()
}

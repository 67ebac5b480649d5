/*
 * Declares the display contract for a level-success screen: a fade-in, current and best scores
 * with percents and stars, a light-bulb count, reward and rewarded-ad prompts, banner visibility,
 * dialogs, and ways to finish the activity, optionally with a category. A few members return
 * answers instead of drawing.
 */
package net.selvovex.presenters.game.singleplayer.success

import net.selvovex.entities.levels.rewards.Reward
import net.selvovex.presenters.View

interface SuccessFragmentView : View {

    fun animateFadeIn()
    fun hideLeaderboard()
    fun shareView()
    fun setCurrentValue(currentValue: Long, currentPercent: Double, stars: Int, categoryId: Int)
    fun setBestValue(bestValue: Long, bestPercent: Double, stars: Int)
    fun setCurrentLightBulbs(lightBulbs: Long)
    fun setStars(stars: Int)
    fun setRestartLevelFragment()
    fun showCongratsDescription(stars: Int)
    fun showBanner()
    fun hideBanner()
    fun finishActivity()
    fun finishActivityAndSelectCategory(categoryId: Int)
    fun finishActivityAndShowChangeCategoryTutorial(categoryId: Int)
    fun isPlayingAllLevels(): Boolean
    fun showClaimReward(count: Int)
    fun hideClaimReward()
    /**
     * increaseReward is a nullable Boolean, so a caller may pass null as well as true or false.
     */
    fun showRewardDialog(reward: Reward, increaseReward: Boolean?)
    fun showReviewAPI()
    fun setTitle(titleRes: Int, categoryId: Int)
    fun showCategoryCompletedDialog(categoryId: Int)
    fun randInt(high: Int): Int
    fun hasTutorialNextCategoryString(): Boolean
    fun showAskForChangeCategory()
    fun askRewardedAdDialog()
}

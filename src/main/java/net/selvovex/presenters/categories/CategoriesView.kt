/*
 * Operations the categories presenter drives on its screen: the category wheel, the level list,
 * scrolling and refreshes, tutorials, loading and list visibility, locked-level messages, GDPR,
 * rate-us and cross-promo dialogs, the ad banner and purchase info.
 */
package net.selvovex.presenters.categories

import net.selvovex.presenters.View

interface CategoriesView : View {

    fun updateLightBulbs(lightBulbsCount: Long)

    fun loadCategories(items: List<Int>, category: Int, level: Int)

    fun showChangeCategoryTutorial(category: Int)

    fun selectCategoryWheel(category: Int)

    fun refreshTotalLevelsAdapter()

    fun loadLevels(level: List<Int>)

    fun loadNewLevels(levels: List<Int>)

    fun scrollToLevel(level: Int)

    fun refreshVisibleItems()

    fun postNotifications()

    fun refreshTheme()

    fun showDailyWorkoutTutorial()

    /**
     * getCacheIsColorBlind, isTutorialVisible and isCacheShowBanner return Booleans to the
     * presenter; every other method here returns nothing.
     */
    fun getCacheIsColorBlind(): Boolean

    fun refreshWheelImages()

    fun showLoading()

    fun hideLoading()

    fun showRecyclerView()

    fun showRecyclerViewWithAnimation()

    fun hideRecyclerView()

    fun updatePercentage(successRate: Int, reachedPercentage: Int, totalLevels: Int)

    fun showGDPRDialog(showConsent: Boolean, version: Int)

    fun setPlayingAllLevels(isPlayingAllLevels: Boolean)

    fun showColorBlindLevelLocked()

    fun showLevelInProgressLocked()

    fun showMultiplayerJoinRoomDialog()

    fun requestPermissionIfNeeded()

    fun isTutorialVisible(): Boolean

    fun showRateUsDialog()

    fun hideAdBanner()

    fun showAdBanner(animation: Boolean)

    fun refreshProfileImage()

    fun isCacheShowBanner(): Boolean

    fun showPurchasedInfo(consumedProduct: String)

    fun showCrossPromoDialog()

    fun goToRateUs()

    fun goToCrossPromo()
}

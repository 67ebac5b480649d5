/*
 * Presenter contract for the categories screen. It adds the level list's callbacks from
 * LevelsAdapterPresenter to the screen's own actions: category choice, GDPR consent, rate-us and
 * cross-promo dialogs, joining a room by code, the shop, and callbacks for screens and tutorials
 * that close back here.
 */
package net.selvovex.presenters.categories

import net.selvovex.presenters.Presenter

interface CategoriesPresenter : Presenter, LevelsAdapterPresenter {
    fun onCategorySelected(category: Int)
    fun onGDPRDenyClicked()
    /**
     * Takes a version alongside the consent flag, like CategoriesView.showGDPRDialog does.
     */
    fun onGDPRAcceptClicked(isGDPRAgreed: Boolean, version: Int)
    fun onDestroy()
    fun onLevelClosed()
    fun onLevelClosedChangeCategory(category: Int)
    fun onLevelClosedShowTutorialChangeCategory(category: Int)
    fun setStartPage(startPage: Int)
    fun onMultiplayerClosed()
    fun onJoinRoomClicked(code: Int)
    fun onRateUsDialogClicked()
    fun onRateUsDialogClosed()
    fun getLevelsMargin(): Float
    fun onGoogleSignInUpdated()
    fun onCrossPromoDialogClicked()
    fun onCrossPromoDialogClosed()
    fun onLeaderboardClosed()
    fun onShopClicked()
    fun onShopClosed()
    fun onWheelImageClicked()
    fun onSettingsClicked()
    fun onSettingsClosed()
    fun onProfileClosed()
    fun onSkinClicked()
    fun onTutorialChangeCategoryClosed(category: Int)
    fun onAboutClicked()
    fun onTutorialDailyWorkoutClosed()
    fun onMyProfileClicked()
}

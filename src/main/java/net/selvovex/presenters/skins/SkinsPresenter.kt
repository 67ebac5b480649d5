/*
 * Adds screen lifecycle to the list callbacks: initialization, the close button and activity
 * teardown.
 */
package net.selvovex.presenters.skins

import net.selvovex.presenters.Presenter

interface SkinsPresenter: Presenter, SkinsItemsAdapterPresenter {

    fun onDestroyedActivity()

    fun onInit(currentSkin: Int?, isUnlockedAllLevels: Boolean)

    fun onCloseClicked()

}

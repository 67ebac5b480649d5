/*
 * Lets a skins list adapter bind rows and report which skin was chosen.
 */
package net.selvovex.presenters.skins

import net.selvovex.presenters.Presenter

interface SkinsItemsAdapterPresenter : Presenter {

    fun onBind(viewModel: SkinsItemViewModel, position: Int, skinObj: Any)

    fun onSkinSelected(skin: Int)

}

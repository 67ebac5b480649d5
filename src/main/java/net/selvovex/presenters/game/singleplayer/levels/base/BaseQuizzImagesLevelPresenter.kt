/*
 * Presenter contract for image quiz levels, receiving the chosen item as an Int.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface BaseQuizzImagesLevelPresenter : BaseLevelPresenter {

    fun onItemClicked(item: Int)

}

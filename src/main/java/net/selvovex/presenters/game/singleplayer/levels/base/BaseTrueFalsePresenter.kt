/*
 * Presenter contract for TrueFalse levels: yes and no click callbacks plus the isForceLtr flag
 * passed on from the generator.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface BaseTrueFalsePresenter : BaseLevelPresenter {

    fun isForceLtr(): Boolean

    fun onYesClicked()

    fun onNoClicked()

}

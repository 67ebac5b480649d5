/*
 * View contract for MathLevel25: toggles dragging and the ask title, shows items, and animates
 * cards for hints.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.base.BaseLevelView

interface MathLevel25View : BaseLevelView {

    fun setDragEnabled(enabled: Boolean)

    fun animateWrongCards(list: List<String>)

    fun setValues(values: List<String>)

    fun setAskTitle(askTitle: Boolean)

}

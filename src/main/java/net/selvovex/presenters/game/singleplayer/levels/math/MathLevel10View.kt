/*
 * Display operations driven by MathLevel10PresenterImpl: values, drag toggling, title, and card
 * animation against the solution.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.base.BaseLevelView

interface MathLevel10View : BaseLevelView{

    fun setValues(values: List<String>)

    fun setDragEnabled(isEnabled: Boolean)

    fun setAskTitle(show: Boolean)

    fun animateWrongCards(initialNumbersList: List<String>)
}

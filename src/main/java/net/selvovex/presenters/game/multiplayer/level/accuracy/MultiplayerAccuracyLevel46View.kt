/*
 * Display contract for the pairing level: the presenter pushes the shuffled tag/value grid, lights
 * and clears cells by position, disables matched tags, and triggers wrong-pick animations.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel46View: MultiplayerBaseLevelView {

    fun deActivateAll()
    fun setAskTitle(show: Boolean)
    fun disable(tag: String)
    fun activate(position: Int)

    fun setValues(values: List<RPairDouble<String, Float>>, columns: Int, rows: Int)

    fun animateWrongActivatedBulbs()
    fun animateWrong(selectedPosition: Int)
    fun setFiftyFifty()
}

/*
 * Defines how a text grid view shows its cells and marks a cell correct, failed, hinted or zoomed
 * out.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseTextGridLayoutLevelView : MultiplayerBaseLevelView {

    fun setValues(values: List<String>, columns: Int, rows: Int)
    fun setCorrect(value: String, id: Int)
    fun setFailed(value: String, id: Int)
    fun setFityFifty(value: String, id: Int)
    fun animateZoomOutById(id: Int)
}

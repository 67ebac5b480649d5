/*
 * Grid-layout level view contract: setValues fills a columns-by-rows grid with letters, and the
 * other calls mark a position's text or zoom-animate an item by id.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelView

interface BaseTextGridLayoutLevelView : BaseLevelView {

    fun setValues(letters: List<String>, columns : Int, rows : Int)

    fun setCorrect(text: String, position: Int)

    fun setFailed(text: String, position: Int)

    fun setFityFifty(text : String, position: Int)

    fun animateZoomOutById(id: Int)
}

/*
 * View side of the flexbox level: it fills the grid with texts or image ids at the given columns
 * and rows, reveals or zoom-animates correct items by text, image or id, and marks a failed id. It
 * also narrows the choices for the fifty-fifty hint and reports the round count and whether hints
 * are allowed.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelView

interface BaseFlexboxLayoutLevelView : BaseLevelView {

    fun getTotalRounds(): Int

    fun canUseHelpHint(): Boolean

    fun setTextValues(list: List<String>, columns: Int, rows: Int)

    fun setImageValues(list: List<Int>, columns: Int, rows: Int)

    fun setFiftyFiftyTexts(correctTexts: ArrayList<String>)

    fun setFiftyFiftyImages(correctImages: ArrayList<Int>)

    fun setCorrectText(correctText: String)

    fun setCorrectImage(correctImage: Int)

    fun animateZoomOutByText(correctText: String?)

    fun animateZoomOutByImage(correctImage: Int)

    fun animateZoomOutById(correctId: Int)

    fun setFailed(currentId: Int)
}

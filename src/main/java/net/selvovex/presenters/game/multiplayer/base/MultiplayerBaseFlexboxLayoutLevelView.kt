/*
 * Declares what the flexbox presenter needs from its screen: filling the grid with texts or
 * images, zoom-out animations keyed by id, image or text, revealing correct items, marking a
 * failed tap, fifty-fifty highlighting, and answering about hint availability and round count.
 */
package net.selvovex.presenters.game.multiplayer.base

interface MultiplayerBaseFlexboxLayoutLevelView : MultiplayerBaseLevelView {

    fun animateZoomOutById(id: Int)
    fun animateZoomOutByImage(image: Int)
    fun animateZoomOutByText(text: String)

    fun setImageValues(imagesList: List<Int>, columns: Int, rows: Int)
    fun setTextValues(textsList: List<String>, columns: Int, rows: Int)
    fun setFiftyFiftyTexts(texts: ArrayList<String>)
    fun setFiftyFiftyImages(images: ArrayList<Int>)
    fun setCorrectText(correctTextFound: String)
    fun setCorrectImage(correctImageFound: Int)
    fun setFailed(id: Int)

    fun canUseHelpHint(): Boolean

    fun getTotalRounds(): Int

}

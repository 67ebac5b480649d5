package app.game.level2

import app.game.levels.GridLevelView

/**
 * Screen of EqualPairsGridLevel, under the name the presenter casts to: the number grid (shaken,
 * cleared and dealt again through the grid screen's steps), the cards of a matched value zoomed
 * out, the ask text with the first and last value to tap, and the last value matched.
 * The two screens on it (NumberGridFragment, NumberGridFragment2) name these steps their own way.
 */
interface EqualsGridFragment : GridLevelView {

    fun zoomOutValue(value: Int)

    fun showOrderHint(first: Int, last: Int, ascending: Boolean)

    fun showSelectedValue(value: Int)

    /** The level's ask text (BaseLevelFragment's). */
    fun animateAskTitle(title: String)

    /** The screens' name for the ask text. */
    fun showMessage(text: String) = animateAskTitle(text)
}

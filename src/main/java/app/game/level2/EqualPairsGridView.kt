package app.game.level2

/**
 * EqualPairsGridLevel's screen as NumberGridFragment2 (516) names its steps; the presenter's names
 * lead to them.
 */
interface EqualPairsGridView : EqualsGridFragment {

    fun highlightChoice(choice: Int)

    fun showResultMessage(correct: Int, total: Int, isSuccess: Boolean)

    fun showToast(count: Int)

    override fun zoomOutValue(value: Int) = highlightChoice(value)

    override fun showOrderHint(first: Int, last: Int, ascending: Boolean) = showResultMessage(first, last, ascending)

    override fun showSelectedValue(value: Int) = showToast(value)
}

package app.game.level2

/**
 * EqualPairsGridLevel's screen as NumberGridFragment (527) names its steps; the presenter's names
 * lead to them.
 */
interface EqualPairsGridLevelView : EqualsGridFragment {

    fun showFoundCount(count: Int)

    fun showMatchResult(uncoveredMatchesCount: Int, requiredCount: Int, overClickCount: Boolean)

    fun animateMatch(chosenMatchResult: Int)

    override fun zoomOutValue(value: Int) = animateMatch(value)

    override fun showOrderHint(first: Int, last: Int, ascending: Boolean) = showMatchResult(first, last, ascending)

    override fun showSelectedValue(value: Int) = showFoundCount(value)
}

package app.game.levels2

/**
 * Screen of the pair-matching memory levels (MemoryLevel18, MemoryLevel41, MemoryLevel11),
 * driven by PairMatchLevel2 and PairMatchLevelPresenter: a grid of face-down cards that are
 * turned, matched and removed.
 */
interface PairMatchView {

    fun getLevelId(): Int

    fun setupCards(cardResId: Int, columns: Int, images: List<Int>)

    fun hideCard(cardResId: Int)

    fun revealCard(cardResId: Int)

    fun removeCard(cardResId: Int)

    fun hideAllCards()

    fun hideCardsDelayed()

    // The memorize phase: every card face up under a "memorize" label.

    fun revealAllCards()

    fun showMemorizeLabel()

    fun hideMemorizeLabel()
}

package app.game.colorcoordination

/**
 * The colour grid screens of [GridTapLevel] (app.palette ColorGridFragment,
 * ForegroundCardLevelFragment, RCardGridLevelFragment): a right tap takes the tapped card away, a
 * wrong one pulses the target cards, and the level's instruction is shown with the grid.
 */
interface CardGridView {

    fun removeCard(viewId: Int)

    fun showInstruction()

    fun shakeMatchingCards(targetColor: Int, tileCount: Int, targetId: Int)
}

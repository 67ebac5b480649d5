package app.game.level

/**
 * The screen of the gem-flip grid level (app.dexterity.SquareFlipLevelFragment, 316) as
 * ShuffleGridPresenter drives it: at each round it names the gem to find.
 */
interface SquareFlipView {

    fun animateAskText(target: Int)
}

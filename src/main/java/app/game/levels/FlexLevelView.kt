package app.game.levels

/**
 * Screen of the flexbox and square-grid levels that SingleplayerLevelPresenter drives
 * (BaseSquareViewsGridLayout, BaseFlexboxLayoutLevelFragment): only the members both declare.
 */
interface FlexLevelView {

    fun clearChildAnimations() {}

    fun zoomOutById(id: Int)
}

package app.game.levels

/**
 * Screen of a two-image true/false level (BaseTrueFalseDoubleLevelFragment); TrueFalseLevelPresenter
 * casts its view to that fragment for the cards and answers. The prompt shown before the first
 * question is the default text.
 */
interface TrueFalseLevelView {

    val defaultText: String
}

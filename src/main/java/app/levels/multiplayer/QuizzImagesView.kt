package app.levels.multiplayer

/**
 * A multiplayer quiz level whose answers are image cards.
 */
interface QuizzImagesView {
    fun clearCardAnimations()
    fun initCards()
}

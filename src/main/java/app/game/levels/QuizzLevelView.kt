package app.game.levels

/**
 * Screen of the image quiz levels (BaseQuizzImagesLevelFragment), driven by ImageLevelPresenter:
 * one question image above a row of answer cards.
 */
interface QuizzLevelView {

    /** Rounds in the level. */
    val cardCount: Int

    /** Puts the cards back to their start state for a new question. */
    fun resetInflatedView()

    fun hideExtraChildren()

    fun getDelay(): Long

    fun bindCardViews()

    fun showImages(images: MutableList<Int>)

    fun setQuizzImage(mainImage: Int)

    fun pulseCardsByImage(matchingImage: Int)

    fun shakeCardsByImage(matchingImage: Int)

    fun hideWrongCards(matchingImage: Int)

    fun clearChildAnimations()

    fun getDefaultText(): String
}

package app.game.levels

/**
 * Screen of the text-card quiz levels (CardLevelFragment), driven by TextChoiceLevelPresenter:
 * an optional header image above up to six answer cards.
 */
interface TextLevelView {

    /** Rounds in the level. */
    val spanCount: Int

    /** Seconds the cards stay locked after a question shows; 0 leaves them enabled. */
    val startDelay: Long

    /** Rounds whose question text is read before the timer runs. */
    val extraSeconds: Int

    val defaultText: String

    val isHintEnabled: Boolean

    /** Whether a resumed level gets a new question. */
    val isSinglePlayerMode: Boolean

    fun initCardViews()

    /** Enables the answer cards (posted). */
    fun scheduleStart()

    /** Disables the answer cards until they are enabled again (posted). */
    fun scheduleRevealAnimation()

    fun showTitle(title: String)

    fun setCardTexts(strings: List<String>)

    fun hideWrongCards(textCorrect: String)

    fun shakeMatchingCards(option: String?)

    fun pulseMatchingCards(text: String)

    fun setHeaderImage(resId: Int)
}

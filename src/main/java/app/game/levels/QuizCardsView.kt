package app.game.levels

/**
 * Screen of the text quiz card levels (QuizCardsFragment), driven by TextLevelPresenter: a
 * question image above up to three answer cards.
 */
interface QuizCardsView {

    /** Seconds the cards stay locked after a question shows; 0 leaves them enabled. */
    fun getAnimationDelay(): Long

    fun isHintsEnabled(): Boolean

    /** Rounds whose question text is read before the timer runs. */
    fun getInitialValue(): Int

    fun getInstructionText(): String

    fun initCardViews()

    /** Puts the cards back to their start state for a new question. */
    fun resetCardViews()

    fun showAnswers(strings: List<String>)

    fun pulseCardsWithText(text: String)

    /** Rounds in the level. */
    fun getAnswerCount(): Int

    fun shakeCardsWithText(text: String)

    fun hideWrongAnswers(textCorrect: String)

    fun setQuizzImage(imageRes: Int)

    /** Whether a resumed level gets a new question. */
    fun isClearAnimationsEnabled(): Boolean

    /** Enables the cards (posted). */
    fun onResumeDelayed()

    /** Disables the cards until they are enabled again (posted). */
    fun onInflatedDelayed()
}

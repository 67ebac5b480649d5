package app.game.levels

/**
 * Takes the text of the answer card the player tapped (QuizCardsFragment to TextLevelPresenter).
 */
interface TextAnswerListener {

    fun onAnswerSubmitted(text: String)
}

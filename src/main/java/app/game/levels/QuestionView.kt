package app.game.levels

import connecter.ConnecterHeader

/**
 * Screen of a true/false level (BaseTrueFalseLevelFragment, driven by LogicLevelPresenter): the
 * question with its picture, the yes/no cards' hint pulses and the answer feedback.
 */
interface QuestionView {

    val defaultText: String

    fun pulseNoCard()

    fun pulseYesCard()

    fun showWrongAnswer()

    fun showCorrectAnswer()

    fun showResult(answer: ConnecterHeader)

    fun showTitle(title: String)
}

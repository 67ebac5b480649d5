package app.game.levels

import core.model.StringKeyEntry

/**
 * Hands a text quiz level one question per round (TextLevelPresenter, TextChoiceLevelPresenter,
 * QuizCardsFragment) and starts its questions over on reset.
 */
interface QuestionSource {

    fun getQuestion(level: Int): StringKeyEntry

    fun reset()

    /** Whether the texts are shown as they are (right-to-left locale) rather than formatted. */
    fun isLocalized(): Boolean
}

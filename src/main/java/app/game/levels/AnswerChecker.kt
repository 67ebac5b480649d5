package app.game.levels

import connecter.ConnecterHeader

/**
 * Question source of a true/false level (LogicLevelPresenter, the multiplayer TrueFalseLevel):
 * the generated questions, how many of them the level plays, and the flag LogicLevelPresenter
 * hands on as hasNextLevel(). The app copy of BaseTrueFalseLevelGenerator (generate, getTotal,
 * isForceLtr) with ConnecterHeader as the question.
 */
interface AnswerChecker {

    fun generate(): List<ConnecterHeader>

    fun getLevelCount(): Int

    fun hasNextLevel(): Boolean
}

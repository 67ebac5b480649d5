package net.selvovex.presenters.game.singleplayer.levels.math

/**
 * Evaluates one side of an equation the player has put together (MathLevel8/20PresenterImpl compare
 * both sides of the "="), e.g. " 4  +  7 " gives 11.0.
 */
interface MathExpressionCalculator {

    fun calculate(expression: String): Double
}

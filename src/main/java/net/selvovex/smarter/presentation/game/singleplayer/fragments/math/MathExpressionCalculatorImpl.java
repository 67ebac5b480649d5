/*
 * Evaluates an arithmetic expression string with RMathUtils.eval; if evaluation throws anything,
 * it returns RRandom.randInt(10) instead, so callers always get a number.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import net.selvovex.presenters.game.singleplayer.levels.math.MathExpressionCalculator;
import net.selvovex.smarter.utils.RMathUtils;
import net.selvovex.smarter.utils.RRandom;

public class MathExpressionCalculatorImpl implements MathExpressionCalculator {
    @Override
    public double calculate(String expression) {
        try {
            return RMathUtils.eval(expression);
        }catch (Throwable e){
            return RRandom.randInt(10);
        }
    }
}

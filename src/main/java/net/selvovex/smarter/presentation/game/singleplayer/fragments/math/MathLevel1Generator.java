/*
 * Builds multiple-choice questions asking for the total of a written-out chain of one repeated
 * number, offering the correct total and three other values. Rounds 1 to 3 add the number
 * repeatedly, while rounds 4 and 5 alternate subtracting and adding it. Each builder breaks the
 * chain onto a second line before a fixed term. generate picks the builder by round number, and
 * nothing survives between calls.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;

public class MathLevel1Generator implements BaseQuizzTextGenerator {

    private QuizzTextItem generateRound1() {
        int a = RRandom.randInt(2, 4);
        int n = RRandom.randInt(4, 6);
        StringBuilder formula = new StringBuilder();
        int result = 0;
        for(int i = 0; i<n; i++) {
            // Wraps long chains by putting the break before the term at index n / 2 + 1. For n = 5
            // and a = 3 this prints "3 + 3 + 3", a line break, then " + 3 + 3 = ?", totalling 15.
            if(i==n/2 + 1) {
                formula.append("\n");
            }
            if(i>0) {
                formula.append(" + ");
            }
            result += a;
            formula.append(a);
        }
        formula.append(" = ?");
        // Distractors are drawn between 20% and 150% of the answer, and each call is passed the
        // values already chosen. For a total of 15 the bounds are 3 and 22.
        int mid1 = (int)(result * 0.2f);
        int mid2 = (int)(result * 1.5);
        int mid3 = RRandom.randInt(mid1, mid2, result);
        int mid4 = RRandom.randInt(mid1, mid2, result, mid3);
        int mid5 = RRandom.randInt(mid1, mid2, result, mid3, mid4);

        return new QuizzTextItem(
                formula.toString(),
                0,
                String.valueOf(result),
                new String[]{
                        String.valueOf(result),
                        String.valueOf(mid3),
                        String.valueOf(mid4),
                        String.valueOf(mid5)});
    }

    private QuizzTextItem generateRound2() {
        int a = RRandom.randInt(3, 6);
        int n = RRandom.randInt(4, 6);
        StringBuilder formula = new StringBuilder();
        int result = 0;
        for(int i = 0; i<n; i++) {
            if(i==n/2 + 1) {
                formula.append("\n");
            }
            if(i>0) {
                formula.append(" + ");
            }
            result += a;
            formula.append(a);
        }
        formula.append(" = ?");

        int mid1 = (int)(result * 0.2f);
        int mid2 = (int)(result * 1.5);
        int mid3 = RRandom.randInt(mid1, mid2, result);
        int mid4 = RRandom.randInt(mid1, mid2, result, mid3);
        int mid5 = RRandom.randInt(mid1, mid2, result, mid3, mid4);

        return new QuizzTextItem(
                formula.toString(),
                0,
                String.valueOf(result),
                new String[]{
                        String.valueOf(result),
                        String.valueOf(mid3),
                        String.valueOf(mid4),
                        String.valueOf(mid5)});
    }

    /**
     * Always adds tens, with n from randInt(5, 7), so the answer is 10 * n, e.g. 60 for n = 6.
     */
    private QuizzTextItem generateRound3() {
        int n = RRandom.randInt(5, 7);
        StringBuilder formula = new StringBuilder();
        int result = 0;
        for(int i = 0; i<n; i++) {
            if(i==n/2 + 1) {
                formula.append("\n");
            }
            if(i>0) {
                formula.append(" + ");
            }
            result += 10;
            formula.append(10);
        }
        formula.append(" = ?");

        int mid1 = (int)(result * 0.2f);
        int mid2 = (int)(result * 1.5);
        int mid3 = RRandom.randInt(mid1, mid2, result);
        int mid4 = RRandom.randInt(mid1, mid2, result, mid3);
        int mid5 = RRandom.randInt(mid1, mid2, result, mid3, mid4);

        return new QuizzTextItem(
                formula.toString(),
                0,
                String.valueOf(result),
                new String[]{
                        String.valueOf(result),
                        String.valueOf(mid3),
                        String.valueOf(mid4),
                        String.valueOf(mid5)});
    }


    /**
     * After the leading a, odd indices subtract and even ones add, so the total is a when n is odd
     * and 0 when n is even. Example: a = 6, n = 7 gives 6 - 6 + 6 - 6 + 6 - 6 + 6 = 6.
     */
    private QuizzTextItem generateRound4() {
        int a = RRandom.randInt(5, 7);
        int n = RRandom.randInt(6, 8);
        StringBuilder formula = new StringBuilder();
        int result = a;
        for(int i = 0; i<n; i++) {
            if(i==n/2 + 1) {
                formula.append("\n");
            }
            if(i>0) {
                if(i%2==0) {
                    formula.append(" + ");
                    result += a;
                } else {
                    formula.append(" - ");
                    result -= a;
                }
            }
            formula.append(a);
        }
        formula.append(" = ?");

        // mid is whichever of a and 0 the total is not, so both possible sums appear among the
        // options. mid2 offers -a, and mid3 is a small random value drawn with the other three
        // passed in.
        int mid = result == 0 ? a : 0;
        int mid2 = a * -1;
        int mid3 = RRandom.randInt(0, 10, result, mid, mid2);

        return new QuizzTextItem(
                formula.toString(),
                0,
                String.valueOf(result),
                new String[]{
                        String.valueOf(result),
                        String.valueOf(mid),
                        String.valueOf(mid2),
                        String.valueOf(mid3)});
    }

    /**
     * Same alternating chain as round 4, with a from randInt(7, 9) and n from randInt(8, 11), so
     * the answer is again a or 0 depending on whether n is odd.
     */
    private QuizzTextItem generateRound5() {
        int a = RRandom.randInt(7, 9);
        int n = RRandom.randInt(8, 11);
        StringBuilder formula = new StringBuilder();
        int result = a;
        for(int i = 0; i<n; i++) {
            if(i==n/2 + 1) {
                formula.append("\n");
            }
            if(i>0) {
                if(i%2==0) {
                    formula.append(" + ");
                    result += a;
                } else {
                    formula.append(" - ");
                    result -= a;
                }
            }
            formula.append(a);
        }
        formula.append(" = ?");

        int mid = result == 0 ? a : 0;
        int mid2 = a * -1;
        int mid3 = RRandom.randInt(0, 10, result, mid, mid2);

        return new QuizzTextItem(
                formula.toString(),
                0,
                String.valueOf(result),
                new String[]{
                        String.valueOf(result),
                        String.valueOf(mid),
                        String.valueOf(mid2),
                        String.valueOf(mid3)});
    }

    /**
     * Any round outside 1 to 5 falls back to the round 1 question.
     */
    @Override
    public QuizzTextItem generate(int round) {
        switch (round) {
            case 1: return generateRound1();
            case 2: return generateRound2();
            case 3: return generateRound3();
            case 4: return generateRound4();
            case 5: return generateRound5();
            default: return generateRound1();
        }
    }

    /**
     * Nothing to reset here, because each question is rebuilt from new random values and the class
     * holds no fields.
     */
    @Override
    public void reGenerate() {

    }

    /**
     * True under a right-to-left setting, which keeps the chain's terms in written order.
     */
    @Override
    public boolean isForceLtr() {
        return RProperties.isRTL();
    }
}

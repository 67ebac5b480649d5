/*
 * Builds multiple-choice questions asking which of four multiplication expressions has the largest
 * product. The constructor fills two fixed pools of factor pairs once: a smaller-product pool for
 * early levels and a larger one for later levels. Each round shuffles its pool in place and takes
 * the first four pairs. It sorts them by product from largest to smallest and renders each as "a x
 * b", with the factor order picked at random. The largest expression becomes both the question
 * text and element 0 of the choices, and the prompt string is a resource read when the instance is
 * created.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel28Generator implements BaseQuizzTextGenerator {

    /**
     * Pool used by levels 1 to 3. Every pair has a different product (4, 6, 8, 9, 10, 12, 14, 15,
     * 16, 18, 20, 21, 24), so the largest of any four picked is unique. It is shuffled in place on
     * each call, so its order carries over from one question to the next.
     */
    private final List<RPairDouble<Integer, Integer>> firstPairs = new ArrayList<>();
    /**
     * Pool used from level 4 on, holding 17 pairs whose products run from 28 to 64, all distinct,
     * which keeps the largest of any four unique.
     */
    private final List<RPairDouble<Integer, Integer>> secondPairs = new ArrayList<>();


    public MathLevel28Generator() {
        super();
        populateBiggesList();
    }

    /**
     * Called once from the constructor. The rounds read indexes 0 to 3, so each list must keep at
     * least four pairs. Adding a pair whose product equals another's could produce two equally
     * large choices.
     */
    private void populateBiggesList() {
        firstPairs.add(new RPairDouble<>(2, 2));
        firstPairs.add(new RPairDouble<>(2, 3));
        firstPairs.add(new RPairDouble<>(2, 4));
        firstPairs.add(new RPairDouble<>(3, 3));
        firstPairs.add(new RPairDouble<>(2, 5));
        firstPairs.add(new RPairDouble<>(3, 4));
        firstPairs.add(new RPairDouble<>(2, 7));
        firstPairs.add(new RPairDouble<>(3, 5));
        firstPairs.add(new RPairDouble<>(4, 4));
        firstPairs.add(new RPairDouble<>(3, 6));
        firstPairs.add(new RPairDouble<>(4, 5));
        firstPairs.add(new RPairDouble<>(3, 7));
        firstPairs.add(new RPairDouble<>(4, 6));

        secondPairs.add(new RPairDouble<>(4, 7));
        secondPairs.add(new RPairDouble<>(5, 6));
        secondPairs.add(new RPairDouble<>(4, 8));
        secondPairs.add(new RPairDouble<>(3, 11));
        secondPairs.add(new RPairDouble<>(5, 7));
        secondPairs.add(new RPairDouble<>(4, 9));
        secondPairs.add(new RPairDouble<>(3, 13));
        secondPairs.add(new RPairDouble<>(5, 8));
        secondPairs.add(new RPairDouble<>(6, 7));
        secondPairs.add(new RPairDouble<>(5, 9));
        secondPairs.add(new RPairDouble<>(6, 8));
        secondPairs.add(new RPairDouble<>(7, 7));
        secondPairs.add(new RPairDouble<>(5, 10));
        secondPairs.add(new RPairDouble<>(6, 9));
        secondPairs.add(new RPairDouble<>(7, 8));
        secondPairs.add(new RPairDouble<>(7, 9));
        secondPairs.add(new RPairDouble<>(8, 8));
    }

    private QuizzTextItem generateRound1() {

        // Shuffling the shared field and then taking the first four entries gives four different
        // pairs, with no repeats within one question.
        Collections.shuffle(firstPairs);
        List<RPairDouble<Integer, Integer>> tempFirstPairs = new ArrayList<>();
        tempFirstPairs.add(firstPairs.get(0));
        tempFirstPairs.add(firstPairs.get(1));
        tempFirstPairs.add(firstPairs.get(2));
        tempFirstPairs.add(firstPairs.get(3));
        // Sorts in descending product order because e2 is compared before e1. For (2,7)=14,
        // (3,5)=15, (4,4)=16 and (2,3)=6 the order becomes 16, 15, 14, 6, so index 0 holds (4,4).
        Collections.sort(tempFirstPairs, new Comparator<RPairDouble<Integer, Integer>>() {
            @Override
            public int compare(RPairDouble<Integer, Integer> e1, RPairDouble<Integer, Integer> e2) {
                return Integer.compare(e2.first * e2.second, e1.first * e1.second);
            }
        });

        // Each flag picks the printed order of one pair's factors, so (3,5) may show as "3 x 5" or
        // "5 x 3". The product, and so the ranking, does not change.
        boolean b1 = RRandom.randBool();
        boolean b2 = RRandom.randBool();
        boolean b3 = RRandom.randBool();
        boolean b4 = RRandom.randBool();

        String beforeText = biggest;
        // Built with the same flag b1 as the answer, so the question text and the answer show the
        // largest pair in the same factor order.
        String questionText = String.valueOf(b1 ? (tempFirstPairs.get(0).first + " x " + tempFirstPairs.get(0).second) : (tempFirstPairs.get(0).second + " x " + tempFirstPairs.get(0).first));
        String answer = String.valueOf(b1 ? (tempFirstPairs.get(0).first + " x " + tempFirstPairs.get(0).second) : (tempFirstPairs.get(0).second + " x " + tempFirstPairs.get(0).first));
        // Choices keep the descending product order, so the largest sits at element 0, and 0 is
        // the index handed to QuizzTextItem below.
        String[] choices = new String[]{answer,
                (b2 ? (tempFirstPairs.get(1).first + " x " + tempFirstPairs.get(1).second) : (tempFirstPairs.get(1).second + " x " + tempFirstPairs.get(1).first)),
                (b3 ? (tempFirstPairs.get(2).first + " x " + tempFirstPairs.get(2).second) : (tempFirstPairs.get(2).second + " x " + tempFirstPairs.get(2).first)),
                (b4 ? (tempFirstPairs.get(3).first + " x " + tempFirstPairs.get(3).second) : (tempFirstPairs.get(3).second + " x " + tempFirstPairs.get(3).first))};
        return new QuizzTextItem(beforeText, 0, questionText, choices);

    }

    /**
     * Same selection and sort as generateRound1 on the smaller pool. The nested check on b1 in the
     * answer yields the same string as the question text whichever way b1 falls.
     */
    private QuizzTextItem generateRound3() {
        Collections.shuffle(firstPairs);
        List<RPairDouble<Integer, Integer>> tempFirstPairs = new ArrayList<>();
        tempFirstPairs.add(firstPairs.get(0));
        tempFirstPairs.add(firstPairs.get(1));
        tempFirstPairs.add(firstPairs.get(2));
        tempFirstPairs.add(firstPairs.get(3));

        String beforeText = biggest;
        Collections.sort(tempFirstPairs, new Comparator<RPairDouble<Integer, Integer>>() {
            @Override
            public int compare(RPairDouble<Integer, Integer> e1, RPairDouble<Integer, Integer> e2) {
                return Integer.compare(e2.first * e2.second, e1.first * e1.second);
            }
        });

        boolean b1 = RRandom.randBool();
        boolean b2 = RRandom.randBool();
        boolean b3 = RRandom.randBool();
        boolean b4 = RRandom.randBool();
        String questionText = String.valueOf(b1 ? (tempFirstPairs.get(0).first + " x " + tempFirstPairs.get(0).second) : (tempFirstPairs.get(0).second + " x " + tempFirstPairs.get(0).first));
        String answer = String.valueOf(b1 ? (b1 ? (tempFirstPairs.get(0).first + " x " + tempFirstPairs.get(0).second) : (tempFirstPairs.get(0).second + " x " + tempFirstPairs.get(0).first)) : (tempFirstPairs.get(0).second + " x " + tempFirstPairs.get(0).first));
        String[] choices = new String[]{answer,
                (b2 ? (tempFirstPairs.get(1).first + " x " + tempFirstPairs.get(1).second) : (tempFirstPairs.get(1).second + " x " + tempFirstPairs.get(1).first)),
                (b3 ? (tempFirstPairs.get(2).first + " x " + tempFirstPairs.get(2).second) : (tempFirstPairs.get(2).second + " x " + tempFirstPairs.get(2).first)),
                (b4 ? (tempFirstPairs.get(3).first + " x " + tempFirstPairs.get(3).second) : (tempFirstPairs.get(3).second + " x " + tempFirstPairs.get(3).first))};
        return new QuizzTextItem(beforeText, 0, questionText, choices);
    }

    /**
     * Same steps as generateRound1 but drawn from secondPairs. Products here can sit one apart,
     * for example (6,8)=48 against (7,7)=49, so the comparison is harder.
     */
    private QuizzTextItem generateRound4() {
        Collections.shuffle(secondPairs);
        List<RPairDouble<Integer, Integer>> tempSecondPairs = new ArrayList<>();
        tempSecondPairs.add(secondPairs.get(0));
        tempSecondPairs.add(secondPairs.get(1));
        tempSecondPairs.add(secondPairs.get(2));
        tempSecondPairs.add(secondPairs.get(3));
        String beforeText = biggest;
        Collections.sort(tempSecondPairs, new Comparator<RPairDouble<Integer, Integer>>() {
            @Override
            public int compare(RPairDouble<Integer, Integer> e1, RPairDouble<Integer, Integer> e2) {
                return Integer.compare(e2.first * e2.second, e1.first * e1.second);
            }
        });

        boolean b1 = RRandom.randBool();
        boolean b2 = RRandom.randBool();
        boolean b3 = RRandom.randBool();
        boolean b4 = RRandom.randBool();
        String questionText = String.valueOf(b1 ? (tempSecondPairs.get(0).first + " x " + tempSecondPairs.get(0).second) : (tempSecondPairs.get(0).second + " x " + tempSecondPairs.get(0).first));
        String answer = String.valueOf(b1 ? (tempSecondPairs.get(0).first + " x " + tempSecondPairs.get(0).second) : (tempSecondPairs.get(0).second + " x " + tempSecondPairs.get(0).first));
        String[] choices = new String[]{answer,
                (b2 ? (tempSecondPairs.get(1).first + " x " + tempSecondPairs.get(1).second) : (tempSecondPairs.get(1).second + " x " + tempSecondPairs.get(1).first)),
                (b3 ? (tempSecondPairs.get(2).first + " x " + tempSecondPairs.get(2).second) : (tempSecondPairs.get(2).second + " x " + tempSecondPairs.get(2).first)),
                (b4 ? (tempSecondPairs.get(3).first + " x " + tempSecondPairs.get(3).second) : (tempSecondPairs.get(3).second + " x " + tempSecondPairs.get(3).first))};
        return new QuizzTextItem(beforeText, 0, questionText, choices);
    }


    @Override
    public void reGenerate() {

    }

    /**
     * Levels 1 and 2 go to generateRound1 and level 3 to generateRound3, all on the smaller pool.
     * Level 4, every higher level and any other value, including 0 or a negative number, go to
     * generateRound4 on the larger pool.
     */
    @Override
    public QuizzTextItem generate(int level) {
        switch (level) {
            case 1:
                return generateRound1();
            case 2:
                return generateRound1();
            case 3:
                return generateRound3();
            case 4:
                return generateRound4();
            case 5:
                return generateRound4();
            case 6:
                return generateRound4();
            case 7:
                return generateRound4();
            default:
                return generateRound4();
        }
    }

    /**
     * Field initializers run before the constructor body, so both strings are looked up once per
     * instance, before the pools are filled, even though they appear at the end of the class.
     */
    private final String biggest = RStringUtils.getString(R.string.math_7_biggest);
    private final String smallest = RStringUtils.getString(R.string.math_4_smallest);

    @Override
    public boolean isForceLtr() {
        // Returns exactly what RProperties.isRTL reports for the current layout direction.
        return RProperties.isRTL();
    }
}

/*
 * Builds multiple-choice rounds that ask for the smallest product. Each round shuffles a fixed
 * pool of factor pairs, keeps four, sorts them by product, and turns the smallest and
 * second-smallest into text such as "3 x 4". The constructor fills both pools and caches the title
 * and the RTL flag once. generate picks the pool by round: rounds 1 to 3 draw from the
 * small-product pool and every other round draws from the larger one. The pools are fields
 * shuffled in place, so their order carries over between calls.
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

public class MathLevel15Generator implements BaseQuizzTextGenerator {

    /**
     * Low pool for rounds 1 to 3: fourteen pairs whose products 2, 3, 4, 6, 8 ... 21 are all
     * distinct, so the product sort never meets a tie.
     */
    private final List<RPairDouble<Integer, Integer>> list1;
    /**
     * High pool for round 4 and later: eleven pairs with distinct products from 21 (3 x 7) up to
     * 36 (4 x 9).
     */
    private final List<RPairDouble<Integer, Integer>> list2;
    private final String title;
    /**
     * Read once at construction; it selects the compact "3x4" format instead of "3 x 4".
     */
    private final boolean isRTL;

    public MathLevel15Generator() {
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();

        isRTL = RProperties.isRTL();
        title = RStringUtils.getString(R.string.math_4_smallest);

        // Must run after both lists are created above. Each pool needs at least four pairs, or the
        // get(3) calls in the round methods throw.
        populateList();
    }

    private void populateList() {
        list1.add(new RPairDouble<>(1, 2));
        list1.add(new RPairDouble<>(1, 3));

        list1.add(new RPairDouble<>(2, 2));
        list1.add(new RPairDouble<>(2, 3));
        list1.add(new RPairDouble<>(2, 4));
        list1.add(new RPairDouble<>(3, 3));
        list1.add(new RPairDouble<>(2, 5));
        list1.add(new RPairDouble<>(3, 4));
        list1.add(new RPairDouble<>(2, 7));
        list1.add(new RPairDouble<>(3, 5));
        list1.add(new RPairDouble<>(4, 4));
        list1.add(new RPairDouble<>(3, 6));
        list1.add(new RPairDouble<>(4, 5));
        list1.add(new RPairDouble<>(3, 7));

        list2.add(new RPairDouble<>(3, 7));
        list2.add(new RPairDouble<>(2, 11));
        list2.add(new RPairDouble<>(3, 8));
        list2.add(new RPairDouble<>(5, 5));
        list2.add(new RPairDouble<>(3, 9));
        list2.add(new RPairDouble<>(4, 7));
        list2.add(new RPairDouble<>(5, 6));
        list2.add(new RPairDouble<>(4, 8));
        list2.add(new RPairDouble<>(3, 11));
        list2.add(new RPairDouble<>(5, 7));
        list2.add(new RPairDouble<>(4, 9));
    }

    /**
     * Shuffles the low pool, takes its first four pairs as a random sample and sorts them by
     * product, ascending. The answer is the pair at index 0, and the two options are indices 0 and
     * 1. Example: a sample (3,4),(1,3),(4,5),(2,5) has products 12, 3, 20, 10 and sorts to
     * (1,3),(2,5),(4,5),(3,4). That yields the answer "1 x 3" or "3 x 1", with options being that
     * string and "2 x 5" or "5 x 2".
     */
    private QuizzTextItem generateRound1() {
        // Shuffling the field itself means the pool order persists and changes with every call.
        Collections.shuffle(list1);
        List<RPairDouble<Integer, Integer>> results = new ArrayList<>();
        results.add(list1.get(0));
        results.add(list1.get(1));
        results.add(list1.get(2));
        results.add(list1.get(3));

        // Sorts ascending by the product of the two factors; because pool products are distinct,
        // index 0 is strictly the smallest of the sample.
        Collections.sort(results, new Comparator<RPairDouble<Integer, Integer>>() {
            @Override
            public int compare(RPairDouble<Integer, Integer> pair1, RPairDouble<Integer, Integer> pair2) {
                // Factors are at most 11, so the products stay far below int overflow.
                int first = pair1.first * pair1.second;
                int second = pair2.first * pair2.second;
                return Integer.compare(first, second);
            }
        });

        // flip1 and flip2 choose the factor order shown for the first and second options; the
        // product is the same either way.
        boolean flip1 = RRandom.randBool();
        boolean flip2 = RRandom.randBool();
        RRandom.randBool();
        RRandom.randBool();

        // The answer string and option 0 are both built with flip1, so they are identical text and
        // the answer always matches the first option.
        if (isRTL)
            return new QuizzTextItem(title, 0, (flip1 ? results.get(0).first + "x" + results.get(0).second : results.get(0).second + "x" + results.get(0).first),
                    new String[]{flip1 ? results.get(0).first + "x" + results.get(0).second : results.get(0).second + "x" + results.get(0).first,
                    flip2 ? results.get(1).first + "x" + results.get(1).second : results.get(1).second + "x" + results.get(1).first});
        else
            return new QuizzTextItem(title, 0, (flip1 ? results.get(0).first + " x " + results.get(0).second : results.get(0).second + " x " + results.get(0).first),
                    new String[]{flip1 ? results.get(0).first + " x " + results.get(0).second : results.get(0).second + " x " + results.get(0).first,
                    flip2 ? results.get(1).first + " x " + results.get(1).second : results.get(1).second + " x " + results.get(1).first});
    }

    /**
     * Same steps as generateRound1 over the low pool; its own shuffle gives a fresh sample.
     */
    private QuizzTextItem generateRound2() {
        Collections.shuffle(list1);
        List<RPairDouble<Integer, Integer>> results = new ArrayList<>();
        results.add(list1.get(0));
        results.add(list1.get(1));
        results.add(list1.get(2));
        results.add(list1.get(3));

        Collections.sort(results, new Comparator<RPairDouble<Integer, Integer>>() {
            @Override
            public int compare(RPairDouble<Integer, Integer> pair1, RPairDouble<Integer, Integer> pair2) {
                int first = pair1.first * pair1.second;
                int second = pair2.first * pair2.second;
                return Integer.compare(first, second);
            }
        });

        boolean flip1 = RRandom.randBool();
        boolean flip2 = RRandom.randBool();
        RRandom.randBool();
        RRandom.randBool();

        if (isRTL)
            return new QuizzTextItem(title, 0, (flip1 ? results.get(0).first + "x" + results.get(0).second : results.get(0).second + "x" + results.get(0).first),
                    new String[]{flip1 ? results.get(0).first + "x" + results.get(0).second : results.get(0).second + "x" + results.get(0).first,
                    flip2 ? results.get(1).first + "x" + results.get(1).second : results.get(1).second + "x" + results.get(1).first});
        else
            return new QuizzTextItem(title, 0, (flip1 ? results.get(0).first + " x " + results.get(0).second : results.get(0).second + " x " + results.get(0).first),
                    new String[]{flip1 ? results.get(0).first + " x " + results.get(0).second : results.get(0).second + " x " + results.get(0).first,
                    flip2 ? results.get(1).first + " x " + results.get(1).second : results.get(1).second + " x " + results.get(1).first});
    }

    /**
     * Same steps as generateRound1 over the low pool, with a fresh shuffle.
     */
    private QuizzTextItem generateRound3() {
        Collections.shuffle(list1);
        List<RPairDouble<Integer, Integer>> results = new ArrayList<>();
        results.add(list1.get(0));
        results.add(list1.get(1));
        results.add(list1.get(2));
        results.add(list1.get(3));

        Collections.sort(results, new Comparator<RPairDouble<Integer, Integer>>() {
            @Override
            public int compare(RPairDouble<Integer, Integer> pair1, RPairDouble<Integer, Integer> pair2) {
                int first = pair1.first * pair1.second;
                int second = pair2.first * pair2.second;
                return Integer.compare(first, second);
            }
        });

        boolean flip1 = RRandom.randBool();
        boolean flip2 = RRandom.randBool();
        RRandom.randBool();
        RRandom.randBool();

        if (isRTL)
            return new QuizzTextItem(title, 0, (flip1 ? results.get(0).first + "x" + results.get(0).second : results.get(0).second + "x" + results.get(0).first),
                    new String[]{flip1 ? results.get(0).first + "x" + results.get(0).second : results.get(0).second + "x" + results.get(0).first,
                    flip2 ? results.get(1).first + "x" + results.get(1).second : results.get(1).second + "x" + results.get(1).first});
        else
            return new QuizzTextItem(title, 0, (flip1 ? results.get(0).first + " x " + results.get(0).second : results.get(0).second + " x " + results.get(0).first),
                    new String[]{flip1 ? results.get(0).first + " x " + results.get(0).second : results.get(0).second + " x " + results.get(0).first,
                    flip2 ? results.get(1).first + " x " + results.get(1).second : results.get(1).second + " x " + results.get(1).first});
    }

    /**
     * Same steps as the earlier rounds, but it samples the high pool, so every product shown lies
     * between 21 and 36.
     */
    private QuizzTextItem generateRound4() {
        Collections.shuffle(list2);
        List<RPairDouble<Integer, Integer>> results = new ArrayList<>();
        results.add(list2.get(0));
        results.add(list2.get(1));
        results.add(list2.get(2));
        results.add(list2.get(3));

        Collections.sort(results, new Comparator<RPairDouble<Integer, Integer>>() {
            @Override
            public int compare(RPairDouble<Integer, Integer> pair1, RPairDouble<Integer, Integer> pair2) {
                int first = pair1.first * pair1.second;
                int second = pair2.first * pair2.second;
                return Integer.compare(first, second);
            }
        });

        boolean flip1 = RRandom.randBool();
        boolean flip2 = RRandom.randBool();
        RRandom.randBool();
        RRandom.randBool();

        if (isRTL)
            return new QuizzTextItem(title, 0, (flip1 ? results.get(0).first + "x" + results.get(0).second : results.get(0).second + "x" + results.get(0).first),
                    new String[]{flip1 ? results.get(0).first + "x" + results.get(0).second : results.get(0).second + "x" + results.get(0).first,
                    flip2 ? results.get(1).first + "x" + results.get(1).second : results.get(1).second + "x" + results.get(1).first});
        else
            return new QuizzTextItem(title, 0, (flip1 ? results.get(0).first + " x " + results.get(0).second : results.get(0).second + " x " + results.get(0).first),
                    new String[]{flip1 ? results.get(0).first + " x " + results.get(0).second : results.get(0).second + " x " + results.get(0).first,
                    flip2 ? results.get(1).first + " x " + results.get(1).second : results.get(1).second + " x " + results.get(1).first});
    }

    @Override
    public QuizzTextItem generate(int round) {
        switch (round) {
            case 1:
                return generateRound1();

            case 2:
                return generateRound2();

            case 3:
                return generateRound3();

            case 4:
            case 5:
            case 6:
            case 7:
                return generateRound4();

            default:
                return generateRound4();
        }
    }

    /**
     * Queries RProperties on every call instead of the cached isRTL field, so it reflects the RTL
     * property at call time.
     */
    @Override
    public boolean isForceLtr() {
        return RProperties.isRTL();
    }

    /**
     * Left empty; every generate call reshuffles its pool, so nothing is rebuilt here.
     */
    @Override
    public void reGenerate() {

    }
}

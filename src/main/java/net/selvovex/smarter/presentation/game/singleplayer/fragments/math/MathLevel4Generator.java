/*
 * Builds two-option arithmetic quizzes in which each option is a short sum or difference and the
 * expected answer is the option with the lower value. Each round takes four distinct target values
 * from a range, sorts them and uses only the two smallest. The answer expression evaluates to the
 * smallest target and the other option to the second smallest. Each target gets its own random
 * operand, so the player has to evaluate both options. generate picks the round by level, and
 * higher levels use larger numbers or mix + and -.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel4Generator implements BaseQuizzTextGenerator {

    /**
     * Every round uses this same question text.
     */
    private final String title = RStringUtils.getString(R.string.math_4_smallest);

    private QuizzTextItem generateRound1() {
        List<Integer> list = new ArrayList<>();
        // The nine values 12 to 20 are shuffled and the first four are taken, so the four targets
        // are distinct.
        for (int i = 12; i < 21; i++) {
            list.add(i);
        }
        Collections.shuffle(list);

        List<Integer> listCorrect = new ArrayList<>();
        listCorrect.add(list.get(0));
        listCorrect.add(list.get(1));
        listCorrect.add(list.get(2));
        listCorrect.add(list.get(3));
        // After sorting, index 0 holds the smallest target and index 1 the next, so the answer's
        // value is strictly lower than the other option's.
        Collections.sort(listCorrect);

        int rand1 = RRandom.randInt(4, 11);
        int rand2 = RRandom.randInt(4, 11);
        RRandom.randInt(4, 11);
        RRandom.randInt(4, 11);

        // Example: targets 13 and 17 with rand1 5 and rand2 9 give the answer "8 + 5" (13) and the
        // other option "8 + 9" (17). The options array lists the answer first.
        return new QuizzTextItem(title, 0,
                String.valueOf(listCorrect.get(0) - rand1) + " + " + String.valueOf(rand1),
                new String[]{String.valueOf(listCorrect.get(0) - rand1) + " + " + String.valueOf(rand1),
                String.valueOf(listCorrect.get(1) - rand2) + " + " + String.valueOf(rand2)});
    }

    private QuizzTextItem generateRound2() {
        List<Integer> list = new ArrayList<>();
        for (int i = 12; i < 21; i++) {
            list.add(i);
        }
        Collections.shuffle(list);

        List<Integer> listCorrect = new ArrayList<>();
        listCorrect.add(list.get(0));
        listCorrect.add(list.get(1));
        listCorrect.add(list.get(2));
        listCorrect.add(list.get(3));
        Collections.sort(listCorrect);

        int rand1 = RRandom.randInt(4, 11);
        int rand2 = RRandom.randInt(4, 11);
        RRandom.randInt(4, 11);
        RRandom.randInt(4, 11);

        // Uses the same selection as round 1, but each target is written as (target + r) - r. For
        // example, target 14 with rand1 6 gives "20 - 6".
        return new QuizzTextItem(title, 0,
                String.valueOf(listCorrect.get(0) + rand1) + " - " + String.valueOf(rand1),
                new String[]{String.valueOf(listCorrect.get(0) + rand1) + " - " + String.valueOf(rand1),
                String.valueOf(listCorrect.get(1) + rand2) + " - " + String.valueOf(rand2)});
    }

    private QuizzTextItem generateRound3() {
        List<Integer> list = new ArrayList<>();
        // Targets run from 100 to 199 and operands from 60 to 99. With rand1 at most 99, the left
        // operand stays at least 1, since 100 - 99 = 1.
        for (int i = 100; i < 200; i++) {
            list.add(i);
        }
        Collections.shuffle(list);

        List<Integer> listCorrect = new ArrayList<>();
        listCorrect.add(list.get(0));
        listCorrect.add(list.get(1));
        listCorrect.add(list.get(2));
        listCorrect.add(list.get(3));
        Collections.sort(listCorrect);

        int rand1 = RRandom.randInt(60, 99);
        int rand2 = RRandom.randInt(60, 99);
        RRandom.randInt(60, 99);
        RRandom.randInt(60, 99);

        return new QuizzTextItem(title, 0,
                String.valueOf(listCorrect.get(0) - rand1) + " + " + String.valueOf(rand1),
                new String[]{String.valueOf(listCorrect.get(0) - rand1) + " + " + String.valueOf(rand1),
                String.valueOf(listCorrect.get(1) - rand2) + " + " + String.valueOf(rand2)});
    }

    private QuizzTextItem generateRound4() {
        List<Integer> list = new ArrayList<>();
        list.add(RRandom.randInt(200, 300));
        // Each later draw receives the values already drawn, and the list is then sorted. The two
        // smallest values become subtraction expressions, as in round 2.
        list.add(RRandom.randInt(200, 300, list.get(0)));
        list.add(RRandom.randInt(200, 300, list.get(0), list.get(1)));
        list.add(RRandom.randInt(200, 300, list.get(0), list.get(1), list.get(2)));
        Collections.sort(list);

        int rand1 = RRandom.randInt(100, 199);
        int rand2 = RRandom.randInt(100, 199);
        RRandom.randInt(100, 199);
        RRandom.randInt(100, 199);

        return new QuizzTextItem(title, 0,
                String.valueOf(list.get(0) + rand1) + " - " + String.valueOf(rand1),
                new String[]{String.valueOf(list.get(0) + rand1) + " - " + String.valueOf(rand1),
                String.valueOf(list.get(1) + rand2) + " - " + String.valueOf(rand2)});
    }

    private QuizzTextItem generateRound5() {
        List<Integer> list = new ArrayList<>();
        for (int i = 13; i < 20; i++) {
            list.add(i);
        }
        Collections.shuffle(list);

        List<Integer> listCorrect = new ArrayList<>();
        listCorrect.add(list.get(0));
        listCorrect.add(list.get(1));
        listCorrect.add(list.get(2));
        listCorrect.add(list.get(3));
        Collections.sort(listCorrect);

        int rand1 = RRandom.randInt(4, 12);
        int rand2 = RRandom.randInt(4, 12);
        RRandom.randInt(4, 12);
        RRandom.randInt(4, 12);

        // randBool decides which option uses subtraction, so the operator alone does not reveal
        // the answer. The answer is still the expression equal to the smallest target.
        if (RRandom.randBool()) {
            return new QuizzTextItem(title, 0,
                    String.valueOf(listCorrect.get(0) + rand1) + " - " + String.valueOf(rand1),
                    new String[]{String.valueOf(listCorrect.get(0) + rand1) + " - " + String.valueOf(rand1),
                    String.valueOf(listCorrect.get(1) - rand2) + " + " + String.valueOf(rand2)});
        } else {
            return new QuizzTextItem(title, 0,
                    String.valueOf(listCorrect.get(0) - rand1) + " + " + String.valueOf(rand1),
                    new String[]{String.valueOf(listCorrect.get(0) - rand1) + " + " + String.valueOf(rand1),
                    String.valueOf(listCorrect.get(1) + rand2) + " - " + String.valueOf(rand2)});
        }
    }

    private QuizzTextItem generateRound6_7() {
        List<Integer> list = new ArrayList<>();
        // Targets run from 50 to 98. With rand1 at most 36, the left side of a "+" answer stays at
        // least 50 - 36 = 14.
        for (int i = 50; i < 99; i++) {
            list.add(i);
        }
        Collections.shuffle(list);

        List<Integer> listCorrect = new ArrayList<>();
        listCorrect.add(list.get(0));
        listCorrect.add(list.get(1));
        listCorrect.add(list.get(2));
        listCorrect.add(list.get(3));
        Collections.sort(listCorrect);

        int rand1 = RRandom.randInt(20, 36);
        int rand2 = RRandom.randInt(20, 35);
        RRandom.randInt(20, 37);
        RRandom.randInt(20, 35);

        if (RRandom.randBool()) {
            return new QuizzTextItem(title, 0,
                    String.valueOf(listCorrect.get(0) + rand1) + " - " + String.valueOf(rand1),
                    new String[]{String.valueOf(listCorrect.get(0) + rand1) + " - " + String.valueOf(rand1),
                    String.valueOf(listCorrect.get(1) - rand2) + " + " + String.valueOf(rand2)});
        } else {
            return new QuizzTextItem(title, 0,
                    String.valueOf(listCorrect.get(0) - rand1) + " + " + String.valueOf(rand1),
                    new String[]{String.valueOf(listCorrect.get(0) - rand1) + " + " + String.valueOf(rand1),
                    String.valueOf(listCorrect.get(1) + rand2) + " - " + String.valueOf(rand2)});
        }
    }

    @Override
    public boolean isForceLtr() {
        // Returns the RProperties right-to-left flag, whereas both day-name generators return
        // false.
        return RProperties.isRTL();
    }

    @Override
    public QuizzTextItem generate(int levelId) {
        // Levels 1 to 5 each have their own round. Levels 6 and 7, and every other id, use
        // generateRound6_7.
        switch (levelId){
            case 1:
                return generateRound1();

            case 2:
                return generateRound2();

            case 3:
                return generateRound3();

            case 4:
                return generateRound4();

            case 5:
                return generateRound5();

            case 6:
                return generateRound6_7();

            case 7:
                return generateRound6_7();

            default: return generateRound6_7();
        }
    }

    @Override
    public void reGenerate() {

    }
}

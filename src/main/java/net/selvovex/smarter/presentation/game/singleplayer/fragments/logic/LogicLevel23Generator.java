/*
 * Builds four-option text questions about comparing boys by filling a question template with names
 * from a shared pool. The constructor loads five names into namesList. Each round method shuffles
 * that list in place, puts its first four entries in place of the template's placeholder names,
 * and returns an item whose answer is the first entry. generate chooses the round method by round
 * number; every call reshuffles the list before reading it.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class LogicLevel23Generator implements BaseQuizzTextGenerator {

    /**
     * Shared, mutable pool that every round method reorders. Only positions 0 to 3 are read, so
     * after each shuffle one of the five names is left out of the question.
     */
    private final List<String> namesList;

    public LogicLevel23Generator() {
        namesList = new ArrayList<>(7);
        namesList.add(RStringUtils.getString(R.string.name_boy_1));
        namesList.add(RStringUtils.getString(R.string.name_boy_2));
        namesList.add(RStringUtils.getString(R.string.name_boy_3));
        namesList.add(RStringUtils.getString(R.string.name_boy_4));
        namesList.add(RStringUtils.getString(R.string.name_boy_5));
    }

    private QuizzTextItem generateRound1() {
        Collections.shuffle(namesList);

        String question;
        int type = RRandom.randInt(2);
        // Which placeholder receives namesList.get(0), the answer, depends on the template:
        // Charlie in the "bigger" texts and John in the "smaller" one. For example, if the shuffle
        // gives [name 3, name 1, name 5, name 2, name 4], name 3 replaces Charlie in the a_bigger
        // text and is also the answer.
        if (type == 0)
            question = RStringUtils.getString(R.string.logic6_ask1_a_bigger).replaceAll("Charlie",namesList.get(0))
                    .replaceAll("Daniel", namesList.get(1)).replaceAll("Andrew", namesList.get(2)).replaceAll("John", namesList.get(3));
        else if (type == 1)
            question = RStringUtils.getString(R.string.logic6_ask1_b_smaller).replaceAll("John",namesList.get(0))
                    .replaceAll("Daniel", namesList.get(1)).replaceAll("Andrew", namesList.get(2)).replaceAll("Charlie", namesList.get(3));
        else
            question = RStringUtils.getString(R.string.logic6_ask1_c_bigger).replaceAll("Charlie",namesList.get(0))
                    .replaceAll("Daniel", namesList.get(1)).replaceAll("Andrew", namesList.get(2)).replaceAll("John", namesList.get(3));

        // The answer argument and the first option are the same string, and the options are passed
        // in namesList order without a further shuffle.
        return new QuizzTextItem(question, 0, namesList.get(0),
                new String[]{namesList.get(0), namesList.get(1), namesList.get(2), namesList.get(3)});
    }

    /**
     * Uses the complementary templates to generateRound1 (a_smaller, b_bigger, c_smaller) with the
     * same rule: the answer name takes John's place in "smaller" texts and Charlie's in "bigger"
     * ones.
     */
    private QuizzTextItem generateRound2() {
        Collections.shuffle(namesList);

        String question;
        int type = RRandom.randInt(2);
        if (type == 0)
            question = RStringUtils.getString(R.string.logic6_ask1_a_smaller).replaceAll("John",namesList.get(0))
                    .replaceAll("Daniel", namesList.get(1)).replaceAll("Andrew", namesList.get(2)).replaceAll("Charlie", namesList.get(3));
        else if (type == 1)
            question = RStringUtils.getString(R.string.logic6_ask1_b_bigger).replaceAll("Charlie",namesList.get(0))
                    .replaceAll("Daniel", namesList.get(1)).replaceAll("Andrew", namesList.get(2)).replaceAll("John", namesList.get(3));
        else
            question = RStringUtils.getString(R.string.logic6_ask1_c_smaller).replaceAll("John",namesList.get(0))
                    .replaceAll("Daniel", namesList.get(1)).replaceAll("Andrew", namesList.get(2)).replaceAll("Charlie", namesList.get(3));

        return new QuizzTextItem(question, 0, namesList.get(0),
                new String[]{namesList.get(0), namesList.get(1), namesList.get(2), namesList.get(3)});
    }

    @Override
    public QuizzTextItem generate(int round) {
        // Only round 1 uses the first template set. Rounds 2, 3 and 4 and any other value,
        // including 0 or a negative number, go to generateRound2.
        switch (round) {
            case 1:
                return generateRound1();
            case 2:
                return generateRound2();
            case 3:
                return generateRound2();
            case 4:
                return generateRound2();
            default:
                return generateRound2();
        }
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

    @Override
    public void reGenerate() {

    }

}

/*
 * Builds text quiz questions from five localized boy names by taking four of them per question and
 * substituting them into a localized template in place of fixed placeholder names. The constructor
 * fills the name list once, and each round builder reshuffles it in place, so the order carries
 * over from call to call. generate(round) sends round 1 to the first builder and every other round
 * to the second.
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

public class LogicLevel16Generator implements BaseQuizzTextGenerator {

    /**
     * Five names are added despite the capacity of seven; the rounds read indexes 0-3, so at least
     * four entries must be present.
     */
    private final List<String> namesList = new ArrayList<>(7);

    public LogicLevel16Generator() {
        namesList.add(RStringUtils.getString(R.string.name_boy_1));
        namesList.add(RStringUtils.getString(R.string.name_boy_2));
        namesList.add(RStringUtils.getString(R.string.name_boy_3));
        namesList.add(RStringUtils.getString(R.string.name_boy_4));
        namesList.add(RStringUtils.getString(R.string.name_boy_5));
    }

    private QuizzTextItem generateRound1() {

        // This shuffle of the shared list is what chooses the four names, and it also changes the
        // order that the next call starts from.
        Collections.shuffle(namesList);

        final String name1;
        final String name2;
        final String name3;
        final String name4;

        String question;

        boolean boolTallTall = RRandom.randBool();

        if (boolTallTall) {
            name1 = namesList.get(0);
            name2 = namesList.get(1);
            name3 = namesList.get(2);
            name4 = namesList.get(3);
            // The replaceAll calls run in sequence and treat each name as regex replacement text,
            // so a name that equals a later placeholder would be rewritten again.
            question = RStringUtils.getString(R.string.logic9_ask1_a_bigger).replaceAll("John", name1).replaceAll("Charlie", name2).replaceAll("Andrew", name3).replaceAll("Daniel", name4);
        } else {
            name1 = namesList.get(0);
            name2 = namesList.get(1);
            name3 = namesList.get(2);
            name4 = namesList.get(3);
            question = RStringUtils.getString(R.string.logic9_ask1_b_smaller).replaceAll("Charlie", name1).replaceAll("John", name2).replaceAll("Andrew", name3).replaceAll("Daniel", name4);
        }

        // Both branches return name1 as the answer and list it first among the options; the coin
        // flip only picks the template and which placeholder name1 fills.
        return new QuizzTextItem(question, 0, name1, new String[]{name1, name2, name3, name4});
    }

    private QuizzTextItem generateRound2() {

        Collections.shuffle(namesList);

        final String name1;
        final String name2;
        final String name3;
        final String name4;

        String question;

        boolean boolTallTall = RRandom.randBool();

        // Round two uses the other two templates, with their own placeholder mapping, and still
        // answers with name1.
        if (boolTallTall) {
            name1 = namesList.get(0);
            name2 = namesList.get(1);
            name3 = namesList.get(2);
            name4 = namesList.get(3);
            question = RStringUtils.getString(R.string.logic9_ask1_a_smaller).replaceAll("Daniel", name1).replaceAll("John", name2).replaceAll("Andrew", name3).replaceAll("Charlie", name4);
        } else {
            name1 = namesList.get(0);
            name2 = namesList.get(1);
            name3 = namesList.get(2);
            name4 = namesList.get(3);
            question = RStringUtils.getString(R.string.logic9_ask1_b_bigger).replaceAll("John", name1).replaceAll("Charlie", name2).replaceAll("Andrew", name3).replaceAll("Daniel", name4);
        }

        return new QuizzTextItem(question, 0, name1, new String[]{name1, name2, name3, name4});
    }

    @Override
    public void reGenerate() {

    }

    @Override
    public QuizzTextItem generate(int round) {
        switch (round) {
            case 1:
                return generateRound1();
            case 2:
                return generateRound2();
            case 3:
                return generateRound2();
            default:
                return generateRound2();
        }
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }
}

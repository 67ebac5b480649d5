/*
 * Produces one box-counting question per round for three rounds, with larger counts in later
 * rounds. Each round picks one of a few box images at random and returns it with its count as the
 * answer string and six fixed consecutive choices.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class LogicLevel34GeneratorImp implements BaseQuizzTextGenerator {

    /**
     * Picks 5 or 6 boxes, and the choices 3 to 8 contain either answer; for example, a true
     * randBool gives ic_boxes_5 and the answer "5".
     */
    private QuizzTextItem generateRound1(){
        String title = RStringUtils.getString(R.string.how_many_boxes);
        boolean isFlip = RRandom.randBool();
        int amount = isFlip ? 5 : 6;
        int id = isFlip ? R.drawable.ic_boxes_5 : R.drawable.ic_boxes_6;
        return new QuizzTextItem(title, id, id, amount+"", new String[]{"3", "4", "5", "6", "7", "8"});
    }

    private QuizzTextItem generateRound2(){
        String title = RStringUtils.getString(R.string.how_many_boxes);
        boolean isFlip = RRandom.randBool();
        int amount = isFlip ? 8 : 9;
        int id = isFlip ? R.drawable.ic_boxes_8 : R.drawable.ic_boxes_9;
        return new QuizzTextItem(title, id, id, amount+"", new String[]{"6", "7", "8", "9", "10", "11"});
    }

    private QuizzTextItem generateRound3(){
        String title = RStringUtils.getString(R.string.how_many_boxes);
        // 0 selects 11 boxes, 1 selects 12 and any other value selects 13. amount and id use the
        // same test, so the count always matches its image.
        int rand = RRandom.randInt(2);
        int amount = rand == 0 ? 11 : rand == 1 ? 12 : 13;
        int id = rand == 0 ? R.drawable.ic_boxes_11 : rand == 1 ? R.drawable.ic_boxes_12 : R.drawable.ic_boxes_13;
        return new QuizzTextItem(title, id, id, amount+"", new String[]{"10", "11", "12", "13", "14", "15"});
    }

    @Override
    public QuizzTextItem generate(int round) {
        // Any round other than 1, 2 or 3, such as 0 or 4, falls back to the round-one question.
        switch (round){
            case 1: return generateRound1();
            case 2: return generateRound2();
            case 3: return generateRound3();
            default: return generateRound1();
        }
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

    /**
     * Nothing needs resetting: the class has no fields and each question is built fresh in
     * generate.
     */
    @Override
    public void reGenerate() {

    }
}

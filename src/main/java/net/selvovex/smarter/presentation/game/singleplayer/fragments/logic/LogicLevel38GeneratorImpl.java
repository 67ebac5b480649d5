/*
 * Produces one box-counting question per round for three rounds. Each round picks one box image at
 * random and pairs it with its count, given as a string, and six consecutive choices. The choices
 * include every count that round can pick.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class LogicLevel38GeneratorImpl implements BaseQuizzTextGenerator {

    private QuizzTextItem generateRound1(){
        String title = RStringUtils.getString(R.string.how_many_boxes);
        boolean isFlip = RRandom.randBool();
        int amount = isFlip ? 14 : 15;
        int id = isFlip ? R.drawable.ic_boxes_14 : R.drawable.ic_boxes_15;
        return new QuizzTextItem(title, id, id, amount+"", new String[]{"12", "13", "14", "15", "16", "17"});
    }

    private QuizzTextItem generateRound2(){
        String title = RStringUtils.getString(R.string.how_many_boxes);
        // 0 selects 16 boxes, 1 selects 17 and any other value selects 18; the choices 15 to 20
        // cover all three.
        int rand = RRandom.randInt(2);
        int amount = rand == 0 ? 16 : rand == 1 ? 17 : 18;
        int id = rand == 0 ? R.drawable.ic_boxes_16 : rand == 1 ? R.drawable.ic_boxes_17 : R.drawable.ic_boxes_18;
        return new QuizzTextItem(title, id, id, amount+"", new String[]{"15", "16", "17", "18", "19", "20"});
    }

    private QuizzTextItem generateRound3(){
        String title = RStringUtils.getString(R.string.how_many_boxes);
        int rand = RRandom.randInt(2);
        int amount = rand == 0 ? 17 : rand == 1 ? 18 : 19;
        // Round three uses the separate _2 images for 17 and 18, so those counts appear with
        // pictures other than round two's.
        int id = rand == 0 ? R.drawable.ic_boxes_17_2 : rand == 1 ? R.drawable.ic_boxes_18_2 : R.drawable.ic_boxes_19;
        return new QuizzTextItem(title, id, id, amount+"", new String[]{"16", "17", "18", "19", "20", "21"});
    }

    @Override
    public QuizzTextItem generate(int round) {
        // Rounds outside 1 to 3 fall back to the round-one question.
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
     * Empty because the class keeps no state between questions.
     */
    @Override
    public void reGenerate() {

    }
}

/*
 * Builds the questions for a true/false level in which a walking-direction prompt is shown with a
 * figure image, and the player judges whether the two match. generate1 builds two fixed lists:
 * matching pairs flagged true and mismatched pairs flagged false. generate draws from both lists,
 * mixes the results and returns the round's items. getTotal reports 12, the same number generate
 * requests in its last draw.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.logic.TrueFalseItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class LogicLevel27GeneratorImpl implements BaseTrueFalseLevelGenerator {

    /**
     * The class has no fields and generate1 builds new lists on every call, so each call returns
     * an item set that does not depend on earlier calls.
     */
    @Override
    public List<TrueFalseItem> generate() {
        List<TrueFalseItem>items = new ArrayList<>();

        Pair<List<TrueFalseItem>,List<TrueFalseItem>> pair = generate1();

        List<TrueFalseItem> both = new ArrayList<>();
        // Seven items are requested from the ten true pairs and seven from the ten false pairs.
        // The pool therefore holds both kinds of answer before the final draw.
        both.addAll(RRandom.getRandomValues(7,pair.first));
        both.addAll(RRandom.getRandomValues(7,pair.second));

        // Shuffling in place scatters the true and false items, which would otherwise sit in two
        // blocks of seven.
        Collections.shuffle(both);

        // Twelve items are requested from the pool of fourteen, matching the count that getTotal
        // reports.
        items.addAll(RRandom.getRandomValues(12, both));

        return items;
    }

    @Override
    public boolean isForceLtr() {
        return false;
    }

    /**
     * Returns the matching combinations as first and the mismatched ones as second. generate
     * relies on this order, because first supplies true answers and second supplies false ones.
     */
    private Pair<List<TrueFalseItem>,List<TrueFalseItem>> generate1(){

        List<TrueFalseItem> rightQuizzItems = new ArrayList<>();
        // Each true item pairs a prompt with an image of the same direction: five left images
        // under the left prompt, then five right images under the right prompt.
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_left), R.drawable.ic_man_walking_left_1, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_left), R.drawable.ic_man_walking_left_2, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_left), R.drawable.ic_man_walking_left_3, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_left), R.drawable.ic_man_walking_left_4, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_left), R.drawable.ic_man_walking_left_5, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_right), R.drawable.ic_man_walking_right_1, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_right), R.drawable.ic_man_walking_right_2, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_right), R.drawable.ic_man_walking_right_3, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_right), R.drawable.ic_man_walking_right_4, true));
        rightQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_right), R.drawable.ic_man_walking_right_5, true));

        List<TrueFalseItem> wrongQuizzItems = new ArrayList<>();
        // False items swap the images: the left prompt gets each right-facing image and the right
        // prompt gets each left-facing one. Every image therefore appears once in each list.
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_left), R.drawable.ic_man_walking_right_1, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_left), R.drawable.ic_man_walking_right_2, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_left), R.drawable.ic_man_walking_right_3, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_left), R.drawable.ic_man_walking_right_4, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_left), R.drawable.ic_man_walking_right_5, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_right), R.drawable.ic_man_walking_left_1, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_right), R.drawable.ic_man_walking_left_2, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_right), R.drawable.ic_man_walking_left_3, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_right), R.drawable.ic_man_walking_left_4, false));
        wrongQuizzItems.add(new TrueFalseItem(RStringUtils.getString(R.string.logic27_ask_right), R.drawable.ic_man_walking_left_5, false));

        return new Pair<>(rightQuizzItems, wrongQuizzItems);
    }

    /**
     * Must stay equal to the count generate requests in its final draw; both are 12 here.
     */
    @Override
    public int getTotal() {
        return 12;
    }
}

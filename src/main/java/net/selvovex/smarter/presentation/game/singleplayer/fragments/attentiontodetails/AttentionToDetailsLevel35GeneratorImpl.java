/*
 * Builds a 12-item same-or-different quiz, where each item shows two drawables and its true flag
 * is set only when both ids are identical. generate1 supplies smiley pairs and generate2 supplies
 * arrow pairs, each split into a matching list and a non-matching list. generate draws a fixed
 * number from each list and shuffles them into one list. Every item uses the same question text.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.selvovex.entities.levels.logic.TrueFalseDoubleItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class AttentionToDetailsLevel35GeneratorImpl implements BaseTrueFalseDoubleLevelGenerator {

    @Override
    public int getTotal() {
        // Matches the 4 plus 5 plus 3 items that generate requests, so these counts must change
        // together.
        return 12;
    }

    @Override
    public List<TrueFalseDoubleItem> generate() {
        List<TrueFalseDoubleItem> trueFalseDoubleItems = new ArrayList<>();
        // Android Pair's first holds the matching items and second the non-matching ones, as built
        // in generate1 and generate2.
        Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> allGen1 = generate1();
        Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> allGen2 = generate2();

        List<TrueFalseDoubleItem> set1 = new ArrayList<>();
        // The smiley set requests four matching and five non-matching items. This leans toward
        // different pairs, so always answering "same" cannot pass.
        set1.addAll(RRandom.getRandomValues(4, allGen1.first));
        set1.addAll(RRandom.getRandomValues(5, allGen1.second));
        // This shuffle mixes only the smiley set. The later shuffle mixes it again with the arrow
        // items.
        Collections.shuffle(set1);
        trueFalseDoubleItems.addAll(set1);

        // Requests three arrow items drawn from the matching and non-matching arrow lists passed
        // together.
        trueFalseDoubleItems.addAll(RRandom.getRandomValues(3, allGen2.first, allGen2.second));
        // Without this final shuffle the three arrow items would always come last.
        Collections.shuffle(trueFalseDoubleItems);
        return trueFalseDoubleItems;
    }

    /**
     * Six matching pairs, one per smiley drawable 1 to 6, each shown twice.
     */
    private Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> generate1() {
        List<TrueFalseDoubleItem> correct = new ArrayList<>();
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_1, R.drawable.ic_smiley_mouth_1, true));
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_2, R.drawable.ic_smiley_mouth_2, true));
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_3, R.drawable.ic_smiley_mouth_3, true));
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_4, R.drawable.ic_smiley_mouth_4, true));
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_5, R.drawable.ic_smiley_mouth_5, true));
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_6, R.drawable.ic_smiley_mouth_6, true));

        // Every pair here has two different smiley ids, which is what makes the false flag
        // correct. A pair with equal ids would break that rule.
        List<TrueFalseDoubleItem> notCorrect = new ArrayList<>();
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_1, R.drawable.ic_smiley_mouth_3, false));
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_2, R.drawable.ic_smiley_mouth_3, false));
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_3, R.drawable.ic_smiley_mouth_5, false));
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_4, R.drawable.ic_smiley_mouth_6, false));
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_2, R.drawable.ic_smiley_mouth_4, false));
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_1, R.drawable.ic_smiley_mouth_3, false));
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_smiley_mouth_1, R.drawable.ic_smiley_mouth_2, false));
        return new Pair(correct, notCorrect);
    }

    /**
     * Six matching arrow pairs and six non-matching ones. The non-matching ones mostly pair two
     * arrows in the same direction with neighbouring numbers, for example right 2 with right 3.
     */
    private Pair<List<TrueFalseDoubleItem>, List<TrueFalseDoubleItem>> generate2() {
        List<TrueFalseDoubleItem> correct = new ArrayList<>();
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_right_3, R.drawable.ic_arrow_right_3, true));
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_right_4, R.drawable.ic_arrow_right_4, true));
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_right_5, R.drawable.ic_arrow_right_5, true));
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_right_6, R.drawable.ic_arrow_right_6, true));
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_right_7, R.drawable.ic_arrow_right_7, true));
        correct.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_left_7, R.drawable.ic_arrow_left_7, true));

        List<TrueFalseDoubleItem> notCorrect = new ArrayList<>();
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_right_2, R.drawable.ic_arrow_right_3, false));
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_right_3, R.drawable.ic_arrow_right_4, false));
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_left_3, R.drawable.ic_arrow_left_4, false));
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_left_5, R.drawable.ic_arrow_left_6, false));
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_right_6, R.drawable.ic_arrow_right_7, false));
        notCorrect.add(new TrueFalseDoubleItem(RStringUtils.getString(R.string.atd16_ask), R.drawable.ic_arrow_right_4, R.drawable.ic_arrow_right_5, false));
        return new Pair(correct, notCorrect);
    }

}
